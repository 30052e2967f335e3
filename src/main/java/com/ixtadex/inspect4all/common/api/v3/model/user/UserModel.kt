package com.ixtadex.inspect4all.common.api.v3.model.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, version and roleOrganizationFormAdmin are non-null. Every other field may be missing
 * from the payload.
 */
data class UserModel(
    @b_2("id")
    val id: String,
    @b_2("version")
    val version: Long,

    @b_2("aliasJsonFileId")
    val aliasJsonFileId: String?,
    @b_2("email")
    val email: String?,
    @b_2("firstname")
    val firstname: String?,
    @b_2("initials")
    val initials: String?,
    @b_2("lastname")
    val lastname: String?,
    @b_2("name")
    val name: String?,
    @b_2("pictureFileId")
    val pictureFileId: String?,
    @b_2("reference")
    val reference: String?,
    @b_2("roleOrganizationFormAdmin")
    val roleOrganizationFormAdmin: Boolean
)
