/*
 * Keeps one m_2 interaction source in the composer and passes it, with scope, page and pagerState,
 * to a PagerPageModifier attached through u0.g_2.a.
 */
package app.onboarding

import androidx.compose.ui.platform.e1_2.a
import fj.d0_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import u.l_2
import u.m_2

class PagerPageModifierFactory(private val scope: d0_2, private val page: Int, private val pagerState: p6.k_2) : Lambda<u0.h_2>(3),
    Function3<u0.h_2, i0.g_2, Int, u0.h_2> {
    override fun invoke(modifier: u0.h_2, composer: i0.g_2, changed: Int): u0.h_2 {
        composer.f(148337981)
        composer.f(-492369756)
        var remembered = composer.g()
        // A new m_2 is created only when the composer returns the sentinel; otherwise the stored
        // one is reused, so repeated invocations share it.
        if (remembered == i0.g_2.a_2.b) {
            remembered = m_2()
            composer.z(remembered)
        }
        composer.F()

        val mutableInteractionSource = remembered as l_2

        val interactionSourceModifier = u0.g_2.a(
            modifier,
            a.p,
            PagerPageModifier(mutableInteractionSource, scope, page, pagerState)
        )
        composer.F()
        return interactionSourceModifier
    }
}
