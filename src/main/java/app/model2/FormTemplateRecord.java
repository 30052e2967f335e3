/*
 * Carries a form template (icon id, name, text, form uuid, picture, example) from the FormTemplate
 * model or a cursor, and through Parcels. getContentUri returns null and toContentValues is
 * inherited, so only the base fields would be written.
 */
package app.model2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplate;

public final class FormTemplateRecord extends BaseRecord {

	public int iconId;
	public String name;
	public String text;
	public String formUuid;
	public String picture;
	public String example;

	public FormTemplateRecord(FormTemplate template) {
		// Uses the template's id. dateLastUpdated is set to now, not taken from the template.
		super(template.getId());

		iconId = template.getIconId();
		name = template.getName();
		text = template.getText();
		formUuid = template.getFormUuid();
		picture = template.getPicture();
		example = template.getExample();
	}

	public FormTemplateRecord(Cursor cursor) {
		// The columns after the base ones come in the same order as the parcel fields.
		super(cursor);

		iconId = cursor.getInt(nextColumnIndex());
		name = cursor.getString(nextColumnIndex());
		text = cursor.getString(nextColumnIndex());
		formUuid = cursor.getString(nextColumnIndex());
		picture = cursor.getString(nextColumnIndex());
		example = cursor.getString(nextColumnIndex());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(iconId);
		dest.writeString(name);
		dest.writeString(text);
		dest.writeString(formUuid);
		dest.writeString(picture);
		dest.writeString(example);
	}

	public FormTemplateRecord(Parcel parcel) {
		super(parcel);

		this.iconId = parcel.readInt();
		this.name = parcel.readString();
		this.text = parcel.readString();
		this.formUuid = parcel.readString();
		this.picture = parcel.readString();
		this.example = parcel.readString();
	}

	public static final Creator<FormTemplateRecord> CREATOR = new Creator<FormTemplateRecord>() {
		@Override
		public FormTemplateRecord createFromParcel(Parcel source) {
			return new FormTemplateRecord(source);
		}

		@Override
		public FormTemplateRecord[] newArray(int size) {
			return new FormTemplateRecord[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return null;
	}
}
