package app.api

import com.ixtadex.inspect4all.common.api.v2.model.request.model.CaseNoteRequestModel

class SaveCaseNoteBody(
    val api: Api,
    val model: CaseNoteRequestModel
) {
    /**
     * model.id is used both as the path parameter and inside the request body.
     */
    suspend operator fun invoke() = api.getApiV2Service().updateCaseNote(model.id, model)
}
