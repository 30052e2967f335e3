package com.ixtadex.inspect4all.common.api.v3.model.formversion

import com.google.gson.annotations.SerializedName as b_2

/**
 * Maps each String key to a Long version. The hash is nullable, so a list without one is still
 * valid.
 */
data class FormVersionListModel(
    @field:b_2("formVersions") val formVersions: Map<String, Long>,
    @field:b_2("formVersionsHash") val hash: String?
)
