/*
 * Gson-mapped endpoint configuration, holding branding, logos, theme and an optional features
 * block that the helper methods turn into feature switches. A feature counts as enabled only when
 * its sub-object is present.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel
import com.google.gson.annotations.SerializedName

data class EndpointDetailsModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Long,
    @SerializedName("branding") val branding: String,
    @SerializedName("features") val features: FeaturesModel?,
    @SerializedName("name") val name: String,
    @SerializedName("logoFileId") val logoFileId: String,
    @SerializedName("logoWhiteFileId") val logoWhiteFileId: String,
    @SerializedName("theme") val theme: ThemeModel,
) {
    /**
     * A null features block makes this and every other check below return false.
     */
    fun isForgotPasswordEnabled() = features?.forgotPassword != null

    fun isAnonymousLoginEnabled() = features?.anonymousLogin != null

    fun isMultipleDevicesEnabled() = features?.multipleDeviceSessions != null

    /**
     * Presence alone enables registration, whatever the register object holds.
     */
    fun isRegistrationEnabled() = features?.register != null

    /**
     * Needs both a register object and promotionEnabled exactly true; a null flag counts as off.
     */
    fun isRegistrationPromotionEnabled() = features?.register?.promotionEnabled == true
}
