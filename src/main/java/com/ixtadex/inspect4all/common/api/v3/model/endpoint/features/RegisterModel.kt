package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

import com.google.gson.annotations.SerializedName as b_2

/**
 * promotionEnabled is nullable, so readers must treat null separately from false.
 */
data class RegisterModel(
    @b_2("promotionEnabled")
    val promotionEnabled: Boolean?
)
