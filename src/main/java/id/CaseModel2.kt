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

    /** A new case, not yet stored: the defaults of CaseEntity(). */
    constructor() : super()

    constructor(cursor: Cursor) : super(cursor) {
        // Read after super(cursor), using the next column index after the base record's reads.
        position = cursor.getInt(nextColumnIndex())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Written after the base fields; the Parcel constructor must read it back in the same
        // order.
        dest.writeInt(position)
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
    }
}
