package app.onboarding

import fj.d0_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ScrollLaunchAction(private val scope: d0_2, private val page: Int, private val pagerState: p6.k_2) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        // Launches the scroll in scope, so this non-suspending invoke returns without waiting.
        fj.f_2.d(
            scope, null, 0, { ScrollToPageAction(page, pagerState)
            }, 3
        )
    }
}
