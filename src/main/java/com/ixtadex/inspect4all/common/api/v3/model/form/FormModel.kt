/*
 * Holds one form as parsed by Gson from keys of the same names; allowDeletion, reference, shared
 * and titlePagePictureId are nullable, and FormModel.toEntity turns this into a ProcedureEntity,
 * filling those nulls with false or an empty string.
 */
package com.ixtadex.inspect4all.common.api.v3.model.form

import com.google.gson.annotations.SerializedName

data class FormModel(
    @SerializedName("activeVersionId") val activeVersionId: String,
    @SerializedName("allowDeletion") val allowDeletion: Boolean?,
    @SerializedName("hiddenOnPersonalFolder") val hiddenOnPersonalFolder: Boolean,
    @SerializedName("iconId") val iconId: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("reference") val reference: String?,
    @SerializedName("shared") val shared: Boolean?,
    @SerializedName("titlePageEnabled") val titlePageEnabled: Boolean,
    @SerializedName("titlePagePictureId") val titlePagePictureId: String?,
    @SerializedName("version") val version: Long
)
