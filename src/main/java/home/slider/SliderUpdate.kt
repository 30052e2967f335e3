package home.slider

/**
 * The pages the slider is rebuilt from.
 */
data class SliderUpdate(val items: List<SliderItemDto>)
