/*
 * A named group of FormTemplate entries; name and templates may each be null.
 */
package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

data class FormTemplateCategory(
    @SerializedName("name") val name: String?,
    @SerializedName("templates") val templates: List<FormTemplate>?,
)
