/*
 * Uploads one case image to the v2 service and wraps the Retrofit reply in ApiResponse. The
 * instance is itself the suspend block, which a caller runs in a coroutine scope.
 */
package app.api

import app.api.response.ApiResponse
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads an image of a case (a case file) as the multipart part "file".
 */
class SaveFileBody(
    val file: File, val fileName: String, val api: Api,
    val id: String, val caseId: String,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<CaseModel> {
    override suspend fun invoke(scope: CoroutineScope) = ApiResponse(api.getApiV2Service().uploadCaseFile(
        id, caseId, MultipartBody.Part.createFormData(
            "file", fileName, file.asRequestBody("image/*".toMediaType())
        )
    ))
}
