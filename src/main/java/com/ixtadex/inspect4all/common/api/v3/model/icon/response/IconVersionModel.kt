package com.ixtadex.inspect4all.common.api.v3.model.icon.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Pairs an icon id with its version number, kept as a Long.
 */
data class IconVersionModel(
    @field:b_2("id") val id: String,
    @field:b_2("version") val version: Long
)
