/*
 * Request body carrying one id under the JSON key id.
 */
package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

data class TemplateStoreAddRequest(@SerializedName("id") val id: String)
