/*
 * Pairs an icon id with its version number, both read from JSON by Gson.
 */
package com.ixtadex.inspect4all.common.api.v3.model.icon.response

import com.google.gson.annotations.SerializedName

data class IconVersionModel(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("version") val version: Long
)
