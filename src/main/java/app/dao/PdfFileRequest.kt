package app.dao

import android.content.Context
import app.model2.DocumentFileEntity

/**
 * Asks for one PDF file: its files_v3 row is stored with downloaded left at 0, so the next file
 * sync fetches it for the document whose pdf_file_id it matches.
 */
class PdfFileRequest(context: Context) {

    private val files = FilesTable(context)

    fun request(file: DocumentFileEntity): Int = files.insert(file)
}
