/*
 * Request body sent under the keys id, formId, name, email and json; every field may be null.
 */
package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

data class FollowUpRequest(
    @SerializedName("id") val id: String?,
    @SerializedName("formId") val formId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("json") val json: String?,
)
