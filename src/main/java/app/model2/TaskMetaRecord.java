/*
 * A light id-plus-version view of a task, built from a TaskMetaModel, a full TaskRecord or a
 * Parcel. TaskRecord(TaskMetaRecord) does the reverse. It has no content URI.
 */
package app.model2;

import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskMetaModel;

public final class TaskMetaRecord extends BaseRecord {
	public final long version;

	@Override
	public Uri getContentUri() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when the versions match and the inherited equals also holds.
		return (o instanceof TaskMetaRecord) && (((TaskMetaRecord)o).version == version) && super.equals(o);
	}

	public TaskMetaRecord(TaskMetaModel model) {
		super(model.getId());

		this.version = model.getVersion();
	}

	public TaskMetaRecord(Parcel parcel) {
		super(parcel);

		this.version = parcel.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeLong(version);
	}

	/**
	 * Copies only the id and the version; dateLastUpdated is the current time.
	 */
	public TaskMetaRecord(TaskRecord equalTask) {
		super(equalTask.uniqueIdentifier);

		this.version = equalTask.version;
	}

	public static final Creator<TaskMetaRecord> CREATOR = new Creator<TaskMetaRecord>() {
		@Override
		public TaskMetaRecord createFromParcel(Parcel source) {
			return new TaskMetaRecord(source);
		}

		@Override
		public TaskMetaRecord[] newArray(int size) {
			return new TaskMetaRecord[size];
		}
	};
}
