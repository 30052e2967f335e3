/*
 * Describes one user as exchanged with the JSON API, with keys fixed by SerializedName so renaming
 * a Kotlin property leaves the wire format unchanged.
 */
package com.ixtadex.inspect4all.common.api.v3.model.user

import com.google.gson.annotations.SerializedName

/**
 * Only id, version and roleOrganizationFormAdmin are declared non-null; every other field may be
 * absent.
 */
data class UserModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("version")
    val version: Long,

    @SerializedName("aliasJsonFileId")
    val aliasJsonFileId: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("initials")
    val initials: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("pictureFileId")
    val pictureFileId: String?,
    @SerializedName("reference")
    val reference: String?,
    @SerializedName("roleOrganizationFormAdmin")
    val roleOrganizationFormAdmin: Boolean
)
