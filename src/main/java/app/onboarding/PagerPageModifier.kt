/*
 * Builds the modifier for a single pager page: it takes the interaction source held by the
 * composer, or stores the given one, and passes it with a ScrollLaunchAction for this page to
 * r_2.b.
 */
package app.onboarding

import fj.d0_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import q.n0_2
import s.r_2
import u.l_2

class PagerPageModifier(private val interactionSource: l_2, private val scope: d0_2, private val page: Int, private val pagerState: p6.k_2) : Lambda<u0.h_2>(3),
    Function3<u0.h_2, i0.g_2, Int, u0.h_2> {
    override fun invoke(modifier: u0.h_2, composer: i0.g_2, changed: Int): u0.h_2 {
        var remembered: Any? = interactionSource
        n0_2.a(
            changed,
            modifier,
            "\$this\$composed",
            composer,
            2015647154
        )
        composer.f(-492369756)
        val cached = composer.g()
        // On first use composer.g() returns the sentinel i0.g_2.a_2.b, so the passed source is
        // stored; later calls reuse the stored one.
        if (cached == i0.g_2.a_2.b) {
            composer.z(remembered)
        } else {
            remembered = cached
        }
        composer.F()
        val interactionSourceModifier = r_2.b(
            modifier,
            remembered as l_2, null, false, null,
            ScrollLaunchAction(scope, page, pagerState), 28
        )

        composer.F()
        return interactionSourceModifier
    }
}
