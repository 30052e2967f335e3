package app.api

import android.content.Context
import app.model2.Draft
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest

/**
 * isAutosave is passed through to SaveDraftRequest together with context and draft.
 */
suspend fun suspendSaveDraft(
    api: Api, context: Context, draft: Draft, isAutosave: Boolean
) = api.apiV1Service.updateDraft(SaveDraftRequest(context, draft, isAutosave)).toApiResponse()
