/*
 * Turns a ClassicFormModel into a record for FormTable and moves it through ContentValues and
 * Parcels. A record built from the model takes the model's update time as dateLastUpdated, so
 * BaseRecord.isDifferentFrom compares against that timestamp. The boolean flags cross the parcel
 * as 1/0 ints in a fixed order.
 */
package app.model2;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.ClassicFormModel;

import org.joda.time.DateTime;

import app.data.tables.FormTable;

public final class ClassicFormRecord extends BaseRecord {
	public String name = null;
	public String activeFormVersion = null;
	public int icon = -1;
	public boolean isNew;
	public boolean titlePage = false;
	public String outputPictureId = null;
	public boolean demo = false;
	public boolean readOnly = false;
	public boolean hidden = false;

	public ClassicFormRecord(ClassicFormModel model) {
		// getUpdated() is wrapped in new DateTime(...), so it must be a value Joda accepts, such
		// as epoch millis or a Date.
		super(model.getId(), new DateTime(model.getUpdated()));

		name = model.getName();
		activeFormVersion = model.getActiveFormVersion();
		icon = model.getIcon();

		titlePage = model.isTitlePage();
		outputPictureId = model.getOutputPictureId();

		demo = model.isDemo();
		// Forms built from a model are always marked as not new.
		isNew = false;

		readOnly = model.isReadOnly();
		hidden = model.isHidden();
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("name", name);
		cv.put("active_form_version_uuid", activeFormVersion);
		cv.put("icon_index", icon);
		cv.put("has_title_page", titlePage);
		cv.put("output_picture_uuid", outputPictureId);
		cv.put("demo", demo);
		// The column named "new" holds isNew. The booleans here go in as Boolean values rather
		// than ints.
		cv.put("new", isNew);
		cv.put("read_only", readOnly);
		cv.put("hidden", hidden);

		return cv;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(name);
		dest.writeString(activeFormVersion);
		dest.writeInt(icon);

		// Any nonzero int reads back as true. The order must match the constructor below exactly,
		// because every flag is an int and a swap would go unnoticed.
		dest.writeInt((titlePage) ? 1 : 0);
		dest.writeString(outputPictureId);

		dest.writeInt((demo) ? 1 : 0);
		dest.writeInt((isNew) ? 1 : 0);

		dest.writeInt((readOnly) ? 1 : 0);
		dest.writeInt((hidden) ? 1 : 0);
	}

	public ClassicFormRecord(Parcel parcel) {
		super(parcel);

		name = parcel.readString();
		activeFormVersion = parcel.readString();
		icon = parcel.readInt();

		titlePage = (parcel.readInt() != 0);
		outputPictureId = parcel.readString();

		demo = (parcel.readInt() != 0);
		isNew = (parcel.readInt() != 0);

		readOnly = (parcel.readInt() != 0);
		hidden = (parcel.readInt() != 0);
	}

	public static final Creator<ClassicFormRecord> CREATOR = new Creator<ClassicFormRecord>() {
		@Override
		public ClassicFormRecord createFromParcel(Parcel source) {
			return new ClassicFormRecord(source);
		}

		@Override
		public ClassicFormRecord[] newArray(int size) {
			return new ClassicFormRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return FormTable.contentUri;
	}
}
