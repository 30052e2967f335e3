/*
 * Names the kind of device sent at login and registration, written as phone or tablet.
 */
package com.ixtadex.inspect4all.common.api.v3.model.auth.request

import com.google.gson.annotations.SerializedName

enum class DeviceType {
    @SerializedName("phone")
    Phone,

    @SerializedName("tablet")
    Tablet
}
