/*
 * Describes an organization as exchanged in JSON with the v3 API. Gson maps each key named in
 * @SerializedName onto its field. Nullable properties cover keys that may be absent or null, and
 * the theme and feature set are nested models.
 */
package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel
import com.google.gson.annotations.SerializedName

data class OrganizationModel(
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("version")
        val version: Long,
        @field:SerializedName("name")
        val name: String?,
        @field:SerializedName("type")
        val type: String,
        @field:SerializedName("aliasJsonFileId")
        val aliasJsonFileId: String?,
        @field:SerializedName("logoWhiteFileId")
        val logoWhiteFileId: String?,
        @field:SerializedName("logoFileId")
        val logoFileId: String?,
        @field:SerializedName("reference")
        val reference: String?,
        @field:SerializedName("addressLine")
        val addressLine: String?,
        @field:SerializedName("zipCode")
        val zipCode: String?,
        @field:SerializedName("city")
        val city: String?,
        @field:SerializedName("country")
        val country: String?,
        @field:SerializedName("phone")
        val phone: String?,
        @field:SerializedName("subscriptionExpiredAfter")
        val subscriptionExpiredAfter: String?,
        @field:SerializedName("theme")
        val theme: ThemeModel?,
        @field:SerializedName("features")
        val features: OrganizationFeaturesModel
)
