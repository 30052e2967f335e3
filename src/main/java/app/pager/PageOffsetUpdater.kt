package app.pager

import kotlin.math.floor

/**
 * Assigns each page its value for the given scroll position and updates the current page offset.
 */
private class PageOffsetUpdater(
    private val state: PagerState,
    private val pageValues: IntArray,
    private val pageCount: Int
) : Function2<Float, Float, Unit> {
    override fun invoke(first: Float, second: Float) {
        // The integer part selects the block of pageValues and the fractional part becomes the
        // offset, e.g. 2.3 gives base 2 and offset 0.3.
        val calculationBase = floor(first).toInt()
        state.pages.fold(0) { index, it ->
            val value = pageValues.getOrNull(
                index - state.currentPage + calculationBase * pageCount
            )
            it.valueState.value = value
            index + 1
        }
        state.updateCurrentPageOffset(offset = first - calculationBase)
    }
}
