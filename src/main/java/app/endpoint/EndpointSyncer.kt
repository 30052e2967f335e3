/*
 * Downloads endpoint configuration from the unauthenticated v3 API and mirrors it in local storage
 * and the database. syncEndpoints lists the endpoints and fetches each one's details. It stores
 * them through saveEndpointDetails and then downloads the two logo files. The save must come
 * first, because downloadFile only fetches files whose FileEntity rows already exist. Both
 * download paths, the blocking execute in downloadFile and the suspending awaitResponse in
 * fetchEndpointFile, end in writeFileAndRecord, which updates the file row and writes the bytes to
 * persistent storage.
 */
package app.endpoint

import android.content.Context
import android.util.Log
import app.api.ApiV3
import app.model2.EndpointEntity
import app.model2.FileEntity
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import com.ixtadex.inspect4all.common.api.v3.model.file.FileSourceType
import com.ixtadex.inspect4all.common.database.AppDatabase
import retrofit2.Response
import retrofit2.awaitResponse
import com.google.gson.Gson
import app.storage2.BaseStorage2
import app.storage2.PersistentStorage
import okhttp3.ResponseBody
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * Endpoint sync, aka sync endpoint.json
 */
class EndpointSyncer(val repository: ApiV3) {

    /**
     * Runs the endpoint sync off the main thread; true when storage holds an endpoint afterwards.
     */
    suspend fun fetchEndpoint(context: Context): Boolean {
        val ready = Ref.ObjectRef<Boolean?>()
        fetchLatestEndpointSynchronous(ready, this, context)
        // ready starts with a null element, and any result other than true from
        // fetchLatestEndpointSynchronous, null included, yields false.
        return ready.element == true
    }


    /**
     * Every request uses the blocking execute(), and an IOException from any of them escapes and
     * stops the remaining endpoints.
     */
    @Throws(IOException::class)
    fun syncEndpoints(context: Context) {

        // requesting a list of all available endpoints
        val endpointListResponse =
            repository.apiVersion3ServiceNoAuth.getEndpointList(null).execute()
                ?: return

        // A failed list request ends the sync quietly and saves nothing.
        if (endpointListResponse.isSuccessful) {
            val endpoints = endpointListResponse.body()
                ?.endpoints
                ?: return

            for (endpoint in endpoints.entries) {
                val endpointId = endpoint.key

                // getting details of each endpoint
                val endpointDetailsResponse =
                    repository.apiVersion3ServiceNoAuth.getEndpointDetails(endpointId).execute()
                        ?: continue

                if (endpointDetailsResponse.isSuccessful) {
                    val body = endpointDetailsResponse.body()
                        ?: continue

                    // This must precede the downloads: saveEndpointDetails inserts the logo
                    // FileEntity rows that downloadFile looks up, and without a row downloadFile
                    // returns false.
                    saveEndpointDetails(body, context)


                    // The Boolean results are ignored, so a failed logo download does not stop the
                    // loop.
                    downloadFile(body.logoFileId, body.id, context)

                    downloadFile(body.logoWhiteFileId, body.id, context)
                }
            }
        }
    }


    suspend fun fetchEndpointFile(fileId: String, endpointId: String, context: Context): Boolean {
        // A missing FileEntity row returns false before any request; unlike downloadFile, the
        // request suspends on awaitResponse instead of blocking.
        val file = AppDatabase.getInstance(context)
            .endpointDao()
            .findById(fileId)
            ?: return false

        val fileForDownloadResponse =
            repository.apiVersion3ServiceNoAuth.getFileForDownload(
                file.id,
                FileSourceType.ENDPOINT,
                endpointId,
                null,
                null,
                null,
                null
            ).awaitResponse()

        return writeFileAndRecord(file, fileForDownloadResponse, context)
    }


    /**
     * @return true if file saved successfully
     */
    private fun writeFileAndRecord(
        file: FileEntity,
        fileForDownloadResponse: Response<ResponseBody>,
        context: Context
    ): Boolean {

        // A null body, as on a non-successful response, returns false and leaves the stored row
        // untouched.
        val body = fileForDownloadResponse.body()
            ?: return false

        // The row is updated before saveFile runs, so it is stored as downloaded whatever saveFile
        // returns.
        file.downloaded = true

        // if file name was retrieved
        fileForDownloadResponse
            .headers()["Content-Disposition"]
            ?.let {

                // extension is the text after the last dot of the file name, without its closing quote
                Regex("(?<=\\.)[^.\"]*(?=\"?$)")
                    .find(it)
                    ?.value
                    ?.let { ext -> file.extension = "." + ext }
            }

        // write data to database
        AppDatabase
            .getInstance(context)
            .endpointDao()
            .update(file)

        // Saves under the file id plus its extension. For example, a Content-Disposition of
        // attachment; filename="logo.png" yields ".png". A header with no dot, or with no
        // Content-Disposition at all, keeps the previous extension, which is "" for rows inserted
        // by saveEndpointDetails.
        return PersistentStorage(context).saveFile(
            file.id,
            file.extension,
            body.bytes()
        )
    }


    @Throws(IOException::class)
    private fun downloadFile(fileId: String?, endpointId: String, context: Context): Boolean {
        // A null fileId, or an id with no stored row, returns false before any network call.
        val file =
            AppDatabase.getInstance(context)
                .endpointDao()
                .findById(fileId ?: return false)
                ?: return false

        val fileForDownloadResponse =
            repository.apiVersion3ServiceNoAuth.getFileForDownload(
                file.id,
                FileSourceType.ENDPOINT,
                endpointId,
                null,
                null,
                null,
                null
            ).execute()

        return writeFileAndRecord(file, fileForDownloadResponse, context)
    }


    /**
     * @param details endpoint details model
     */
    fun saveEndpointDetails(
        details: EndpointDetailsModel,
        context: Context
    ) {
        val db = AppDatabase.getInstance(context)
        val storage: BaseStorage2 = PersistentStorage(context)

        // The details are kept as JSON in endpoint.json in persistent storage; an encoding failure
        // is only logged, and the database writes below still run.
        Gson().toJson(details)?.let {
            val file = storage.getFile("endpoint.json")

            try {
                storage.writeBytes(file, it.toByteArray(charset("UTF-8")))
            } catch (e: UnsupportedEncodingException) {
                Log.e("Storage", "Could not convert data to bytes", e)
            }
        }

        // These are placeholder rows with an empty extension and downloaded set to false, filled
        // in later by writeFileAndRecord.
        db.endpointDao().apply {

            // default entries
            insert(
                FileEntity(
                    details.logoFileId,
                    "",
                    false
                )
            )

            insert(
                FileEntity(
                    details.logoWhiteFileId,
                    "",
                    false
                )
            )
        }

        db.userDao().apply {
            // Each feature flag is true whenever its feature object is present, whatever it
            // contains; promotionEnabled stays nullable and is null when register is absent.
            saveEntry(
                EndpointEntity(
                    details.id,
                    details.version,
                    details.features?.anonymousLogin != null,
                    details.branding,
                    details.features?.forgotPassword != null,
                    details.features?.multipleDeviceSessions != null,
                    details.features?.register != null,
                    details.features?.register?.promotionEnabled,
                    details.logoFileId,
                    details.logoWhiteFileId
                )
            )
        }
    }
}
