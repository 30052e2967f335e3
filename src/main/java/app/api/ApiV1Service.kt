/*
 * Declares the Retrofit endpoints of the version 1 API for drafts, drafts made from documents,
 * asset and blob downloads, follow-ups, form versions, form templates, content redirects, document
 * sharing and introduction packs. Every call is a suspend function, so Retrofit runs it without
 * blocking and resumes the caller with the result. Most replies are decoded into ApiV1Response
 * with a payload type per endpoint. The download calls instead return the raw ResponseBody, which
 * the caller must read and close itself. Paths are relative and resolve against the base URL of
 * the Retrofit instance that creates this service.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v1.model.request.BlobRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.DocumentShareRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.DraftFromDocumentRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.FollowUpRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.IdListRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.SaveDraftRequest
import com.ixtadex.inspect4all.common.api.v1.model.request.TemplateStoreAddRequest
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftModel
import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftsModel
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplateCategory
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormVersionModel
import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Each method returns Retrofit's Response, so an HTTP error status does not throw: the caller must
 * check isSuccessful before using the body, which is null on error. Connection or parsing failures
 * still surface as exceptions from the suspend call. Several reads, such as getDraftsByIds and
 * getFormVersions, use POST with an IdListRequest body rather than query parameters. deleteDraft
 * and deleteForm pass their id as an id query parameter on a DELETE.
 */
interface ApiV1Service
{
    /*
     * DRAFT
     */

    // CreateDraft
    @PUT("Draft")
    suspend fun createDraft(@Body request: SaveDraftRequest): Response<ApiV1Response<Unit>>

    // GetDraftsByIds
    @POST("Draft")
    suspend fun getDraftsByIds(@Body request: IdListRequest): Response<ApiV1Response<List<DraftModel>>>

    // GetFormsDrafts
    @POST("FormsDrafts")
    suspend fun getFormsDrafts(): Response<ApiV1Response<DraftsModel>>

    // SendDraft
    @PUT("Draft")
    suspend fun updateDraft(@Body request: SaveDraftRequest): Response<ApiV1Response<Unit>>

    // DeleteDraft
    @DELETE("Draft")
    suspend fun deleteDraft(@Query("id") draftId: String): Response<ApiV1Response<Boolean>>


    /*
     * DOCUMENT
     */

    // CreateDraftFromDocument
    @PUT("Draft/FromDocument")
    suspend fun createDraftFromDocument(@Body request: DraftFromDocumentRequest): Response<ApiV1Response<Boolean>>


    /*
     * DOWNLOAD
     */

    // RequestMobileAssets
    @POST("MobileAssets")
    suspend fun requestMobileAssets(): Response<ApiV1Response<String>>

    // DownloadMobileAssets
    @POST("DownloadMobileAssets")
    suspend fun downloadMobileAssets(): Response<ResponseBody>

    // DownloadBlobs
    @POST("DownloadBlob")
    suspend fun downloadBlob(@Body request: BlobRequest): Response<ResponseBody>


    /*
     * FOLLOW-UP
     */

    // CreateFollowUp
    @POST("FollowUp")
    suspend fun createFollowUp(@Body request: FollowUpRequest): Response<ApiV1Response<Boolean>>


    // GetFormVersions
    @POST("FormVersion")
    suspend fun getFormVersions(@Body request: IdListRequest): Response<ApiV1Response<List<FormVersionModel>>>


    /*
     * FORM
     */

    // AddFormTemplate
    @PUT("Form")
    suspend fun addFormTemplate(@Body request: TemplateStoreAddRequest): Response<ApiV1Response<String>>

    // DeleteForm
    @DELETE("Form")
    suspend fun deleteForm(@Query("id") templateId: String): Response<ApiV1Response<Boolean>>

    // GetTemplateStoreCategories
    @POST("TemplateStore")
    suspend fun getTemplateStoreCategories(): Response<ApiV1Response<List<FormTemplateCategory>>>


    /*
     * CONTENT
     */

    // GetContentUrl
    @POST("ContentRedirect")
    suspend fun redirectContent(@Body request: ContentRedirectRequest): Response<ApiV1Response<String>>


    /*
     * SHARE
     */

    // DocumentShare
    @PUT("DocumentShare")
    suspend fun shareDocument(@Body request: DocumentShareRequest): Response<ApiV1Response<Boolean>>


    //IntroductionPacks
    @GET("IntroductionPacks")
    suspend fun getIntroductionPacks(): Response<ApiV1Response<List<IntroductionPackModel>>>
}
