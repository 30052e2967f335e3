package com.ixtadex.inspect4all.common.api.v2.model.request.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to make a draft from a request token (for example from a link).
 */
data class DraftRequest(@SerializedName("token") val token: String?)
