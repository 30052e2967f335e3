package id

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import app.startup.InspectApplication as MainApplication

import com.ixtadex.inspect4all.deopnameapp.R

import androidx.appcompat.content.res.AppCompatResources

import app.model2.Notification as FormRecord

class TextBlobRecord : FormRecord {

    /**
     * The icon is loaded on first access, through the application context.
     */
    val lazyIcon = lazy {
        AppCompatResources.getDrawable(MainApplication.instance.applicationContext, R.drawable.ic_purchase_form)
    }

    var text: String? = null
    var blob: ByteArray? = null

    constructor() {
        text = null
    }

    /**
     * The order here is base fields, then text, then size, then bytes, and it must match the
     * Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(text)
        val blob2 = blob
        if (blob2 != null && blob2.isNotEmpty()) {
            // The size prefix lets the reader allocate the array before calling readByteArray.
            dest.writeInt(blob2.size)
            dest.writeByteArray(blob2)
        } else {
            // A null or empty blob is written as size 0 with no bytes after it.
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun hasText(): Boolean {
        // False for both null and empty text.
        return !TextUtils.isEmpty(text)
    }

    companion object CREATOR : Parcelable.Creator<TextBlobRecord> {
        override fun createFromParcel(parcel: Parcel): TextBlobRecord {
            return TextBlobRecord(parcel)
        }

        override fun newArray(size: Int): Array<TextBlobRecord?> {
            return arrayOfNulls(size)
        }
    }

    constructor(cursor: Cursor) : super(cursor) {
        // The text column is read before the blob column, each taking the next index. The view's
        // form_icon (the icon id) stands between them and is skipped.
        text = cursor.getString(nextColumnIndex())
        nextColumnIndex()
        blob = cursor.getBlob(nextColumnIndex())
    }

    constructor(parcelIn: Parcel) : super(parcelIn) {
        text = parcelIn.readString()
        val blobSize = parcelIn.readInt()
        // A size of 0 leaves blob null.
        if (blobSize > 0) {
            val ba = ByteArray(blobSize)
            blob = ba
            parcelIn.readByteArray(ba)
        }
    }
}
