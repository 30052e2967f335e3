package com.ixtadex.inspect4all.common.api.v1.model.response.model

import com.google.gson.annotations.SerializedName
import app.collection.CaseList
import app.model2.Draft
import app.model2.FormVersion
import org.joda.time.DateTime

/**
 * The user's drafts and the form versions, each as id to last-update time (ISO 8601), so only
 * changed ones are fetched.
 */
data class DraftsModel(
    @SerializedName("drafts") val drafts: Map<String, String>?,
    @SerializedName("formVersions") val formVersions: Map<String, String>?,
) {
    /** The drafts as rows holding only their id and last update, to diff with the stored ones. */
    fun getDraftsAsEntity(): CaseList<Draft> = CaseList((drafts ?: emptyMap()).entries) { entry: Map.Entry<String, String> ->
        Draft(DraftModel(entry.key, null, null, false, null, false, null, null, entry.value, null, null, null, null))
    }

    /** The form versions as rows holding only their id and last update. */
    fun getFormVersionsAsEntity(): CaseList<FormVersion> = CaseList((formVersions ?: emptyMap()).entries) { entry: Map.Entry<String, String> ->
        FormVersion(entry.key, null, null, null).apply { dateLastUpdated = DateTime.parse(entry.value) }
    }
}
