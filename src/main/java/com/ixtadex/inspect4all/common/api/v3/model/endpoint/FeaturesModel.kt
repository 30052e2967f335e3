package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.AnonymousLoginModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.FeatureOptionalModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.ForgotPasswordModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.LockTimeoutModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.MultipleDeviceSessionsModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.RegisterModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.SessionExpirationModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every feature is nullable, so each reader must handle a null entry. The five content features
 * share FeatureOptionalModel and differ only by field name, so giving one of them extra settings
 * needs a new type.
 */
data class FeaturesModel(

    @b_2("anonymousLogin")
    val anonymousLogin: AnonymousLoginModel?,

    @b_2("forgotPassword")
    val forgotPassword: ForgotPasswordModel?,

    @b_2("multipleDeviceSessions")
    val multipleDeviceSessions: MultipleDeviceSessionsModel?,

    @b_2("register")
    val register: RegisterModel?,

    @b_2("cases")
    val cases: FeatureOptionalModel?,

    @b_2("folders")
    val folders: FeatureOptionalModel?,

    @b_2("calendarTasks")
    val calendarTasks: FeatureOptionalModel?,

    @b_2("notifications")
    val notifications: FeatureOptionalModel?,

    @b_2("docxDocuments")
    val docxDocuments: FeatureOptionalModel?,

    @b_2("lockTimeout")
    val lockTimeout: LockTimeoutModel?,

    @b_2("sessionExpiration")
    val sessionExpiration: SessionExpirationModel?
)
