package app.document2

import android.database.Cursor
import app.cursor.CursorDiffCallback

/**
 * Compares document rows like CursorDiffCallback, by their version in place of date_last_updated
 * (documents have none), and also by their download state: a finished or requested download
 * changes download_required and the file's downloaded flag but not the version, and the row must
 * still be bound again to swap its download button.
 */
class DocumentDiffCallback(oldCursor: Cursor?, newCursor: Cursor?) : CursorDiffCallback(oldCursor, newCursor) {

    override fun readItem(cursor: Cursor): ItemHashes = ItemHashes(
        cursor.getString(cursor.getColumnIndexOrThrow("unique_identifier")), cursor.getString(cursor.getColumnIndexOrThrow("version"))
    )

    private val oldStates = readStates(oldCursor)
    private val newStates = readStates(newCursor)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        super.areContentsTheSame(oldItemPosition, newItemPosition) &&
            oldStates[oldItemPosition] == newStates[newItemPosition]

    private fun readStates(cursor: Cursor?): List<String> {
        if (cursor == null) {
            return emptyList()
        }
        val required = cursor.getColumnIndex("download_required")
        val downloaded = cursor.getColumnIndex("downloaded")
        return (0 until cursor.count).map { i ->
            cursor.moveToPosition(i)
            "${if (required < 0) null else cursor.getString(required)}/${if (downloaded < 0) null else cursor.getString(downloaded)}"
        }
    }
}
