/*
 * Models a scheduled task with a date, an open window (opened to closed), optional finish and
 * reminder times, links to a document, form and draft import, and a status. It converts between
 * TaskModel, TaskMetaRecord, Cursor, ContentValues for TasksTable, and Parcel. Optional times are
 * stored as 0 ms and read back as null. Change detection uses version rather than dateLastUpdated,
 * and the model and meta constructors set dateLastUpdated from version.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel;

import org.joda.time.DateTime;
import org.joda.time.Period;

import app.data.tables.TasksTable;
import enums.CaseTypes;

public class TaskRecord extends BaseRecord {
	public String name;
	public String description;
	/**
	 * toContentValues and writeToParcel call getMillis on date, opened and closed, so these three
	 * must be non-null by then.
	 */
	public DateTime date;
	public DateTime opened;
	public DateTime closed;
	public DateTime finished;

	public boolean companyTask;

	public final long version;

	public String documentId;
	public String formId;
	public String draftImportId;

	// case status, stored by its code (see CaseTypes)
	public int status;
	public DateTime reminderAfter;
	public DateTime reminderBefore;

	public TaskRecord() {
		// Rounds to the start of the next hour: at 14:37:20 the date becomes 15:00:00 with its
		// milliseconds kept, opened 14:00 and closed 19:00.
		date = DateTime.now().withMinuteOfHour(0).withSecondOfMinute(0).plusHours(1);
		opened = date.minusHours(1);
		closed = date.plusHours(4);

		// For a new local task, version is the date's epoch millis.
		version = date.getMillis();

		status = 1;

		reminderAfter = null;
		reminderBefore = null;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("name", name);
		cv.put("description", description);
		cv.put("date", date.getMillis());
		cv.put("opened", opened.getMillis());
		cv.put("closed", closed.getMillis());
		// finished is left out of the values when null, while the reminders are written as 0.
		if (finished != null)
			cv.put("finished", finished.getMillis());
		cv.put("companyTask", companyTask);
		cv.put("version", version);
		cv.put("documentId", documentId);
		cv.put("formId", formId);
		cv.put("draftImportId", this.draftImportId);
		// The readers map this code back by indexing CaseTypes.toStatuses(3), so the code must be
		// a valid index into that array.
		cv.put("status", CaseTypes.toCode(status));

		cv.put("reminderAfter", (reminderAfter != null) ? reminderAfter.getMillis() : 0);
		cv.put("reminderBefore", (reminderBefore != null) ? reminderBefore.getMillis() : 0);

		return cv;
	}

    @Override
    public boolean isDifferentFrom(BaseRecord record) {
        return (!(record instanceof TaskRecord) || (((TaskRecord) record).version != version));
    }

    /**
     * Moves the whole window with the date and keeps both gaps. Example: opened 14:00, date 15:00,
     * closed 19:00, new date 09:00 gives opened 08:00 and closed 13:00. The periods are measured
     * before this.date is replaced, so this order is required.
     */
    public void setDate(DateTime date) {
		Period openBefore = new Period(opened, this.date);
		Period closeAfter = new Period(this.date, closed);

		this.date = date;
		opened = this.date.minus(openBefore);
		closed = this.date.plus(closeAfter);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(name);
		dest.writeString(description);
		dest.writeLong(date.getMillis());
		dest.writeLong(opened.getMillis());
		dest.writeLong(closed.getMillis());

		// 0 stands for no finish time, and both readers turn 0 back into null.
		dest.writeLong((finished != null) ? finished.getMillis() : 0);

		dest.writeInt((companyTask) ? 1 : 0);

		dest.writeLong(version);

		dest.writeString(documentId);
		dest.writeString(formId);
		dest.writeString(draftImportId);
		dest.writeInt(CaseTypes.toCode(status));

		dest.writeLong((reminderAfter != null) ? reminderAfter.getMillis() : 0);
		dest.writeLong((reminderBefore != null) ? reminderBefore.getMillis() : 0);
	}

	public TaskRecord(TaskModel model) {
		super(model.getId());

		name = model.getName();
		description = model.getDescription();
		date = model.getDate();
		opened = model.getOpened();
		closed = model.getClosed();
		finished = model.getFinished();

		companyTask = model.isOrganizationTask();

		version = model.getVersion();

		documentId = model.getDocumentId();
		formId = model.getFormId();
		draftImportId = model.getDraftImport();

		status = 3;

		reminderAfter = model.getReminderAfter();
		reminderBefore = model.getReminderBefore();

		// dateLastUpdated is taken from version as epoch millis.
		dateLastUpdated = new DateTime(version);
	}

	public TaskRecord(Cursor cursor) {
		super(cursor);

		name = cursor.getString(nextColumnIndex());
		description = cursor.getString(nextColumnIndex());
		date = new DateTime(cursor.getLong(nextColumnIndex()));
		opened = new DateTime(cursor.getLong(nextColumnIndex()));
		closed = new DateTime(cursor.getLong(nextColumnIndex()));

		Long finishedMillis = cursor.getLong(nextColumnIndex());
		finished = (finishedMillis != 0) ? new DateTime(finishedMillis) : null;

		companyTask = (cursor.getInt(nextColumnIndex()) != 0);

		version = cursor.getLong(nextColumnIndex());

		documentId = cursor.getString(nextColumnIndex());
		formId = cursor.getString(nextColumnIndex());
		draftImportId = cursor.getString(nextColumnIndex());

		// The stored code indexes the array from CaseTypes.toStatuses(3); a code outside that
		// array throws ArrayIndexOutOfBoundsException.
		status = CaseTypes.toStatuses(3)[cursor.getInt(nextColumnIndex())];

		Long reminderAfterMillis = cursor.getLong(nextColumnIndex());
		reminderAfter = (reminderAfterMillis != 0) ? new DateTime(reminderAfterMillis) : null;
		Long reminderBeforeMillis = cursor.getLong(nextColumnIndex());
		reminderBefore = (reminderBeforeMillis != 0) ? new DateTime(reminderBeforeMillis) : null;
	}

	/**
	 * Only the id and version are filled. date, opened and closed stay null and must be set before
	 * toContentValues or writeToParcel.
	 */
	public TaskRecord(TaskMetaRecord metaTask) {
		super(metaTask.uniqueIdentifier);

		version = metaTask.version;

		dateLastUpdated = new DateTime(version);
	}

	public TaskRecord(Parcel parcel) {
		super(parcel);

		name = parcel.readString();
		description = parcel.readString();
		date = new DateTime(parcel.readLong());
		opened = new DateTime(parcel.readLong());
		closed = new DateTime(parcel.readLong());

		Long finishedMillis = parcel.readLong();
		finished = (finishedMillis != 0) ? new DateTime(finishedMillis) : null;

		companyTask = (parcel.readInt() != 0);

		version = parcel.readLong();

		documentId = parcel.readString();
		formId = parcel.readString();
		draftImportId = parcel.readString();

		// Same code-to-status lookup as in the cursor constructor, so writeToParcel's toCode
		// output must index this array.
		status = CaseTypes.toStatuses(3)[parcel.readInt()];

		Long reminderAfterMillis = parcel.readLong();
		reminderAfter = (reminderAfterMillis != 0) ? new DateTime(reminderAfterMillis) : null;
		Long reminderBeforeMillis = parcel.readLong();
		reminderBefore = (reminderBeforeMillis != 0) ? new DateTime(reminderBeforeMillis) : null;
	}

	public static final Creator<TaskRecord> CREATOR = new Creator<TaskRecord>() {
		public TaskRecord createFromParcel(Parcel parcel) {
			return new TaskRecord(parcel);
		}

		public TaskRecord[] newArray(int size) {
			return new TaskRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return TasksTable.contentUri;
	}

	/**
	 * True only while now is strictly after opened and strictly before closed.
	 */
	public boolean isOpen() {
		return (opened.isBeforeNow() && closed.isAfterNow());
	}

	/**
	 * An empty string counts as no document, the same as null.
	 */
	public boolean hasDocument() {
		return (!TextUtils.isEmpty(documentId));
	}

	public boolean hasFormId() {
		return (!TextUtils.isEmpty(formId));
	}
}
