/*
 * Declares the Retrofit endpoints of the version 2 API for cases, case files and notes, documents,
 * blobs, tasks, draft requests, data sources, groups, notifications and users. Unlike the version
 * 1 service, replies decode straight into the model types with no shared envelope. The exception
 * is the data source calls, whose replies come back inside DataSourceWrapperModel. Single items
 * are addressed by an id in the path, and for cases and tasks GET, POST and DELETE on the same
 * path read, update and remove one item. Binary downloads return a raw ResponseBody, and file
 * uploads are sent as multipart.
 */
package app.api

import com.ixtadex.inspect4all.common.api.v2.model.request.model.CaseNoteRequestModel
import com.ixtadex.inspect4all.common.api.v2.model.request.model.DraftRequest
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.DraftRequestModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceAuthenticateModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceMessageModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceStartModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceWrapperModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataModel
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method returns Retrofit's Response, so HTTP error statuses do not throw and callers must
 * check isSuccessful; network and decoding failures are thrown from the suspend call.
 */
interface ApiV2Service
{
    /*
     * CASE
     */

    @GET("case/{id}")
    suspend fun getCase(@Path("id") caseId: String): Response<CaseModel>

    // All three query values are non-null, so each request always carries caseCount,
    // lowestCaseVersion and caseVersion exactly as passed.
    @GET("case")
    suspend fun getCases(
        @Query("caseCount") caseCount: Int,
        @Query("lowestCaseVersion") lowestCaseVersion: Long,
        @Query("caseVersion") caseVersion: Long
    ): Response<CaseListModel>

    // The path id and the CaseModel body are passed separately, so nothing here checks that they
    // refer to the same case.
    @POST("case/{id}")
    suspend fun updateCase(@Path("id") caseId: String, @Body body: CaseModel): Response<CaseModel>

    // The reply is decoded as a CaseModel, the same type that the case read and update calls
    // return.
    @DELETE("case/{id}")
    suspend fun deleteCase(@Path("id") caseId: String): Response<CaseModel>


    /*
     * CASE FILE
     */

    @GET("casefile/{id}")
    suspend fun getCaseFile(@Path("id") caseId: String): Response<CaseModel>

    // The parameter is named fileId here while getCaseFile names it caseId, but both fill the same
    // id segment of casefile/{id}.
    @DELETE("casefile/{id}")
    suspend fun deleteCaseFile(@Path("id") fileId: String): Response<CaseModel>

    // Multipart requires every body parameter to be a part. The caller builds the
    // MultipartBody.Part with its form name and content type, while the path id and the caseId
    // query travel outside the multipart body.
    @POST("casefile/{id}")
    @Multipart
    suspend fun uploadCaseFile(
        @Path("id") id: String,
        @Query("caseId") caseId: String,
        @Part file: MultipartBody.Part
    ): Response<CaseModel>


    /*
     * CASENOTE
     */

    @POST("casenote/{id}")
    suspend fun updateCaseNote(@Path("id") id: String, @Body body: CaseNoteRequestModel): Response<CaseModel>


    /*
     * CASENOTEFILE
     */

    @POST("casenotefile/{id}")
    @Multipart
    suspend fun uploadCaseNoteFile(
        @Path("id") id: String,
        @Query("caseNoteId") caseNoteId: String,
        @Part file: MultipartBody.Part
    ): Response<CaseModel>


    /*
     * DOCUMENT
     */

    @GET("document/{id}/actionimport")
    suspend fun fetchDocumentData(@Path("id") id: String): Response<String>


    /*
     * DOCUMENTDATA
     */

    @GET("form/{id}/actiondocumentlist")
    suspend fun fetchDataSourceList(
        @Path("id") id: String,
        @Query("searchText") searchText: String?
    ): Response<DocumentDataModel>


    /*
     * BLOB
     */

    @GET("blob/{id}/download")
    suspend fun downloadBlobFile(
        @Path("id") id: String,
        @Query("sourceId") sourceId: String,
        @Query("sourceType") sourceType: String,
        @Query("mode") mode: String,
        @Query("size") size: String,
        @Query("upscale") upscale: Boolean
    ): Response<ResponseBody>


    /*
     * CASE FRAGMENT
     */

    @GET("case/{id}/downloaddocumentfragment")
    suspend fun downloadCaseDocumentFragment(@Path("id") id: String): Response<ResponseBody>


    //region Task
    /*
     * TASK
     */

    @GET("task/{id}")
    suspend fun getTask(@Path("id") id: String): Response<TaskModel>

    // from and until are plain strings sent as written, so the caller must format them the way the
    // server expects.
    @GET("task")
    suspend fun getTasks(
        @Query("from") from: String,
        @Query("until") until: String,
        @Query("taskCount") taskCount: Int,
        @Query("taskVersion") taskVersion: Long
    ): Response<TaskListModel>

    // Response<Unit> means any reply body is discarded, and success is judged from the status code
    // alone.
    @POST("task/{id}")
    suspend fun updateTask(@Path("id") id: String, @Body body: TaskModel): Response<Unit>

    // As with updateTask, only the status of the response carries information.
    @DELETE("task/{id}")
    suspend fun deleteTask(@Path("id") id: String): Response<Unit>
    //endregion Task


    //region DraftRequest
    /*
     * DRAFTREQUEST
     */

    @PUT("draft")
    suspend fun saveDraftRequest(@Body body: DraftRequest): Response<DraftRequestModel>
    //endregion DraftRequest


    //region DataSource
    /*
    * DATASOURCE
    */

    @GET("datasource/{id}/actionauthenticate")
    suspend fun authenticateDataSource(
        @Path("id") id: String,
        @Query("formId") formId: String
    ): Response<DataSourceWrapperModel<DataSourceAuthenticateModel>>

    // Each data source action shares the id path segment and a formId query, and its payload
    // arrives inside DataSourceWrapperModel, typed per action.
    @GET("datasource/{id}/actionstart")
    suspend fun startDataSource(
        @Path("id") id: String,
        @Query("formId") formId: String,
        @Query("scanText") scanText: String
    ): Response<DataSourceWrapperModel<DataSourceStartModel>>

    // searchText is non-null here, so it is always sent; in fetchDataSourceList it is nullable,
    // and Retrofit omits a query parameter whose value is null.
    @GET("datasource/{id}/actionlist")
    suspend fun listDataSource(
        @Path("id") id: String,
        @Query("formId") formId: String,
        @Query("searchText") searchText: String,
        @Query("listId") listId: String
    ): Response<DataSourceWrapperModel<DataSourceListModel>>

    @GET("datasource/{id}/actionmessage")
    suspend fun getDataSourceMessage(
        @Path("id") id: String,
        @Query("formId") formId: String,
        @Query("messageId") messageId: String
    ): Response<DataSourceWrapperModel<DataSourceMessageModel>>

    // The import payload is typed as a String inside the wrapper, so any structure it has is left
    // for the caller to parse.
    @GET("datasource/{id}/actionimport")
    suspend fun importDataSource(
        @Path("id") id: String,
        @Query("formId") formId: String,
        @Query("dataId") dataId: String
    ): Response<DataSourceWrapperModel<String>>
    //endregion DataSource


    //region Group
    /*
    * GROUP
    */

    @GET("group")
    suspend fun getGroups(@Query("groupCount") groupCount: Int, @Query("groupVersion") groupVersion: Long): Response<GroupListModel>

    @GET("group/{id}")
    suspend fun getGroup(@Path("id") id: String): Response<GroupModel>
    //endregion Group


    //region Notification
    /*
     * NOTIFICATION
     */

    @GET("notification")
    suspend fun getNotifications(
        @Query("from") from: String,
        @Query("until") until: String,
        @Query("NotificationCount") notificationCount: Int,
        @Query("NotificationVersion") notificationVersion: Long
    ): Response<NotificationListModel>

    // Query names are sent exactly as written, so the list call above uses capitalized
    // NotificationCount and NotificationVersion, while the group and user lists use lowercase
    // keys.
    @GET("notification/{id}")
    suspend fun getNotification(@Path("id") notificationId: String): Response<NotificationModel>
    //endregion Notification


    //region User
    /*
     * USER
     */

    @GET("user")
    suspend fun getUsers(@Query("userCount") userCount: Int, @Query("userVersion") userVersion: Long): Response<GroupMemberListModel>

    // A single user is decoded into GroupMemberModel, and getUsers returns a GroupMemberListModel.
    @GET("user/{id}")
    suspend fun getUser(@Path("id") userId: String): Response<GroupMemberModel>
    //endregion User
}
