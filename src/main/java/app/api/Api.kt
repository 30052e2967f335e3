/*
 * Builds the HTTP clients and Retrofit services for two server API versions, and wraps several
 * service calls. Two lazily built OkHttp clients share logging and one-minute timeouts, and only
 * one of them adds the context interceptor and authenticator. Each service is created once on
 * first access through buildRetrofit, which picks the client. The v1 wrappers suspend, while the
 * v2 wrappers block the caller with runBlocking.
 */
package app.api

import android.content.Context
import app.network.ServerSetting
import app.sync.SyncImages
import com.ixtadex.inspect4all.common.api.v1.model.request.BlobRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.DocumentShareRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.FollowUpRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.TemplateStoreAddRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import interceptors.ContextAuthenticator as TokenAuthenticator
import interceptors.ContextInterceptor as AuthInterceptor
import interceptors.DefaultInterceptor as LoggingInterceptor
import java.util.Locale
import java.util.concurrent.TimeUnit

class Api(context: Context) {

    companion object {
        // timeout = true uses the client that authenticates requests with the token
        private fun buildRetrofit(api: Api, baseUrl: String, timeout: Boolean): Retrofit {
            // Reaches the private lazy clients through the passed instance because the companion
            // has no receiver of its own; reading value builds the chosen client on first use.
            return Retrofit.Builder()
                .client(if (timeout) api.authHttpClient.value else api.plainHttpClient.value)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    /**
     * The device locale is written with a hyphen (en_US becomes en-US) and the string goes through
     * ServerSetting.baseUrl; both v1 services share this value.
     */
    val baseUrl: String = ServerSetting.baseUrl(
        "https://app.example/mobileapi/v1/${
            Locale.getDefault().toString().replace("_", "-")
        }/"
    )

    /**
     * Client without the context interceptor or authenticator, built only when apiV1ServiceNoToken
     * is first used.
     */
    private val plainHttpClient = lazy {
        val builder = OkHttpClient.Builder()
        builder.interceptors()
            .add(LoggingInterceptor())
        // callTimeout bounds the whole call, so connecting and reading together still end within
        // one minute.
        builder.readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .callTimeout(1, TimeUnit.MINUTES)
        builder.build()
    }

    private val authHttpClient = lazy {
        val builder = OkHttpClient.Builder()
        builder.interceptors()
            .add(LoggingInterceptor())
        // Application interceptors run in the order they were added, so logging runs before this
        // one.
        builder.interceptors()
            .add(AuthInterceptor(context))
        // OkHttp asks the authenticator for a retried request when a response comes back 401.
        builder.authenticator(TokenAuthenticator(context))
        builder.readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .callTimeout(1, TimeUnit.MINUTES)
        builder.build()
    }

    internal val apiV2Service by lazy {
        buildRetrofit(
            this,
            ServerSetting.baseUrl("https://app.example/mobileapi/v2/"),
            true
        ).create(ApiV2Service::class.java)
    }

    fun getApiV2Service() = apiV2Service

    internal val apiV1Service by lazy {
        buildRetrofit(this, baseUrl, true).create(ApiV1Service::class.java)
    }

    internal val apiV1ServiceNoToken by lazy {
        buildRetrofit(this, baseUrl, false).create(ApiV1Service::class.java)
    }

    fun getApiV1Service() = apiV1Service


    /**
     * SERVICE METHOD WRAPPERS
     */

    suspend fun blob(
        fileId: String,
        scale: SyncImages.ScaleType?,
        orientation: String?,
        rnd: Boolean
    ): ByteArray? {
        // Retrofit's body() is null for a non-2xx response, so that case returns null; bytes()
        // loads the whole blob into memory.
        return getApiV1Service().downloadBlob(BlobRequest(fileId, scale?.name, orientation, rnd, null)).body()?.bytes()
    }

    suspend fun followUp(id: String?, name: String?, email: String?, json: String?) = ApiResponseHelper.toApiResponse(
        getApiV1Service().createFollowUp(FollowUpRequest(id, null, name, email, json))
    )

    /**
     * The only wrapper that uses the client without the context interceptor and authenticator.
     */
    suspend fun contentRedirect(alias: ContentRedirectRequest.ContentRedirectAlias) = ApiResponseHelper.toApiResponse(
        apiV1ServiceNoToken.redirectContent(ContentRedirectRequest(alias))
    )

    suspend fun templateStore() = ApiResponseHelper.toApiResponse(
        getApiV1Service().getTemplateStoreCategories()
    )

    suspend fun templateStoreAdd(id: String) = ApiResponseHelper.toApiResponse(
        getApiV1Service().addFormTemplate(TemplateStoreAddRequest(id))
    )

    suspend fun templateStoreRemove(id: String) = ApiResponseHelper.toApiResponse(
        getApiV1Service().deleteForm(id)
    )

    suspend fun shareDocument(
        documentId: String,
        email: String,
        message: String,
        cc: Boolean,
        mobi: Boolean
    ): ApiV1Response<Boolean> = ApiResponseHelper.toApiResponse(
        getApiV1Service().shareDocument(DocumentShareRequest(documentId, email, message, cc, mobi))
    )

    // V2

    fun getCaseSnippet(caseId: String): String? {
        // Blocks the calling thread until the request finishes; the body is read after that, and
        // string() loads it whole.
        return runBlocking {
            getApiV2Service().downloadCaseDocumentFragment(caseId)
        }.body()?.string()
    }

    fun deleteTask(id: String): Boolean {
        return runBlocking {
            // Only the HTTP status counts: any 2xx gives true and the body is ignored.
            getApiV2Service().deleteTask(id).isSuccessful
        }
    }

}
