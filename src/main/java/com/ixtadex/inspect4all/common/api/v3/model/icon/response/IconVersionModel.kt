package com.ixtadex.inspect4all.common.api.v3.model.icon.response

import kb.b_2

/**
 * Pairs an icon id with its version number, kept as a Long.
 */
internal data class IconVersionModel(
    @field:b_2("id") val id: String,
    @field:b_2("version") val version: Long
)
