package app.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * maxImages is typed Number, so read it through toInt() or a similar conversion.
 */
data class GetImagesRequestModel(
    @b_2("callbackId") val callbackId: String,
    @b_2("maxImages") val maxImages: Number
)
