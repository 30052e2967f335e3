/*
 * Wraps the DocumentDataItemModel entries sent under the "list" key.
 */
package com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata

import com.google.gson.annotations.SerializedName

data class DocumentDataModel(@SerializedName("list") val list: List<DocumentDataItemModel>)
