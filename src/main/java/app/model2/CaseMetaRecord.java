/*
 * Holds a case id and a version taken from a CaseMetaModel, a cursor or a parcel. It has no
 * content URI and does not override toContentValues, so only the parcel path carries the version.
 */
package app.model2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseMetaModel;

public final class CaseMetaRecord extends BaseRecord {
	public final long version;

	@Override
	public Uri getContentUri() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when the versions match and the inherited equals also holds.
		return (o instanceof CaseMetaRecord) && (((CaseMetaRecord)o).version == version) && super.equals(o);
	}

	public CaseMetaRecord(CaseMetaModel model) {
		super(model.getId());

		this.version = model.getVersion();
	}

	public CaseMetaRecord(Parcel parcel) {
		super(parcel);

		this.version = parcel.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeLong(version);
	}

	public CaseMetaRecord(Cursor cursor) {
		// Reads the id from column 0 and the version from column 1 directly, skipping the base
		// deleted and date columns, so dateLastUpdated becomes the current time.
		super(cursor.getString(0));

		this.version = cursor.getLong(1);
	}

	public static final Creator<CaseMetaRecord> CREATOR = new Creator<CaseMetaRecord>() {
		@Override
		public CaseMetaRecord createFromParcel(Parcel source) {
			return new CaseMetaRecord(source);
		}

		@Override
		public CaseMetaRecord[] newArray(int size) {
			return new CaseMetaRecord[size];
		}
	};
}
