/*
 * Each test starts a fresh StandInServer, sets ServerSetting.PROPERTY to its host and port, and
 * builds Retrofit services whose base URLs pass through ServerSetting.baseUrl. The property is
 * cleared before the server stops. The tests cover the endpoint list and its details, and login
 * followed by token exchange and a single-use refresh. They also cover repeating the list fetch
 * with its hash, saving and reading a draft through the v1 service with a bearer token, and
 * turning a v1 error status into an error response. server.calls lets a test check the exact
 * requests that were made.
 */
package app.api

import app.network.ServerSetting
import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.AuthErrorCode
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateMethod
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.RefreshTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.TokenErrorCode
import interceptors.DefaultInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StandInServer

/**
 * The v3 service as the application component builds it (plain client), and the v1 service,
 * against the stand-in server reached through the inspect.server setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiServiceTest {
    /**
     * A new server for each test, so server.calls starts empty in every test.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start()
        // The property must be set before any service is built, because baseUrl is resolved when
        // service() runs.
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
    }

    @After
    fun stop() {
        // Cleared so that the port does not leak into later tests.
        System.clearProperty(ServerSetting.PROPERTY)
        server.stop()
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so DefaultInterceptor
     * comes before the header step. With a null token the request passes unchanged.
     */
    private fun <T> service(base: String, type: Class<T>, accessToken: String? = null): T = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(DefaultInterceptor()).addInterceptor { chain ->
            // Stands in for the account's token that ContextInterceptor adds in the app.
            val request = chain.request()
            chain.proceed(if (accessToken == null) request else request.newBuilder().header("Authorization", "Bearer $accessToken").build())
        }.build())
        .baseUrl(ServerSetting.baseUrl(base))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(type)

    /**
     * A getter, so each access builds a new client and a new Retrofit, with the base URL resolved
     * against the current property.
     */
    private val v3 get() = service("https://api.example/mobileapi/v3/", ApiService::class.java)

    @Test
    fun endpointListAndDetails() {
        val list = v3.getEndpointList(null).execute().body()!!
        // single() fails unless the server lists exactly one endpoint.
        val id = list.endpoints.keys.single()
        val details = v3.getEndpointDetails(id).execute().body()!!
        assertEquals(id, details.id)
        assertEquals(list.endpoints[id], details.version)
        assertEquals(true, details.isRegistrationEnabled())
        // Checks that exactly two requests were made, in this order, and that the details path was
        // built from the listed id.
        assertEquals(listOf("GET /mobileapi/v3/endpoint", "GET /mobileapi/v3/endpoint/$id"), server.calls)
    }

    @Test
    fun loginThenTokenExchangeAndRefresh() = runBlocking {
        // Bad credentials still produce a parsed body carrying an error code, which body()!!
        // relies on.
        val wrong = v3.loginUser("ep-1", LoginUserRequest(DeviceType.Phone, "en", "inspector@example.test", "nope"))
        assertEquals(AuthErrorCode.InvalidCredentials, wrong.body()!!.errorCode)

        val login = v3.loginUser("ep-1", LoginUserRequest(DeviceType.Phone, "en", "inspector@example.test", "Inspect-2024"))
        val authorizeToken = login.body()!!.result!!.authorizeToken
        // The authorize token from login is exchanged for an access and refresh token pair.
        val pair = v3.migrateToken(MigrateTokenRequest(authCode = authorizeToken, authMethod = MigrateMethod.MigrateAuthorizeToken)).body()!!
        assertEquals(null, pair.error)
        assertEquals("user-1", pair.token.userId)

        val refreshed = v3.requestTokenRefresh(RefreshTokenRequest(pair.token.refreshToken)).body()!!
        assertNotEquals(pair.token.accessToken, refreshed.token.accessToken)
        // A refresh token works once.
        val again = v3.requestTokenRefresh(RefreshTokenRequest(pair.token.refreshToken)).body()!!
        assertEquals(TokenErrorCode.InvalidCredentials, again.error)
    }

    @Test
    fun endpointListFetchedTwiceKeepsItsHash() {
        val first = v3.getEndpointList(null).execute().body()!!
        // Sending the hash back returns the same hash and the full, unchanged endpoint map.
        val second = v3.getEndpointList(first.endpointsHash).execute().body()!!
        assertEquals(first.endpointsHash, second.endpointsHash)
        assertEquals(first.endpoints, second.endpoints)
    }

    /**
     * The same login and exchange as above without assertions. It returns the access token for the
     * v1 calls.
     */
    private suspend fun signIn(): String {
        val login = v3.loginUser("ep-1", LoginUserRequest(DeviceType.Phone, "en", "inspector@example.test", "Inspect-2024"))
        val authorizeToken = login.body()!!.result!!.authorizeToken
        return v3.migrateToken(MigrateTokenRequest(authCode = authorizeToken, authMethod = MigrateMethod.MigrateAuthorizeToken)).body()!!.token.accessToken
    }

    @Test
    fun draftSavedAndReadBack() = runBlocking {
        // The token makes the helper's interceptor add an Authorization header to every v1
        // request.
        val v1 = service("https://app.example/mobileapi/v1/en-US/", ApiV1Service::class.java, signIn())
        val draft = SaveDraftRequest("draft-9", "fv-1", "Boiler room", false, null, false, "{\"floor\":2}",
            "2026-12-01T10:00:00Z", "2026-12-02T10:00:00Z", null, null, true)
        assertTrue(v1.updateDraft(draft).toApiResponse().isSuccess())

        val read = v1.getDraftsByIds(IdListRequest("draft-9")).toApiResponse()
        // single() requires that only the requested draft is returned.
        val model = read.responseObject!!.single()
        assertEquals("Boiler room", model.name)
        assertEquals("{\"floor\":2}", model.json)
        // The drafts map is keyed by draft id.
        assertTrue(v1.getFormsDrafts().toApiResponse().responseObject!!.drafts!!.containsKey("draft-9"))
    }

    @Test
    fun v1ErrorStatusBecomesAnErrorResponse() = runBlocking {
        val v1 = service("https://app.example/mobileapi/v1/en-US/", ApiV1Service::class.java)
        // Without a token the server answers 401, which the helper turns into an ApiV1Response.
        val response: ApiV1Response<Boolean> = v1.deleteDraft("draft-1").toApiResponse()
        assertFalse(response.isSuccess())
        // The HTTP status becomes the error code as text, and the login flag is set for a 401.
        assertEquals("401", response.errorCode)
        assertEquals(true, response.login)
    }
}
