package interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call with its status and duration. Added first, so it wraps the other interceptors.
 */
class DefaultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val millis = (System.nanoTime() - start) / 1_000_000
        Log.d("Api", "${request.method} ${request.url} -> ${response.code} in $millis ms")
        return response
    }
}
