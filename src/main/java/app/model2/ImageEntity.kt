package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.IconTable
import app.startup.InspectApplication
import com.ixtadex.inspect4all.deopnameapp.R
import androidx.appcompat.content.res.AppCompatResources

/*
 * This extension of SyncEntity contains a blob (byte[]) datatype.
 *
 * When writing to a Parcel:
 * 1. Write the size first (0 when there is no blob)
 * 2. If there is a blob, then write the byte[]
 * When reading from a Parcel:
 * 1. Read the integer (size)
 * 2. If > 0, read the byte array of that size
 */
class ImageEntity : VersionedEntity {
    var blob: ByteArray? = null
    val size = "256px"

    constructor(uuid: String) : super(uuid) {}

    constructor(cursor: Cursor) : super(cursor) {
        val nextColumnIndex = nextColumnIndex()
        // A NULL column leaves blob null rather than an empty array.
        blob = if (cursor.isNull(nextColumnIndex)) null else cursor.getBlob(nextColumnIndex)
    }

    constructor(cursor: Cursor, padding: Int) : super(cursor, padding) {
        val nextColumnIndex = nextColumnIndex()
        blob = if (cursor.isNull(nextColumnIndex)) null else cursor.getBlob(nextColumnIndex)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Size 0 stands for both a null and an empty blob, so an empty array comes back as null.
        val size = parcel.readInt()
        if (size > 0) {
            blob = ByteArray(size)
            // readByteArray checks the length that writeByteArray stored against blob.size, so
            // both must come from the same array.
            parcel.readByteArray(blob!!)
        }
    }

    override fun getContentUri(): Uri {
        return IconTable.contentUri
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        // A null blob leaves the "blob" key out rather than putting null.
        if (null != blob) {
            values.put("blob", blob)
        }
        return values
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        if (null != blob && blob!!.isNotEmpty()) {
            // This size goes ahead of writeByteArray's own length prefix so the reader can
            // allocate the array first.
            dest.writeInt(blob!!.size)
            dest.writeByteArray(blob)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        // Creator for Parcel operations on the generic ImageEntity object.
        @JvmField
        val CREATOR: Parcelable.Creator<ImageEntity> = object : Parcelable.Creator<ImageEntity> {
            override fun createFromParcel(source: Parcel): ImageEntity {
                return ImageEntity(source)
            }

            override fun newArray(size: Int): Array<ImageEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The lazy drawable creator icon.
         */
        val icon: Drawable by lazy {
                // Resolved once on first access; the !! throws if the lookup returns null.
                AppCompatResources.getDrawable(
                        InspectApplication.instance.applicationContext,
                        R.drawable.ic_purchase_form)!!
        }
    }
}
