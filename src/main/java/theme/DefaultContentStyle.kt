/*
 * Implements s_2 with fixed answers: a returns the color z0.s_2.g, and b returns an h_2 of four
 * zeros, each between paired composer calls.
 */
package theme

import f0.h_2
import f0.s_2

/** Fixed [s_2] whose alpha values are all zero. */
object DefaultContentStyle : s_2 {

    override fun a(composer: i0.g_2): Long {
        composer.f(999497253)
        val color = z0.s_2.g
        composer.F()
        return color
    }

    override fun b(composer: i0.g_2): h_2 {
        composer.f(1915152362)
        val alpha = h_2(0.0f, 0.0f, 0.0f, 0.0f)
        composer.F()
        return alpha
    }
}
