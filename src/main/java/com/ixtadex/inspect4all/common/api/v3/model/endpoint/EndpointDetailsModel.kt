package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel
import com.google.gson.annotations.SerializedName as b_2

data class EndpointDetailsModel(
    @b_2("id") val id: String,
    @b_2("version") val version: Long,
    @b_2("branding") val branding: String,
    @b_2("features") val features: FeaturesModel?,
    @b_2("name") val name: String,
    @b_2("logoFileId") val logoFileId: String,
    @b_2("logoWhiteFileId") val logoWhiteFileId: String,
    @b_2("theme") val theme: ThemeModel,
) {
    /**
     * A feature counts as enabled whenever its entry is present, whatever the entry holds. A null
     * features disables them all.
     */
    fun isForgotPasswordEnabled() = features?.forgotPassword != null

    fun isAnonymousLoginEnabled() = features?.anonymousLogin != null

    fun isMultipleDevicesEnabled() = features?.multipleDeviceSessions != null

    fun isRegistrationEnabled() = features?.register != null

    /**
     * Promotion needs an explicit true. A missing register entry or a null flag gives false.
     */
    fun isRegistrationPromotionEnabled() = features?.register?.promotionEnabled == true
}
