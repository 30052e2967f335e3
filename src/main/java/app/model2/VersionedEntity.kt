/*
 * Adds a long version number to SyncEntity's data. Every path writes or reads the version
 * immediately after SyncEntity's own part, so subclass fields always come after it in cursors,
 * ContentValues and Parcels.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel

/*
 * Synced entity that additionally stores a version number.
 */
abstract class VersionedEntity : SyncEntity {
    /**
     * Stays 0 when the entity is built from a uuid alone.
     */
    var version: Long = 0

    constructor(uuid: String) : super(uuid) {}
    constructor(uuid: String, version: Long) : super(uuid) {
        this.version = version
    }

    constructor(cursor: Cursor, padding: Int) : super(cursor, padding) {
        version = cursor.getLong(nextColumnIndex())
    }

    constructor(parcel: Parcel) : super(parcel) {
        version = parcel.readLong()
    }

    /**
     * Behaves the same as the padded constructor with padding 0.
     */
    constructor(cursor: Cursor) : super(cursor, 0) {
        version = cursor.getLong(nextColumnIndex())
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        values.put("version", version)
        return values
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(version)
    }
}
