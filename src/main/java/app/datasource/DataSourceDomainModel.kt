/*
 * Wraps an optional JSON string so it can be passed through Parcelable containers. The string
 * alone is written to the parcel, read back, compared and hashed.
 */
package app.datasource

import android.os.Parcel
import android.os.Parcelable

class DataSourceDomainModel(val json: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DataSourceDomainModel(json=$json)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSourceDomainModel) return false
        if (json != other.json) return false
        return true
    }

    override fun hashCode(): Int {
        return json?.hashCode() ?: 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataSourceDomainModel> {
            // A null string read from the parcel becomes an empty string, so the recreated model
            // holds "" rather than null.
            override fun createFromParcel(parcel: Parcel) = DataSourceDomainModel(parcel.readString() ?: "")
            override fun newArray(size: Int) = arrayOfNulls<DataSourceDomainModel?>(size)
        }
    }
}
