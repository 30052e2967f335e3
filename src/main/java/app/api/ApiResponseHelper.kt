package app.api

import com.google.gson.internal.UnsafeAllocator
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import retrofit2.Response

object ApiResponseHelper {
    /**
     * ISO 8601 date-time with offset and whole seconds, no fractional seconds.
     */
    @JvmField
    val ISO_FORMATTER: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()

    @JvmStatic
    fun <T> toApiResponse(response: Response<ApiV1Response<T>>): ApiV1Response<T> = response.toApiResponse()
}

/**
 * The parsed body of a call, or null when its status was not 2xx.
 */
val <T> Response<T>.data: T?
    get() = body()

// Returns the body of a successful call, otherwise builds an error response reflectively
fun <T> Response<ApiV1Response<T>>.toApiResponse(): ApiV1Response<T> {
    // A body that is non-null but not an ApiV1Response makes the cast throw.
    if (isSuccessful) {
        (body() as ApiV1Response<T>?)?.let { return it }
    }

    val apiV1Response = UnsafeAllocator.INSTANCE.newInstance(ApiV1Response::class.java) as ApiV1Response<T>

    // getDeclaredField throws NoSuchFieldException if the field is renamed or removed.
    val errorCode = apiV1Response.javaClass.getDeclaredField("errorCode")
        .apply { isAccessible = true }
    // errorCode comes from the body when there is one, otherwise from the HTTP status code.
    errorCode.set(apiV1Response, if (body() != null) (body() as ApiV1Response<T>?)?.errorCode else raw().code.toString())

    val error = ApiV1Response::class.java.getDeclaredField("error")
        .apply { isAccessible = true }
    // error stays null when there is no error body.
    error.set(apiV1Response, errorBody()?.string())

    val login = ApiV1Response::class.java.getDeclaredField("login")
        .apply { isAccessible = true }
    // login and access are always set to true on the built response.
    login.set(apiV1Response, true)

    val access = ApiV1Response::class.java.getDeclaredField("access")
        .apply { isAccessible = true }
    access.set(apiV1Response, true)

    return apiV1Response
}
