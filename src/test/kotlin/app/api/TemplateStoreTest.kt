/*
 * Drives the ApiService and ApiV1Service Retrofit interfaces against a StandInServer. The test
 * logs in, exchanges the authorize token for an access token, and builds v3 and v1 clients that
 * sign every call with it. It then adds a store template that has no formUuid, and checks four
 * things: the form list's hash changes, the list gains exactly the new form id, the form carries
 * the template's name, and its active version's edit page holds the editor's start call. The
 * @Before method points ServerSetting.PROPERTY at the server; the @After method clears the
 * property first and then stops the server.
 */
package app.api

import app.network.ServerSetting
import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.TemplateStoreAddRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateMethod
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StandInServer

/**
 * A form added from the template store (v1) shows up in the next form list (v3) under a new hash,
 * and its active version brings the page the editor loads.
 */
class TemplateStoreTest {
    /**
     * Assigned in start before each test, and stopped in stop after each one.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start()
        // Every client in the test builds its base URL through ServerSetting.baseUrl after this
        // line runs. The server.calls check at the end shows that the requests reach this address.
        System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
    }

    @After
    fun stop() {
        System.clearProperty(ServerSetting.PROPERTY)
        server.stop()
    }

    // Signed as the app's ContextInterceptor signs calls for the account.
    private fun <T> service(base: String, type: Class<T>, token: String? = null): T = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Without a token the request passes on unchanged. With a token, header() sets
            // Authorization to "Bearer " plus the token, replacing any value that was already
            // there.
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .baseUrl(ServerSetting.baseUrl(base))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(type)

    @Test
    fun templateAddedFromTheStoreJoinsTheFormList() = runBlocking {
        // This unsigned client serves only the login and the token exchange, which happen before
        // any access token exists.
        val plain = service("https://api.example/mobileapi/v3/", ApiService::class.java)
        val login = plain.loginUser("ep-1", LoginUserRequest(DeviceType.Phone, "en", "inspector@example.test", "Inspect-2024"))
        // Exchanges the login's authorizeToken using MigrateMethod.MigrateAuthorizeToken. The
        // accessToken from the returned pair signs all later calls.
        val pair = plain.migrateToken(MigrateTokenRequest(authCode = login.body()!!.result!!.authorizeToken, authMethod = MigrateMethod.MigrateAuthorizeToken))
        val token = pair.body()!!.token.accessToken
        val v3 = service("https://api.example/mobileapi/v3/", ApiService::class.java, token)
        val v1 = service("https://app.example/mobileapi/v1/en-US/", ApiV1Service::class.java, token)

        // This call passes an empty hash. The later call passes this response's hash, and both
        // answers are expected to hold the full key set.
        val before = v3.getFormList("").body()!!
        // Flattens the templates of all categories and takes the first one whose formUuid is null.
        // first throws NoSuchElementException if there is none.
        val template = v1.getTemplateStoreCategories().toApiResponse().responseObject!!.flatMap { it.templates!! }.first { it.formUuid == null }
        val formId = v1.addFormTemplate(TemplateStoreAddRequest(template.id)).toApiResponse().responseObject!!

        // Because keys is a Set, the comparison below ignores order: after the add, the list must
        // hold every earlier key plus formId, and nothing else.
        val after = v3.getFormList(before.hash!!).body()!!
        assertNotEquals(before.hash, after.hash)
        assertEquals(before.formsList.keys + formId, after.formsList.keys)
        val form = v3.getForm(formId).body()!!
        assertEquals(template.name, form.name)
        // single throws unless exactly one version comes back for the active version id.
        val version = v1.getFormVersions(IdListRequest(form.activeVersionId)).toApiResponse().responseObject!!.single()
        assertTrue(version.htmlEdit!!.contains("DraftController.start"))
        // Confirms that the add went out as a PUT to the v1 Form path under the en-US segment.
        assertTrue(server.calls.contains("PUT /mobileapi/v1/en-US/Form"))
    }
}
