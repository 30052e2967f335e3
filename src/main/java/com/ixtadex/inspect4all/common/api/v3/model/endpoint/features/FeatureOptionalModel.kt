package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

import com.google.gson.annotations.SerializedName as b_2

/**
 * optional cannot be null, unlike RegisterModel's promotionEnabled, so it has no third state.
 */
data class FeatureOptionalModel(
    @b_2("optional")
    val optional: Boolean
)
