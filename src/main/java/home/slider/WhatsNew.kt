package home.slider

import com.google.gson.annotations.SerializedName

/**
 * The notes of one app release for the what's-new banner and slider; version increases with every
 * release that has news.
 */
data class WhatsNew(
    @SerializedName("version") val version: Int,
    @SerializedName("items") val items: List<SliderItemDto>?,
)
