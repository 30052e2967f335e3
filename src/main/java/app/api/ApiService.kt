/*
 * Declares the HTTP calls the app makes to its server, and Retrofit builds the working
 * implementation at runtime from the annotations. Login and registration are sent to a path that
 * includes an endpoint id. OTP, SMS and password-change calls take a caller-supplied Authorization
 * header. Token calls refresh, migrate or delete tokens, and read calls fetch endpoints,
 * organizations, icons, users, forms, documents and files. Most methods are suspend functions
 * returning Response, so the caller checks the status code itself. The three methods that return
 * Call instead must be run with execute or enqueue before anything is sent.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.ChangePasswordRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.VerifyOtpCodeRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.action.VerifySmsCodeRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.login.LoginUserTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.register.RegisterUserRequest
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.ActionResponse
import com.ixtadex.inspect4all.common.api.v3.model.auth.response.AuthResponse
import com.ixtadex.inspect4all.common.api.v3.model.document.DocumentListModel
import com.ixtadex.inspect4all.common.api.v3.model.document.DocumentModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointListModel
import com.ixtadex.inspect4all.common.api.v3.model.file.FileSourceType
import com.ixtadex.inspect4all.common.api.v3.model.form.FormListModel
import com.ixtadex.inspect4all.common.api.v3.model.form.FormModel
import com.ixtadex.inspect4all.common.api.v3.model.icon.response.IconVersionModel
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationListModel
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationModel
import com.ixtadex.inspect4all.common.api.v3.model.password.RequestPasswordRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.MigrateTokenResponse
import com.ixtadex.inspect4all.common.api.v3.model.token.RefreshTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.token.RefreshTokenResponse
import com.ixtadex.inspect4all.common.api.v3.model.user.UserListModel
import com.ixtadex.inspect4all.common.api.v3.model.user.UserModel
import com.ixtadex.inspect4all.common.api.v3.model.user.request.VerifyTokenRequest
import com.ixtadex.inspect4all.common.api.v3.model.user.response.VerifyTokenResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each path is relative to the base URL of the Retrofit instance that creates this interface. When
 * a suspend function returns Response, an HTTP error status does not throw; only transport or
 * conversion failures do.
 */
interface ApiService {
    //----------------------------------------- authentication -----------------------------------------
    @PUT("endpoint/{id}/loginuser")
    suspend fun loginUser(
        @Path("id") id: String,
        @Body login: LoginUserRequest
    ): Response<AuthResponse>

    /**
     * Uses the same endpoint id path and AuthResponse result as loginUser, but sends a token-based
     * request body to a different path.
     */
    @PUT("endpoint/{id}/loginuserwithtoken")
    suspend fun loginUserWithToken(
        @Path("id") id: String,
        @Body login: LoginUserTokenRequest
    ): Response<AuthResponse>

    /**
     * Registration is a POST with a RegisterUserRequest body. It returns the same AuthResponse
     * type as the two login calls, so callers can handle all three results the same way.
     */
    @POST("endpoint/{id}/registeruser")
    suspend fun registerUser(
        @Path("id") id: String,
        @Body registration: RegisterUserRequest
    ): Response<AuthResponse>

    //----------------------------------------- otp -----------------------------------------

    @POST("authorize/active/verifyotpcode")
    suspend fun verifyOtpCode(
        @Header("Authorization") authorization: String,
        @Body verification: VerifyOtpCodeRequest
    ): Response<ActionResponse>

    //---------------------------------------------- sms ----------------------------------------------

    @POST("authorize/active/sendtextmessagecode")
    suspend fun sendSmsCode(@Header("Authorization") authorization: String): Response<ActionResponse>

    /**
     * Retrofit sends the authorization string exactly as given and adds no scheme prefix. The
     * caller must therefore build the complete header value for this call and for the other
     * header-authorized calls.
     */
    @POST("authorize/active/verifytextmessagecode")
    suspend fun verifySmsCode(
        @Header("Authorization") authorization: String,
        @Body verification: VerifySmsCodeRequest
    ): Response<ActionResponse>

    //----------------------------------------- password -----------------------------------------
    @POST("endpoint/{id}/requestpassword")
    suspend fun requestPassword(
        @Path("id") deviceId: String,
        @Body request: RequestPasswordRequest
    ): Response<Unit>

    /**
     * Only sends the authorization header and the ChangePasswordRequest body. The outcome comes
     * back as an ActionResponse, or as an error status in the Response.
     */
    @POST("authorize/active/changepassword")
    suspend fun changePassword(
        @Header("Authorization") authorization: String,
        @Body password: ChangePasswordRequest
    ): Response<ActionResponse>

    //----------------------------------------- token -----------------------------------------

    @POST("token/active")
    suspend fun requestTokenRefresh(
        @Body refresh: RefreshTokenRequest
    ): Response<RefreshTokenResponse>

    /**
     * Migration is a PUT on the collection path "token", while refresh is a POST on
     * "token/active". Mixing up the two paths or verbs reaches a different server operation.
     */
    @PUT("token")
    suspend fun migrateToken(
        @Body migrate: MigrateTokenRequest
    ): Response<MigrateTokenResponse>

    /**
     * Both values are sent as URL query parameters. The Boolean is converted to its string form,
     * for example "true" or "false".
     */
    @DELETE("token/active")
    suspend fun deleteToken(
        @Query("accessToken") accessToken: String,
        @Query("dataLoss") dataLoss: Boolean
    ): Response<Unit>

    //----------------------------------------- endpoint -----------------------------------------

    @GET("endpoint")
    fun getEndpointList(@Query("endpointsHash") endpointsHash: String?): Call<EndpointListModel>

    /**
     * Returns a Call rather than suspending, like getEndpointList. Nothing is requested until the
     * caller runs execute, which blocks the calling thread, or enqueue, which runs it
     * asynchronously.
     */
    @GET("endpoint/{id}")
    fun getEndpointDetails(@Path("id") id: String): Call<EndpointDetailsModel>

    //----------------------------------------- organization -----------------------------------------

    @GET("organization")
    @Throws
    suspend fun getOrganizationList(@Query("organizationsHash") organizationsHash: String): Response<OrganizationListModel>

    /**
     * Fetches one organization by id through a suspend call. A missing or unauthorized id shows up
     * as the Response status code, not as an exception.
     */
    @GET("organization/{id}")
    @Throws
    suspend fun getOrganization(@Path("id") id: String): Response<OrganizationModel>

    //----------------------------------------- icon -----------------------------------------

    @GET("icon/{id}")
    @Throws
    suspend fun getIconVersion(@Path("id") id: String): Response<IconVersionModel>

    /**
     * The format query parameter is a non-null String, so every icon download request carries it.
     * The raw bytes come back as a ResponseBody, which the caller must close after reading.
     */
    @GET("icon/{id}/download")
    @Throws
    suspend fun getIconData(
        @Path("id") id: String,
        @Query("format") format: String
    ): Response<ResponseBody>

    //------------------------------------------- token -------------------------------------------
    @POST("user/{id}/verifytoken")
    suspend fun verifyToken(@Path("id") id: String,
        @Body request: VerifyTokenRequest): Response<VerifyTokenResponse>

    //----------------------------------------- user -----------------------------------------

    @GET("user")
    @Throws
    suspend fun getUserList(@Query("usersHash") usersHash: String): Response<UserListModel>

    /**
     * Fetches one user by id. getUserList reaches the collection path "user" instead.
     */
    @GET("user/{id}")
    @Throws
    suspend fun getUser(@Path("id") id: String): Response<UserModel>

    //----------------------------------------- form -----------------------------------------

    @GET("form")
    @Throws
    suspend fun getFormList(@Query("formsHash") formsHash: String): Response<FormListModel>

    /**
     * Fetches one form by id from "form/{id}". The list variant uses "form" with a formsHash query
     * value.
     */
    @GET("form/{id}")
    @Throws
    suspend fun getForm(@Path("id") id: String): Response<FormModel>

    //----------------------------------------- document -----------------------------------------

    @GET("document")
    @Throws
    suspend fun getDocumentList(
        @Query("documentsHash") documentsHash: String,
        @Query("filterPersonalByUser") filterPersonalByUser: String
    ): Response<DocumentListModel>

    /**
     * GET and deleteDocument share the path "document/{id}" and differ only in the HTTP verb.
     */
    @GET("document/{id}")
    @Throws
    suspend fun getDocument(@Path("id") id: String): Response<DocumentModel>

    /**
     * The Unit result means the response body is discarded. Success can be read only from the
     * Response status.
     */
    @DELETE("document/{id}")
    @Throws
    suspend fun deleteDocument(@Path("id") id: String): Response<Unit>

    //----------------------------------------- file download -----------------------------------------

    @GET("file/{id}/download")
    @Throws
    suspend fun downloadFile(
        @Path("id") id: String,
        @Query("sourceType") sourceType: FileSourceType,
        @Query("sourceId") sourceId: String,
        @Query("upscale") upscale: Boolean?,
        @Query("mode") mode: String?,
        @Query("size") size: String?,
        @Query("quality") quality: Int?
    ): Response<ResponseBody>

    @GET("file/{id}/download")
    @Throws
    fun getFileForDownload(
        @Path("id") id: String,
        @Query("sourceType") sourceType: FileSourceType,
        @Query("sourceId") sourceId: String,
        @Query("upscale") upscale: Boolean?,
        @Query("mode") mode: String?,
        @Query("size") size: String?,
        @Query("quality") quality: Int?
    ): Call<ResponseBody>
}
