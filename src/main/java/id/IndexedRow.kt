package id

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import app.model2.ProcedureEntity

/**
 * A form as the expanded_form view shows it: the form with its icon and title page file, followed
 * by draft_count, the number of the form's open drafts (not deleted, not shared, not status 4).
 */
class IndexedRow : ProcedureEntity {

    var draftCount: Int = 0

    constructor(cursor: Cursor) : super(cursor) {
        draftCount = cursor.getInt(nextColumnIndex)
    }

    constructor(parcel: Parcel) : super(parcel) {
        draftCount = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(draftCount)
    }

    companion object CREATOR : Parcelable.Creator<IndexedRow> {
        override fun createFromParcel(parcel: Parcel): IndexedRow = IndexedRow(parcel)

        override fun newArray(size: Int): Array<IndexedRow?> = arrayOfNulls(size)
    }
}
