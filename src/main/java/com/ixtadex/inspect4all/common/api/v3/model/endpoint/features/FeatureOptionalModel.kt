/*
 * Maps a feature entry's single JSON "optional" flag to a non-null Boolean.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint.features

import com.google.gson.annotations.SerializedName

data class FeatureOptionalModel(
    @SerializedName("optional")
    val optional: Boolean
)
