/*
 * Holds one document record and moves it between three forms: ContentValues for the DocumentTable
 * provider, a Parcel, and a Cursor row that also carries the document's joined file columns. The
 * constructor taking a full set of values marks a record SYNCHRONIZED, while the uuid-only
 * constructor makes a NEW record stamped with the current time. Parcel writing and reading must
 * keep the same field order, and the Cursor constructor must read columns in the query's order,
 * since both consume values one after another.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.DocumentTable
import org.joda.time.DateTime

class DocumentEntity : VersionedEntity {

    // Each state prints as its ordinal, the same value that is stored as client_state.
    enum class EntityState {
        SYNCHRONIZED {
            override fun toString(): String = ordinal.toString()
        },
        NEW {
            override fun toString(): String = ordinal.toString()
        },
        DELETED {
            override fun toString(): String = ordinal.toString()
        }
    }

    var state: EntityState = EntityState.NEW
    var created: DateTime = DateTime(0L)
    /**
     * Three-valued: null is left out of toContentValues and stays null through a Parcel, and
     * isDownloadRequired reads null as false.
     */
    var downloadRequired: Boolean? = null
    var lastAccessed: DateTime = DateTime(0L)
    var formId: String? = null
    var shared: Boolean = false
    var reference: String? = null
    var pdfFileId: String? = null
    var userId: String? = null
    var notes: String? = null
    /** The document a copy can be made from (the list's clone entry); neither the server's rows nor the table carry one. */
    @JvmField
    var cloneSource: String? = null
    var file: DocumentFileEntity? = null

    lateinit var name: String

    constructor(
        uuid: String,
        version: Long,
        created: DateTime,
        name: String,
        formId: String?,
        shared: Boolean,
        reference: String?,
        pdfFileId: String?,
        userId: String?
    ) : super(uuid, version) {
        // Records built from a full set of values start as SYNCHRONIZED, with lastAccessed equal
        // to created.
        state = EntityState.SYNCHRONIZED
        this.created = created
        this.name = name
        lastAccessed = created
        this.formId = formId
        this.shared = shared
        this.reference = reference
        this.pdfFileId = pdfFileId
        this.userId = userId
    }

    constructor(uuid: String) : super(uuid) {
        // Both lastAccessed and created take the current time at construction.
        lastAccessed = DateTime()
        created = DateTime()
        state = EntityState.NEW
    }

    override fun getContentUri(): Uri =
        DocumentTable.contentUri

    override fun toContentValues(): ContentValues {
        val contentValues = super.toContentValues()
        // Stored as the ordinal, so reordering EntityState would change the meaning of rows
        // already stored; DELETED is 2.
        contentValues.put("client_state", state.ordinal)
        contentValues.put("created", created.millis)
        val downloadRequired = downloadRequired
        // Leaving the column out when null means an update keeps the row's existing
        // download_required value instead of overwriting it.
        if (downloadRequired != null) {
            contentValues.put("download_required", if (downloadRequired) 1 else 0)
        }
        contentValues.put("name", name)
        contentValues.put("last_accessed", lastAccessed.millis)
        contentValues.put("form_id", formId)
        contentValues.put("is_shared", if (shared) 1 else 0)
        // reference is stored in the shared_by column.
        contentValues.put("shared_by", reference)
        contentValues.put("pdf_file_id", pdfFileId)
        contentValues.put("user_id", userId)
        return contentValues
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The ordinal maps back through values(): 2 gives DELETED, and a value outside 0 to 2
        // throws.
        state = EntityState.values()[parcel.readInt()]
        created = DateTime(parcel.readLong())
        // readValue pairs with writeValue and restores null as well as true or false.
        downloadRequired = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        val name = parcel.readString()
        // When the parcel holds null, the lateinit name stays unset and reading it later throws.
        if (name != null) {
            this.name = name
        }
        lastAccessed = DateTime(parcel.readLong())
        formId = parcel.readString()
        shared = parcel.readInt() == 1
        reference = parcel.readString()
        pdfFileId = parcel.readString()
        userId = parcel.readString()
        notes = parcel.readString()
        // The typed readParcelable overload exists only from API 33; older devices use the
        // deprecated untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            file = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            file =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
        }
    }

    constructor(cursor: Cursor) : super(cursor) {
        // Each nextColumnIndex read takes the following column, so these reads must follow the
        // query's column order exactly.
        state = EntityState.values()[cursor.getInt(nextColumnIndex)]
        created = DateTime(cursor.getLong(nextColumnIndex))
        // From a cursor downloadRequired is always true or false, never null: only 1 counts as
        // true.
        downloadRequired = cursor.getInt(nextColumnIndex) == 1
        name = cursor.getString(nextColumnIndex)
        lastAccessed = DateTime(cursor.getLong(nextColumnIndex))
        formId = cursor.getString(nextColumnIndex)
        shared = cursor.getInt(nextColumnIndex) == 1
        reference = cursor.getString(nextColumnIndex)
        pdfFileId = cursor.getString(nextColumnIndex)
        userId = cursor.getString(nextColumnIndex)
        notes = cursor.getString(nextColumnIndex)
        // The file entity reads the joined file columns starting from columnIndex.
        file = DocumentFileEntity(cursor, columnIndex)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Field order here must match the parcel constructor exactly; cloneSource is not written,
        // so a parceled copy loses it.
        parcel.writeInt(state.ordinal)
        parcel.writeLong(created.millis)
        // writeValue is used so a null downloadRequired survives the round trip.
        parcel.writeValue(downloadRequired)
        parcel.writeString(name)
        parcel.writeLong(lastAccessed.millis)
        parcel.writeString(formId)
        parcel.writeInt(if (shared) 1 else 0)
        parcel.writeString(reference)
        parcel.writeString(pdfFileId)
        parcel.writeString(userId)
        parcel.writeString(notes)
        parcel.writeParcelable(file, 0)
    }

    val isDownloadRequired: Boolean
        get() = downloadRequired ?: false

    class DocumentEntityCreator : Parcelable.Creator<DocumentEntity> {
        override fun createFromParcel(parcel: Parcel): DocumentEntity {
            return DocumentEntity(parcel)
        }

        override fun newArray(size: Int): Array<DocumentEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: DocumentEntityCreator = DocumentEntityCreator()
    }
}
