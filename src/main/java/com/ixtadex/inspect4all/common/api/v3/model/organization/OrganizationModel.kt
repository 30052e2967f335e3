package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, version, type and features are non-null; every other field may be missing.
 * subscriptionExpiredAfter stays a raw String and is not parsed into a date here.
 */
data class OrganizationModel(
        @field:b_2("id")
        val id: String,
        @field:b_2("version")
        val version: Long,
        @field:b_2("name")
        val name: String?,
        @field:b_2("type")
        val type: String,
        @field:b_2("aliasJsonFileId")
        val aliasJsonFileId: String?,
        @field:b_2("logoWhiteFileId")
        val logoWhiteFileId: String?,
        @field:b_2("logoFileId")
        val logoFileId: String?,
        @field:b_2("reference")
        val reference: String?,
        @field:b_2("addressLine")
        val addressLine: String?,
        @field:b_2("zipCode")
        val zipCode: String?,
        @field:b_2("city")
        val city: String?,
        @field:b_2("country")
        val country: String?,
        @field:b_2("phone")
        val phone: String?,
        @field:b_2("subscriptionExpiredAfter")
        val subscriptionExpiredAfter: String?,
        @field:b_2("theme")
        val theme: ThemeModel?,
        @field:b_2("features")
        val features: OrganizationFeaturesModel
)
