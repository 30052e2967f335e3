/*
 * Holds the "forms" object as a String-to-Long map and a nullable formsHash string.
 */
package com.ixtadex.inspect4all.common.api.v3.model.form

import com.google.gson.annotations.SerializedName

data class FormListModel(
    @SerializedName("forms") val formsList: Map<String, Long>,
    @SerializedName("formsHash") val hash: String?
)
