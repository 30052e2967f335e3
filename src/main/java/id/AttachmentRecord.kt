package id

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import app.startup.InspectApplication as MainApplication

import com.ixtadex.inspect4all.deopnameapp.R

import androidx.appcompat.content.res.AppCompatResources

import app.model2.TaskRecord as FormItemRecord

class AttachmentRecord : FormItemRecord {

    val lazyIcon = lazy {
        AppCompatResources.getDrawable(MainApplication.instance.applicationContext, R.drawable.ic_purchase_form)
    }

    var text: String? = null
    var blob: ByteArray? = null

    constructor() {
        text = null
    }

    /**
     * The base fields, text, size and bytes must be read back in this order by the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(text)
        val blob2 = blob
        if (blob2 != null && blob2.isNotEmpty()) {
            // The length comes first so the reader can size its array before reading the bytes.
            dest.writeInt(blob2.size)
            dest.writeByteArray(blob2)
        } else {
            // A null or empty blob is written as size 0 with no bytes.
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentRecord> {
        override fun createFromParcel(parcel: Parcel): AttachmentRecord {
            return AttachmentRecord(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentRecord?> {
            return arrayOfNulls(size)
        }
    }

    constructor(cursor: Cursor) : super(cursor) {
        // Text is read before blob, and each read advances to the next column. The view's
        // form_icon (the icon id) stands between them and is skipped.
        text = cursor.getString(nextColumnIndex())
        nextColumnIndex()
        blob = cursor.getBlob(nextColumnIndex())
    }

    constructor(parcelIn: Parcel) : super(parcelIn) {
        text = parcelIn.readString()
        val blobSize = parcelIn.readInt()
        // Zero means no bytes were written, and blob stays null.
        if (blobSize > 0) {
            val ba = ByteArray(blobSize)
            blob = ba
            parcelIn.readByteArray(ba)
        }
    }
}
