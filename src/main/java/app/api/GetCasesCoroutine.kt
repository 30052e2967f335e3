package app.api

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseListModel
import retrofit2.Response

/**
 * Passes the arguments straight through and leaves the raw Response for the caller to check.
 */
suspend fun getCasesResult(api: Api, caseCount: Int, lowestCaseVersion: Long, caseVersion: Long): Response<CaseListModel> =
    api.getApiV2Service().getCases(caseCount, lowestCaseVersion, caseVersion)
