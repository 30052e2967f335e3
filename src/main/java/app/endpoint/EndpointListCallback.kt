/*
 * Handles the endpoint list response by requesting details only for endpoints whose id and etag
 * pair is not already stored. For each detail it saves the record, downloads two logo files and
 * prunes file rows that no table references. All follow-up work runs in IO-dispatcher coroutines
 * launched from Retrofit callbacks, so work for different endpoints can overlap, and nothing here
 * awaits or cancels it. Failures of either request are ignored.
 */
package app.endpoint

import android.content.Context
import app.dao.EndpointStore.EndpointDefaults
import app.storage2.PersistentStorage
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointListModel
import com.ixtadex.inspect4all.common.database.AppDatabase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

class EndpointListCallback(
    private val helper: EndpointSyncer,
    private val context: Context,
) : Callback<EndpointListModel> {

    override fun onResponse(call: Call<EndpointListModel>, response: Response<EndpointListModel>) {
        if (response != null && response.isSuccessful) {
            val endpoints = response.body()
            val database = AppDatabase.getInstance(context)
            // The coroutine belongs to a new scope that is tied to nothing, so the DAO lookups and
            // enqueue calls inside it outlive this callback.
            CoroutineScope(Dispatchers.IO).launch {
                // Each entry is destructured into its id and etag. A row found by getByIdAndTime
                // means that version is already stored, so no details request is made. A null body
                // skips all of this.
                endpoints?.endpoints?.forEach { (endpointId, etag) ->
                    if (database.userDao().getByIdAndTime(endpointId, etag) == null) {
                        helper.repository.apiVersion3ServiceNoAuth.getEndpointDetails(endpointId).enqueue(object : Callback<EndpointDetailsModel> {
                            override fun onResponse(
                                call: Call<EndpointDetailsModel>,
                                response: Response<EndpointDetailsModel>,
                            ) {
                                if (response != null && response.isSuccessful) {
                                    val body = response.body()
                                    body?.let {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            // Saving comes before the downloads and the cleanup,
                                            // so the cleanup query below sees whatever
                                            // saveEndpointDetails wrote.
                                            helper.saveEndpointDetails(it, context)
                                            try {
                                                // If the first download throws IOException, the
                                                // white logo is not attempted. Exceptions of other
                                                // types leave the coroutine and skip the cleanup.
                                                helper.fetchEndpointFile(it.logoFileId, it.id, context)
                                                helper.fetchEndpointFile(it.logoWhiteFileId, it.id, context)
                                            } catch (e: IOException) {
                                                // A logo that cannot be downloaded is skipped; the
                                                // cleanup below still runs.
                                            }
                                            val database = AppDatabase.getInstance(context)
                                            val fileDao = database.endpointDao()
                                            // Selects the files that none of the referencing tables points to any more.
                                            val queryBuilder = StringBuilder("SELECT files.* FROM files")
                                            // With no configured tables the query selects every
                                            // files row, and each of those rows is then processed
                                            // as unreferenced.
                                            val query = if (EndpointDefaults.endpointFields.isEmpty()) {
                                                queryBuilder.toString()
                                            } else {
                                                // Each table with columns adds one join that matches
                                                // any of its columns. For example, table t with
                                                // columns a and b appends " LEFT JOIN t ON files.id
                                                // = t.a OR files.id = t.b".
                                                for ((table, columns) in EndpointDefaults.endpointFields) {
                                                    if (columns.isNotEmpty()) {
                                                        queryBuilder.append(" LEFT JOIN $table ON")
                                                        columns.forEachIndexed { index, column ->
                                                            if (index > 0) {
                                                                queryBuilder.append(" OR")
                                                            }
                                                            queryBuilder.append(" files.id = $table.$column")
                                                        }
                                                    }
                                                }
                                                // Every column of every table gets an IS NULL test,
                                                // and the tests are joined by AND, so a files row is
                                                // selected only when no join matched it. For t with
                                                // a and b this gives " WHERE a IS NULL AND b IS
                                                // NULL".
                                                queryBuilder.append(" WHERE")
                                                var conditionCount = 0
                                                for (columns in EndpointDefaults.endpointFields.values) {
                                                    for (column in columns) {
                                                        if (conditionCount > 0) {
                                                            queryBuilder.append(" AND")
                                                        }
                                                        queryBuilder.append(" $column IS NULL")
                                                        conditionCount++
                                                    }
                                                }
                                                queryBuilder.toString()
                                            }
                                            // The query is rebuilt and run again for every details
                                            // response, not once per list.
                                            val files = fileDao.queryByFilter(SimpleSQLiteQuery(query))
                                            files.forEach { file ->
                                                val dir = File(context.getFilesDir(), "persistent")
                                                // A null name, or a file already missing from the
                                                // persistent folder, leaves nothing on disk to
                                                // delete, so the row is removed at once.
                                                if (file.fileName != null && File(dir, file.fileName!!)
                                                        .exists()
                                                ) {
                                                    // The row is only dropped once the stored file is gone.
                                                    if (PersistentStorage(context).deleteFile(file.fileName)
                                                    ) {
                                                        database.endpointDao().delete(file)
                                                    }
                                                } else {
                                                    database.endpointDao().delete(file)
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Nothing is saved on failure, so the getByIdAndTime check will not
                            // find this pair on a later list response.
                            override fun onFailure(call: Call<EndpointDetailsModel>, t: Throwable) {
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * A failed list request fetches no details and runs no cleanup.
     */
    override fun onFailure(call: Call<EndpointListModel>, t: Throwable) {
    }
}
