/*
 * Maps string keys to version numbers, with a nullable hash that Gson reads from the
 * formVersionsHash key.
 */
package com.ixtadex.inspect4all.common.api.v3.model.formversion

import com.google.gson.annotations.SerializedName

data class FormVersionListModel(
    @field:SerializedName("formVersions") val formVersions: Map<String, Long>,
    @field:SerializedName("formVersionsHash") val hash: String?
)
