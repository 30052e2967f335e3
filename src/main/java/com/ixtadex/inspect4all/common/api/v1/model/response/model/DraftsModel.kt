package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * The user's drafts as id to last-update time (ISO 8601), so only changed drafts are fetched.
 */
data class DraftsModel(@SerializedName("drafts") val drafts: Map<String, String>?)
