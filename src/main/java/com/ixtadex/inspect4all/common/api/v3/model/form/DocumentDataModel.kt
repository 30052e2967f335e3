/*
 * Holds one document entry's id, name and created value, all kept as strings.
 */
package com.ixtadex.inspect4all.common.api.v3.model.form

import com.google.gson.annotations.SerializedName

data class DocumentDataModel (
    @SerializedName("created")  val created: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
