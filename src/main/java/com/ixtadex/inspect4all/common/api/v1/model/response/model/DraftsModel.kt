package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * The user's drafts and the form versions, each as id to last-update time (ISO 8601), so only
 * changed ones are fetched.
 */
data class DraftsModel(
    @SerializedName("drafts") val drafts: Map<String, String>?,
    @SerializedName("formVersions") val formVersions: Map<String, String>?,
)
