package com.ixtadex.inspect4all.common.api.v1.model.response

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * The envelope of every v1 reply. errorCode and error describe a failure; login is false when the
 * token was refused and access is false when the user may not see the item. The payload is in
 * responseObject.
 */
class ApiV1Response<T> {
    @SerializedName("errorCode")
    var errorCode: String? = null

    @SerializedName("error")
    var error: String? = null

    @SerializedName("login")
    var login: Boolean = true

    @SerializedName("access")
    var access: Boolean = true

    @SerializedName("responseObject")
    var responseObject: T? = null

    fun isSuccess() = errorCode == null && error == null && login && access

    fun isAccess() = access

    val isError: Boolean
        get() = !isSuccess()

    /**
     * The server's message when it sent one, otherwise the generic server error.
     */
    fun getErrorString(context: Context): String = error ?: context.getString(R.string.error_server)
}
