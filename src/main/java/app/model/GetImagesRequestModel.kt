/*
 * Gson model holding a callbackId string and a numeric maxImages value.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GetImagesRequestModel(
    @SerializedName("callbackId") val callbackId: String,
    @SerializedName("maxImages") val maxImages: Number
)
