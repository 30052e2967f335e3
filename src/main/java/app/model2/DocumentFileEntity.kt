/*
 * Describes a stored file by id and extension plus a nullable downloaded value, and converts it to
 * ContentValues for FilesTable2, to and from a Parcel, and from joined Cursor columns starting at
 * a given index.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.FilesTable2

class DocumentFileEntity : SyncEntity {

    var extension: String? = ""
        get() = field ?: ""
    var downloaded: Int? = null

    constructor(fileId: String) : super(fileId)

    override fun getContentUri(): Uri =
        FilesTable2.contentUri

    override fun toContentValues(): ContentValues {
        val contentValues = super.toContentValues()
        contentValues.put("extension", extension)
        // A null downloaded is left out, so an update keeps the row's current value.
        if (downloaded != null) {
            contentValues.put("downloaded", downloaded)
        }
        return contentValues
    }

    val fileName: String
        get() = this.uniqueIdentifier + extension

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(extension)
        dest.writeValue(downloaded)
    }

    constructor(parcel: Parcel) : super(parcel) {
        extension = ""
        val extension = parcel.readString()
        if (extension != null) {
            this.extension = extension
        }
        downloaded = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    constructor(fileId: String, extension: String, downloaded: Int) : super(fileId) {
        this.extension = extension
        this.downloaded = downloaded
    }

    /**
     * Reads extension then downloaded from the columns after the base fields; downloaded is never
     * null here.
     */
    constructor(cursor: Cursor, initialIndex: Int) : super(cursor, initialIndex) {
        extension = ""
        extension = cursor.getString(nextColumnIndex)
        downloaded = cursor.getInt(nextColumnIndex)
    }

    class DocumentFileEntityCreator : Parcelable.Creator<DocumentFileEntity> {
        override fun createFromParcel(parcel: Parcel): DocumentFileEntity {
            return DocumentFileEntity(parcel)
        }

        override fun newArray(size: Int): Array<DocumentFileEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: DocumentFileEntityCreator = DocumentFileEntityCreator()
    }
}
