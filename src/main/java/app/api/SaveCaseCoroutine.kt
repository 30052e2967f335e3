package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel

/**
 * The model's id is passed as a separate argument along with the whole model.
 */
suspend fun Api.saveCase(caseModel: CaseModel) =
    apiV2Service.updateCase(caseModel.id, caseModel)
