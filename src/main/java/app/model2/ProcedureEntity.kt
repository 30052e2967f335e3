/*
 * Holds one record of FormTable2 together with its optional icon image and file, and converts it
 * to ContentValues, to and from a Parcel, and from a Cursor that joins icon and file columns after
 * the record's own. Only the cursor and parcel paths fill icon and file; the value constructor
 * leaves them null. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them. iconDrawable turns the icon's SVG bytes into a drawable each time it is read, with
 * ImageEntity.icon as the fallback.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.FormTable2
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.ByteArrayInputStream

open class ProcedureEntity : VersionedEntity {

    /**
     * lateinit fields throw if read before a constructor assigns them, and the parcel constructor
     * skips any that arrive as null.
     */
    lateinit var activeVersionId: String
    var allowDeletion = false
    var hiddenOnPersonalFolder = false
    lateinit var name: String
    var shared = false
    lateinit var reference: String
    var titlePageEnabled = false
    lateinit var titlePagePictureId: String
    lateinit var iconId: String
    var icon: ImageEntity? = null
    var file: DocumentFileEntity? = null

    constructor(
        uuid: String,
        version: Long,
        activeVersionId: String,
        allowDelete: Boolean,
        hiddenOnPersonalFolder: Boolean,
        name: String,
        shared: Boolean,
        reference: String,
        titlePageEnabled: Boolean,
        titlePagePictureId: String,
        iconId: String
    ) : super(uuid, version) {
        this.activeVersionId = activeVersionId
        allowDeletion = allowDelete
        this.hiddenOnPersonalFolder = hiddenOnPersonalFolder
        this.name = name
        this.shared = shared
        this.reference = reference
        this.titlePageEnabled = titlePageEnabled
        this.titlePagePictureId = titlePagePictureId
        this.iconId = iconId
    }

    /**
     * final, so subclasses cannot point this entity at another table or change its stored columns.
     */
    final override fun getContentUri(): Uri =
        FormTable2.contentUri

    /**
     * Only the scalar fields are written; icon and file are not included.
     */
    final override fun toContentValues(): ContentValues {
        val contentValues = super.toContentValues()
        contentValues.put("activeVersionId", activeVersionId)
        contentValues.put("allowDeletion", allowDeletion)
        contentValues.put("hiddenOnPersonalFolder", hiddenOnPersonalFolder)
        contentValues.put("name", name)
        contentValues.put("shared", shared)
        contentValues.put("reference", reference)
        contentValues.put("titlePageEnabled", titlePageEnabled)
        contentValues.put("titlePagePictureId", titlePagePictureId)
        contentValues.put("iconId", iconId)
        return contentValues
    }

    constructor(parcel: Parcel) : super(parcel) {
        var s = parcel.readString()
        if (s != null) {
            activeVersionId = s
        }
        // The int goes through a string: 1 becomes "1" and gives true, while 0 or any other value
        // gives false, the same result as comparing with 1.
        s = parcel.readInt().toString()
        allowDeletion = s == "1"
        hiddenOnPersonalFolder = parcel.readInt() == 1
        s = parcel.readString()
        if (s != null) {
            name = s
        }
        shared = parcel.readInt() == 1
        s = parcel.readString()
        if (s != null) {
            reference = s
        }
        titlePageEnabled = parcel.readInt() == 1
        s = parcel.readString()
        if (s != null) {
            titlePagePictureId = s
        }
        s = parcel.readString()
        if (s != null) {
            iconId = s
        }
        // Icon then file, matching the order writeToParcel writes them; the typed overload needs
        // API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            icon = parcel.readParcelable(
                ImageEntity.CREATOR.javaClass.classLoader,
                ImageEntity::class.java
            )
            file = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            icon = parcel.readParcelable(ImageEntity.CREATOR.javaClass.classLoader)
            @Suppress("DEPRECATION")
            file = parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
        }
    }

    /**
     * Starts at column 0, so this record's columns must come first in the query, in the order read
     * below.
     */
    constructor(cursor: Cursor) : super(cursor, 0) {
        activeVersionId = cursor.getString(nextColumnIndex)
        allowDeletion = cursor.getInt(nextColumnIndex) == 1
        hiddenOnPersonalFolder = cursor.getInt(nextColumnIndex) == 1
        name = cursor.getString(nextColumnIndex)
        shared = cursor.getInt(nextColumnIndex) == 1
        reference = cursor.getString(nextColumnIndex)
        titlePageEnabled = cursor.getInt(nextColumnIndex) == 1
        titlePagePictureId = cursor.getString(nextColumnIndex)
        iconId = cursor.getString(nextColumnIndex)
        // The joined icon and file columns follow; each entity reports where its columns end.
        icon = ImageEntity(cursor, columnIndex)
        // Without copying the icon's end position back, the file would start reading at the icon's
        // first column.
        columnIndex = icon!!.columnIndex
        file = DocumentFileEntity(cursor, columnIndex)
        // Leaves columnIndex past every column this constructor consumed.
        columnIndex = file!!.columnIndex
    }

    /**
     * Rebuilt on every read with no caching; a missing icon or a missing blob gives
     * ImageEntity.icon without parsing.
     */
    val iconDrawable: Drawable
        get() = if (icon != null) {
            if (icon!!.blob != null) {
                try {
                    val svg = SVG.getFromInputStream(ByteArrayInputStream(icon!!.blob!!))
                    // Width and height both take size, so the SVG renders into a square.
                    svg.setDocumentWidth(icon!!.size)
                    svg.setDocumentHeight(icon!!.size)
                    PictureDrawable(svg.renderToPicture())
                } catch (exception: SVGParseException) {
                    ImageEntity.icon
                }
            } else ImageEntity.icon
        } else ImageEntity.icon

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(activeVersionId)
        parcel.writeInt(if (allowDeletion) 1 else 0)
        parcel.writeInt(if (hiddenOnPersonalFolder) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(if (shared) 1 else 0)
        parcel.writeString(reference)
        parcel.writeInt(if (titlePageEnabled) 1 else 0)
        parcel.writeString(titlePagePictureId)
        parcel.writeString(iconId)
        // A null icon or file is written as null and reads back as null.
        parcel.writeParcelable(icon, 0)
        parcel.writeParcelable(file, 0)
    }

    class ProcedureEntityCreator : Parcelable.Creator<ProcedureEntity> {
        override fun createFromParcel(parcel: Parcel): ProcedureEntity {
            return ProcedureEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProcedureEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: ProcedureEntityCreator = ProcedureEntityCreator()
    }
}
