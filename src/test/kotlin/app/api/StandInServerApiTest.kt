package app.api

import app.network.ServerSetting
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.AuthErrorCode
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateMethod
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.RefreshTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.TokenErrorCode
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StandInServer

/** The v3 API (ApiService) against the stand-in server: endpoints, login and tokens, a hashed list. */
class StandInServerApiTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() {
            server = StandInServer.start()
            System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
        }

        @AfterClass @JvmStatic fun stop() {
            server.stop()
            System.clearProperty(ServerSetting.PROPERTY)
        }
    }

    private fun v3(token: String? = null): ApiService = Retrofit.Builder()
        .baseUrl(ServerSetting.baseUrl("https://api.example/mobileapi/v3/"))
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)

    private fun login(password: String) = runBlocking {
        v3().loginUser("ep-1", LoginUserRequest(DeviceType.Phone, "en", "inspector@example.test", password)).body()!!
    }

    @Test
    fun endpointLoginTokensAndHashedList() = runBlocking {
        val endpoints = v3().getEndpointList(null).execute().body()!!
        val details = v3().getEndpointDetails(endpoints.endpoints.keys.single()).execute().body()!!
        assertEquals("Stand-in Inspections", details.name)
        assertTrue(details.isRegistrationEnabled())

        assertEquals(AuthErrorCode.InvalidCredentials, login("wrong").errorCode)
        val authorize = login("Inspect-2024").result!!.authorizeToken
        val first = v3().migrateToken(MigrateTokenRequest(authorize, null, MigrateMethod.MigrateAuthorizeToken)).body()!!.token

        // A refresh hands out a new pair; the used refresh token and the old access token stop working.
        val second = v3().requestTokenRefresh(RefreshTokenRequest(first.refreshToken)).body()!!.token
        assertEquals(TokenErrorCode.InvalidCredentials, v3().requestTokenRefresh(RefreshTokenRequest(first.refreshToken)).body()!!.error)
        assertEquals(401, v3(first.accessToken).getFormList("").code())

        // The list's hash comes back unchanged while the forms are, so the second sync stops there.
        val forms = v3(second.accessToken).getFormList("").body()!!
        assertEquals(setOf("form-1", "form-2"), forms.formsList.keys)
        assertEquals(forms.hash, v3(second.accessToken).getFormList(forms.hash!!).body()!!.hash)
        assertTrue(server.calls.contains("PUT /mobileapi/v3/endpoint/ep-1/loginuser"))
    }
}
