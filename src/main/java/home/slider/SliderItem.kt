package home.slider

/**
 * A page of the slider as the adapter shows it: a title, an image resource and a subtitle.
 */
data class SliderItem(val title: String?, val imageRes: Int, val subtitle: String?)
