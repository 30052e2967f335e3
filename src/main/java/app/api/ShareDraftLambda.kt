package app.api

import android.content.Context
import app.model2.Draft
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest

/**
 * Uses createDraft, not updateDraft, with recipient and note in the request.
 */
suspend fun suspendShareDraft(
    api: Api,
    context: Context,
    draft: Draft,
    recipient: String,
    note: String
) = api.apiV1Service.createDraft(SaveDraftRequest(context, draft, recipient, note))
    .toApiResponse()
