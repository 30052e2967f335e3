/*
 * Starts a coroutine in the given scope that steps pagerState one page towards page, so the caller
 * does not wait for the animated scroll.
 */
package app.onboarding

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalPagerApi::class)
class ScrollLaunchAction(private val scope: CoroutineScope, private val page: Int, private val pagerState: PagerState) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        scope.launch { ScrollToPageAction(page, pagerState) }
    }
}
