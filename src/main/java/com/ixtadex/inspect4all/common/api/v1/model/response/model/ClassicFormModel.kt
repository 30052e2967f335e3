/*
 * A form as read from a v1 reply. The Kotlin names of titlePage, demo, readOnly and hidden carry
 * an is prefix, while Gson still reads the JSON keys given in SerializedName. updated is kept as a
 * string.
 */
package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName

data class ClassicFormModel(
    @SerializedName("id") val id: String,
    @SerializedName("updated") val updated: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("activeFormVersion") val activeFormVersion: String?,
    @SerializedName("icon") val icon: Int,
    @SerializedName("titlePage") val isTitlePage: Boolean,
    @SerializedName("outputPictureId") val outputPictureId: String?,
    @SerializedName("demo") val isDemo: Boolean,
    @SerializedName("readOnly") val isReadOnly: Boolean,
    @SerializedName("hidden") val isHidden: Boolean,
)
