package app.api

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import ek.y_2
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * ISO 8601 date-time with offset and whole seconds, no fractional seconds.
 */
val dateTimeFormatter: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()

// Returns the body of a successful call, otherwise builds an error response reflectively
fun y_2<*>.toApiResponse(): ApiV1Response {
    // A b that is non-null but not an ApiV1Response makes the cast throw.
    if (a()) {
        (b as ApiV1Response?)?.let { return it }
    }

    val apiV1Response = lb.l_2.b().c(ApiV1Response::class.java)

    // getDeclaredField throws NoSuchFieldException if the field is renamed or removed.
    val errorCode = apiV1Response.javaClass.getDeclaredField("errorCode")
        .apply { isAccessible = true }
    // errorCode comes from b when b is non-null, otherwise from a.r.
    errorCode.set(apiV1Response, if (b != null) (b as ApiV1Response?)?.errorCode else a.r.toString())

    val error = ApiV1Response::class.java.getDeclaredField("error")
        .apply { isAccessible = true }
    // error stays null when c is null.
    error.set(apiV1Response, c?.toString())

    val login = ApiV1Response::class.java.getDeclaredField("login")
        .apply { isAccessible = true }
    // login and access are always set to true on the built response.
    login.set(apiV1Response, true)

    val access = ApiV1Response::class.java.getDeclaredField("access")
        .apply { isAccessible = true }
    access.set(apiV1Response, true)

    return apiV1Response
}
