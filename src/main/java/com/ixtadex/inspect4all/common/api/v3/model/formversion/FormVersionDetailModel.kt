/*
 * Holds one form version that Gson reads from JSON. Each field-level annotation binds a JSON key
 * to the field of the same name.
 */
package com.ixtadex.inspect4all.common.api.v3.model.formversion

import com.google.gson.annotations.SerializedName

data class FormVersionDetailModel(
    @field:SerializedName("draftName") val draftName: String,
    @field:SerializedName("formId") val formId: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("propertyFileIds") val propertyFileIds: List<String>,
    @field:SerializedName("version") val version: Long
)
