/*
 * Holds the features section of a v3 endpoint JSON response as Gson reads it. Each property is
 * bound by @SerializedName to a JSON key of the same spelling, and every property is nullable, so
 * a feature whose key is absent can simply stay null. The nested types come from the features
 * package: some carry a single value, and three are objects with no properties at all.
 */
package com.ixtadex.inspect4all.common.api.v3.model.endpoint

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.AnonymousLoginModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.FeatureOptionalModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.ForgotPasswordModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.LockTimeoutModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.MultipleDeviceSessionsModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.RegisterModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.features.SessionExpirationModel

import com.google.gson.annotations.SerializedName

data class FeaturesModel(

    @SerializedName("anonymousLogin")
    val anonymousLogin: AnonymousLoginModel?,

    @SerializedName("forgotPassword")
    val forgotPassword: ForgotPasswordModel?,

    @SerializedName("multipleDeviceSessions")
    val multipleDeviceSessions: MultipleDeviceSessionsModel?,

    @SerializedName("register")
    val register: RegisterModel?,

    @SerializedName("cases")
    val cases: FeatureOptionalModel?,

    @SerializedName("folders")
    val folders: FeatureOptionalModel?,

    @SerializedName("calendarTasks")
    val calendarTasks: FeatureOptionalModel?,

    @SerializedName("notifications")
    val notifications: FeatureOptionalModel?,

    @SerializedName("docxDocuments")
    val docxDocuments: FeatureOptionalModel?,

    @SerializedName("lockTimeout")
    val lockTimeout: LockTimeoutModel?,

    @SerializedName("sessionExpiration")
    val sessionExpiration: SessionExpirationModel?
)
