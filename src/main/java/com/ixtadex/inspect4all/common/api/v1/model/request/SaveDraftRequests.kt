package com.ixtadex.inspect4all.common.api.v1.model.request

import android.content.Context
import app.api.ApiResponseHelper
import app.model2.Draft
import app.storage2.JsonStorage
import org.joda.time.DateTimeZone

/**
 * The request that saves a draft. The draft's form data is read from its JSON backup when the DAO
 * has written one (jsonFile then holds the draft's id). A finalized draft (status 5) asks to become
 * a document.
 */
fun SaveDraftRequest(context: Context, draft: Draft, isAutosave: Boolean): SaveDraftRequest {
    val storage = JsonStorage(context)
    val json = if (draft.jsonFile != null && draft.jsonFile == draft.uniqueIdentifier && storage.exists(draft.jsonFile)) {
        storage.loadText(draft.jsonFile)
    } else {
        draft.jsonFile
    }
    return SaveDraftRequest(
        id = draft.uniqueIdentifier,
        formVersionId = draft.formVersionId,
        name = draft.title,
        customName = draft.titleOverridden,
        outputPictureId = draft.coverUuid,
        customPicture = draft.customPicture,
        json = json,
        created = draft.createdDate?.withZone(DateTimeZone.UTC)?.toString(ApiResponseHelper.ISO_FORMATTER),
        updated = draft.dateLastUpdated?.withZone(DateTimeZone.UTC)?.toString(ApiResponseHelper.ISO_FORMATTER),
        taskId = draft.taskId,
        documentId = null,
        isAutosave = isAutosave,
        finalize = draft.status == 5,
    )
}

/**
 * The request that shares a draft with recipient instead of saving it.
 */
fun SaveDraftRequest(context: Context, draft: Draft, recipient: String, note: String): SaveDraftRequest =
    SaveDraftRequest(context, draft, true).copy(email = recipient, message = note)
