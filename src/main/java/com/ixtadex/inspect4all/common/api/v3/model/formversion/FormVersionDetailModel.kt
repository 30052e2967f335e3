package com.ixtadex.inspect4all.common.api.v3.model.formversion

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a non-null type, and propertyFileIds can be empty but not null.
 */
data class FormVersionDetailModel(
    @field:b_2("draftName") val draftName: String,
    @field:b_2("formId") val formId: String,
    @field:b_2("id") val id: String,
    @field:b_2("propertyFileIds") val propertyFileIds: List<String>,
    @field:b_2("version") val version: Long
)
