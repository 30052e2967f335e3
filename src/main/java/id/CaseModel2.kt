package id

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import app.model2.CaseEntity

class CaseModel2 : CaseEntity {

    /**
     * Stays -1 only if neither the cursor nor the parcel constructor has run.
     */
    var position: Int = -1

    /** Names joined in by the expanded case view; null when the case has no such link. */
    @JvmField var groupName: String? = null
    @JvmField var assigneeName: String? = null
    @JvmField var ownerName: String? = null
    @JvmField var reporterName: String? = null
    @JvmField var documentName: String? = null

    /** A new case, not yet stored: the defaults of CaseEntity(). */
    constructor() : super()

    constructor(cursor: Cursor) : super(cursor) {
        // Read after super(cursor), in the order of the expanded case view's joined columns.
        groupName = cursor.getString(nextColumnIndex())
        assigneeName = cursor.getString(nextColumnIndex())
        ownerName = cursor.getString(nextColumnIndex())
        reporterName = cursor.getString(nextColumnIndex())
        documentName = cursor.getString(nextColumnIndex())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Written after the base fields; the Parcel constructor must read it back in the same
        // order.
        dest.writeInt(position)
        dest.writeString(groupName)
        dest.writeString(assigneeName)
        dest.writeString(ownerName)
        dest.writeString(reporterName)
        dest.writeString(documentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaseModel2> {
        override fun createFromParcel(parcel: Parcel): CaseModel2 {
            return CaseModel2(parcel)
        }

        override fun newArray(size: Int): Array<CaseModel2?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcelIn: Parcel) : super(parcelIn) {
        position = parcelIn.readInt()
        groupName = parcelIn.readString()
        assigneeName = parcelIn.readString()
        ownerName = parcelIn.readString()
        reporterName = parcelIn.readString()
        documentName = parcelIn.readString()
    }
}
