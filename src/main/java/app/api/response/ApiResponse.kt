package app.api.response

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The reply of a v2 call as the sync steps read it: the raw HTTP response, the parsed body (null
 * unless the status was 2xx) and the error body.
 */
class ApiResponse<T>(response: Response<T>) {
    @JvmField
    val raw: okhttp3.Response = response.raw()

    @JvmField
    val body: T? = response.body()

    @JvmField
    val errorBody: ResponseBody? = response.errorBody()

    fun isSuccessful() = raw.isSuccessful

    fun code() = raw.code
}
