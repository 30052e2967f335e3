package app.model2;

import android.net.Uri;
import android.os.Parcel;

/**
 * Only a group's or a group member's identifier and version, used to compare the server's list with the stored
 * rows. It has no table of its own.
 */
public final class AssignmentRecord extends BaseRecord {
	public final long version;

	public AssignmentRecord(String uuid, long version) {
		super(uuid);

		this.version = version;
	}

	public AssignmentRecord(Parcel parcel) {
		super(parcel);

		this.version = parcel.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeLong(version);
	}

	@Override
	public Uri getContentUri() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof AssignmentRecord) && ((AssignmentRecord) o).version == version && super.equals(o);
	}

	public static final Creator<AssignmentRecord> CREATOR = new Creator<AssignmentRecord>() {
		@Override
		public AssignmentRecord createFromParcel(Parcel source) {
			return new AssignmentRecord(source);
		}

		@Override
		public AssignmentRecord[] newArray(int size) {
			return new AssignmentRecord[size];
		}
	};
}
