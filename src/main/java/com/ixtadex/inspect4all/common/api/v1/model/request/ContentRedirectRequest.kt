package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the web address of a content page, named by its alias.
 */
data class ContentRedirectRequest(@SerializedName("alias") val alias: ContentRedirectAlias) {
    enum class ContentRedirectAlias {
        Pricing,
        Support,
        AccountDeletion,
        RevokedSession,
        EndUserAgreement,
        PrivacyPolicy
    }
}
