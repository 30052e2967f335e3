/*
 * Maps "promotionEnabled", which is nullable and can therefore be absent or null.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

import com.google.gson.annotations.SerializedName

data class RegisterModel(
    @SerializedName("promotionEnabled")
    val promotionEnabled: Boolean?
)
