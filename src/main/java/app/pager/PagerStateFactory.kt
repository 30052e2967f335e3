/*
 * Builds a PagerState from the page count, start page and offset, offscreen limit and loop flag it
 * was given, creating a new state on every call.
 */
package app.pager

/**
 * Create the [PagerState] instance.
 */
private class PagerStateFactory(
    private val pageCount: Int,
    private val initialPage: Int,
    private val initialPageOffset: Float,
    private val offscreenLimit: Int,
    private val infiniteLoop: Boolean
) : Function0<PagerState> {
    override fun invoke(): PagerState {
        return PagerState(
            pageCount,
            initialPage,
            initialPageOffset,
            offscreenLimit,
            infiniteLoop
        )
    }
}
