/*
 * Holds a path-and-query string together with its hash for the list-hashes table. It extends
 * SyncEntity directly, so unlike the versioned entities it carries no version. The cursor,
 * ContentValues and Parcel paths each add these two fields right after the superclass data, in the
 * same order.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.ListHashesTable

class PathEntity : SyncEntity {
    lateinit var pathAndQuery: String
    lateinit var hash: String
    override fun getContentUri(): Uri {
        return ListHashesTable.contentUri
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        values.put("pathAndQuery", pathAndQuery)
        values.put("hash", hash)
        return values
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(pathAndQuery)
        dest.writeString(hash)
    }

    /**
     * Builds a fresh entity through SyncEntity's no-argument constructor and sets both fields
     * directly.
     */
    internal constructor(pathAndQuery: String, hash: String) {
        this.pathAndQuery = pathAndQuery
        this.hash = hash
    }

    /**
     * If either string reads back null, its lateinit field stays uninitialized, and any later
     * access to it throws UninitializedPropertyAccessException.
     */
    constructor(parcel: Parcel) : super(parcel) {
        val retrievedPath = parcel.readString()
        if (null != retrievedPath) {
            pathAndQuery = retrievedPath
        }
        val retrievedHash = parcel.readString()
        if (null != retrievedHash) {
            hash = retrievedHash
        }
    }

    /**
     * Passes padding 0 to SyncEntity, so these two columns come right after SyncEntity's own
     * columns.
     */
    constructor(cursor: Cursor) : super(cursor, 0) {
        pathAndQuery = cursor.getString(nextColumnIndex())
        hash = cursor.getString(nextColumnIndex())
    }

    class Creator : Parcelable.Creator<PathEntity> {
        override fun createFromParcel(parcel: Parcel): PathEntity {
            return PathEntity(parcel)
        }

        override fun newArray(size: Int): Array<PathEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
