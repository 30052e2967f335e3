package app.onboarding

// Moves the pager one page towards the requested page.
suspend fun ScrollToPageAction(page: Int, pagerState: p6.k_2) {
    // Only one step per call. Equal pages do nothing, and farther targets need repeated calls.
    if (page > pagerState.i()) {
        p6.k_2.f(pagerState, pagerState.i() + 1)
    } else if (page < pagerState.i()) {
        p6.k_2.f(pagerState, pagerState.i() - 1)
    }
}
