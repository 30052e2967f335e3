package app.api

import app.api.response.ApiResponse
import app.dao.SourceType as SourceTypeNames
import app.sync.ScaleModeNames
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody

/**
 * Fetch a file from the endpoint
 *
 * @param rvc the id of the requested file
 * @param rvsc the id of the requested file's source
 * @param sourceType one of the source type constants of the requested file
 * @param tiv the requested width
 * @param tih the requested height
 * @param mode one of the scale mode constants of the requested file
 * @param insert enables or disable scaling
 *
 * @return the endpoint's response
 */
suspend fun Api.getFileResult(
    rvc: String,
    rvsc: String,
    sourceType: Int,
    tiv: Int,
    tih: Int,
    mode: Int,
    insert: Boolean
): ApiResponse<ResponseBody> {
    // The integer constants are converted to their string names before they are sent.
    val sourceTypeName = SourceTypeNames.toName(sourceType)
    val modeName = ScaleModeNames.modeName(mode)
    // The size is width, then height. For example, tiv 640 and tih 480 give "640x480".
    val size = String.format("%dx%d", tiv, tih)

    // The argument order must match downloadBlobFile's parameters.
    return ApiResponse(apiV2Service.downloadBlobFile(rvc, rvsc, sourceTypeName, modeName, size, insert))
}

class GetFileResult(
    private val api: Api,
    private val rvc: String,
    private val rvsc: String,
    private val sourceType: Int,
    private val tiv: Int,
    private val tih: Int,
    private val mode: Int,
    private val insert: Boolean,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ApiResponse<ResponseBody> {
    override suspend fun invoke(scope: CoroutineScope) =
        api.getFileResult(rvc, rvsc, sourceType, tiv, tih, mode, insert)
}
