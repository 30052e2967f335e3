/*
 * Request body listing ids under the JSON key ids.
 */
package com.ixtadex.inspect4all.common.api.v1.model.request

import com.google.gson.annotations.SerializedName

data class IdListRequest(@SerializedName("ids") val ids: List<String>) {
    /**
     * A single id becomes a one-element list.
     */
    constructor(id: String) : this(listOf(id))
}
