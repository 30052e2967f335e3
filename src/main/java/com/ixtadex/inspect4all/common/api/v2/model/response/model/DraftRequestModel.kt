package com.ixtadex.inspect4all.common.api.v2.model.response.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a draft request: the id of the draft made for the user.
 */
data class DraftRequestModel(@SerializedName("id") val id: String)
