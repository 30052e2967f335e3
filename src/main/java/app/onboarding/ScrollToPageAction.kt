/*
 * Runs inside the coroutine from ScrollLaunchAction, so each call moves at most one page.
 */
package app.onboarding

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

// Moves the pager one page towards the requested page.
@OptIn(ExperimentalPagerApi::class)
suspend fun ScrollToPageAction(page: Int, pagerState: PagerState) {
    // With currentPage 1 and page 4 it scrolls to page 2; equal values do nothing.
    if (page > pagerState.currentPage) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    } else if (page < pagerState.currentPage) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
