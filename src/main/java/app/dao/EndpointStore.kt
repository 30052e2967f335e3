/*
 * Declares persistence operations for FileEntity records, with lookups by id or by a raw
 * SupportSQLiteQuery; endpointFields names the two logo file id fields under the key endpoints.
 */
package app.dao

import app.model2.FileEntity
import androidx.sqlite.db.SupportSQLiteQuery as EndpointFilter

interface EndpointStore {
    companion object EndpointDefaults {
        val endpointFields = hashMapOf(
            "endpoints" to listOf("logoFileId", "logoWhiteFileId")
        )
    }

    fun insert(entity: FileEntity): Long

    fun update(entity: FileEntity)

    fun delete(entity: FileEntity)

    fun queryByFilter(filter: EndpointFilter): List<FileEntity>

    fun findById(id: String): FileEntity

}
