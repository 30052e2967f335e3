package theme

import i0.c0_2
import i0.d0_2
import vi.l_2
import app.reflect.k_2

/**
 * On the effect starting, passes the colors to the controller.
 * Returns the placeholder disposable effect.
 */
class DisposableEffectLambda(
    val controller: q6.b_2,
    val colors: g0.a_2
) : k_2(1), l_2<d0_2, c0_2> {

    /**
     * This runs when the effect starts. Nothing it does is undone on dispose.
     */
    override fun Y(scope: d0_2): c0_2 {
        controller.a(colors.t(), false, true, q6.c_2.b)
        return NoOpDisposable()
    }
}
