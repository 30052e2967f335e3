/*
 * Sends each stored share request to the API and drops the requests that are settled. Requests are
 * read from NoteDao, cast to ExportRequestRecord and sent one by one inside runBlocking, so
 * performSync returns only after all of them are tried.
 */
package app.sync

import android.content.Context
import app.api.Api
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import app.dao.NoteDao
import app.model2.ExportRequestRecord
import syncadapter.BaseSyncTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Call API to share Documents.
 */
class PushDocumentShares(context: Context) : BaseSyncTask(context) {

    override fun performSync() {
        runBlocking(Dispatchers.IO) {
            val api = Api(context)
            val noteDao = NoteDao(context)

            var sent = 0
            var refused = 0

            for (record in noteDao.findAll(false)) {
                val share = record as ExportRequestRecord
                val response = api.shareDocument(
                    share.documentUuid,
                    share.toEmail,
                    share.message,
                    share.asPdf,
                    share.asDocx
                )

                val objectResponse = parseResponse(response)

                // When isAccess holds but the server did not take the share, the request is kept
                // for the next run. When isAccess fails, the request is counted as refused and
                // deleted, so it is not retried.
                if (response.isAccess()) {
                    if (objectResponse) {
                        sent++

                        // Delete request
                        noteDao.delete(share)
                    }
                } else {
                    refused++

                    // Delete request
                    noteDao.delete(share)
                }
            }
        }
    }

    /** The server's answer to one share: true when it took the share. */
    private fun parseResponse(response: ApiV1Response<Boolean>): Boolean = response.responseObject == true
}
