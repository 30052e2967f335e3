package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A starter pack of forms a new user can pick during onboarding.
 */
data class IntroductionPackModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("pictureUrl") val pictureUrl: String?,
) : Serializable
