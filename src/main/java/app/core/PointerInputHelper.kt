/*
 * Groups pointer helpers in one object that also implements r0_2 through a(). rememberPointerState
 * builds an x2_2 by passing o2_2.c an empty key array, the saver x2_2.g and a factory that creates
 * q2_2(0). applyScrollable wraps a modifier with a w2_2 built around such a state, so the state
 * from rememberPointerState is the one to pass in. pointerTypeName turns integer pointer codes
 * into labels.
 */
package app.core

import a8.o2_2
import androidx.compose.ui.platform.`e1_2$a`
import app.flags.ia_2
import i0.g_2
import o8.r0_2
import o8.s0_2
import o8.t0_2
import s.q2_2
import s.w2_2
import s.x2_2
import u0.h_2

object PointerInputHelper : r0_2 {
    @JvmStatic
    fun rememberPointerState(composer: g_2): x2_2 {
        composer.f(-1464256199)
        val keys = arrayOf<Any>()
        val saver = x2_2.g
        val initial: Int = 0
        // The state factory is remembered and only rebuilt when the initial value changes.
        composer.f(1157296644)
        val changed = composer.M(initial)
        var factory = composer.g()
        // A new q2_2(0) is built and stored when `changed` is true or the stored value equals the
        // g_2.a_2.b sentinel.
        if (changed || factory == g_2.a_2.b) {
            factory = q2_2(0)
            composer.z(factory)
        }
        composer.F()
        @Suppress("UNCHECKED_CAST")
        val state = o2_2.c(keys, saver, factory as () -> x2_2, composer, 4) as x2_2
        composer.F()
        return state
    }

    @JvmStatic
    fun applyScrollable(modifier: h_2, state: x2_2): h_2 {
        return u0.g_2.a(modifier, `e1_2$a`.p, w2_2(false, state, true, null))
    }

    override fun a(): Any {
        val flag: s0_2<Long> = t0_2.c
        return ia_2.p.a().c().toInt()
    }

    @JvmStatic
    fun pointerTypeName(pointerType: Int): String {
        // Any code outside 1 to 4, including 0 and negatives, gives "Unknown".
        return when (pointerType) {
            1 -> "Touch"
            2 -> "Mouse"
            3 -> "Stylus"
            4 -> "Eraser"
            else -> "Unknown"
        }
    }
}
