/*
 * Rebuilds a ParcelRecord from a safe-parcel. validateObjectHeader returns the end position of the
 * object, and the loop reads one field header at a time until it gets there. Each field goes to
 * its local variable by id, and unknown ids are skipped instead of failing, so extra fields from a
 * writer do not break reading.
 */
package app.flags;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int start = SafeParcelReader.validateObjectHeader(parcel);
        // These starting values are what the record gets for any field missing from the parcel: 0
        // for the longs, false for the flag, null for the strings and bundle.
        long l = 0L;
        String hostPackage = null;
        Bundle nativeId = null;
        String page = null;
        String screenClass = null;
        String screenName = null;
        long id = 0L;

        boolean hasIssueRef = false;
        while (parcel.dataPosition() < start) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id; the reader methods take the full
            // header to find the field's size.
            switch (0xffff & header) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    id = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    l = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    hasIssueRef = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    hostPackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    page = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    screenClass = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    nativeId = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    screenName = SafeParcelReader.createString(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, start);
        // The constructor arguments follow field ids 1 through 8 in order, so a new field id needs
        // both a case above and a matching argument.
        return new ParcelRecord(id, l, hasIssueRef, hostPackage, page, screenClass, nativeId, screenName);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size whose slots are all null.
        return new ParcelRecord[size];
    }
}
