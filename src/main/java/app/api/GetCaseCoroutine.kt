package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import retrofit2.Response

/**
 * Returns the raw Response; callers check the status and a possibly null body.
 */
suspend fun getCaseResult(api: Api, caseId: String): Response<CaseModel> = api.getApiV2Service().getCase(caseId)
