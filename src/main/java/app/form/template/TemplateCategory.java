package app.form.template;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplate;
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplateCategory;
import com.ixtadex.inspect4all.deopnameapp.R;

import java.util.ArrayList;

import app.model2.BaseRecord;
import app.model2.FormTemplateRecord;

/**
 * A category of the template store with its templates. Like FormTemplateRecord it has no table
 * of its own; the category list reads it back from a MatrixCursor.
 */
public final class TemplateCategory extends BaseRecord {

	public int iconId = -1;
	public String name;
	public ArrayList<FormTemplateRecord> templates = new ArrayList<>();

	public TemplateCategory(FormTemplateCategory category) {
		super(category.getName());

		name = category.getName();
		if (category.getTemplates() != null) {
			for (FormTemplate template : category.getTemplates()) {
				templates.add(new FormTemplateRecord(template));
			}
		}
	}

	public TemplateCategory(Cursor cursor) {
		super(cursor);

		// Read after the base columns, in this order: icon, name.
		iconId = cursor.getInt(nextColumnIndex());
		name = cursor.getString(nextColumnIndex());
	}

	public TemplateCategory(Parcel parcel) {
		super(parcel);

		iconId = parcel.readInt();
		name = parcel.readString();
		parcel.readTypedList(templates, FormTemplateRecord.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// This write order must match the Parcel constructor above.
		dest.writeInt(iconId);
		dest.writeString(name);
		dest.writeTypedList(templates);
	}

	public static final Creator<TemplateCategory> CREATOR = new Creator<TemplateCategory>() {
		@Override
		public TemplateCategory createFromParcel(Parcel source) {
			return new TemplateCategory(source);
		}

		@Override
		public TemplateCategory[] newArray(int size) {
			return new TemplateCategory[size];
		}
	};

	@Override
	public Uri getContentUri() {
		return null;
	}

	/**
	 * The icons a category or template names by its iconId.
	 */
	public static final class IconIds {
		public static final int[] ICON_IDS = {
				R.drawable.ic_purchase_form, R.drawable.ic_file, R.drawable.ic_edit_file,
				R.drawable.ic_case, R.drawable.ic_calendar, R.drawable.ic_building,
				R.drawable.ic_user, R.drawable.ic_group, R.drawable.ic_conference,
				R.drawable.ic_checkmark, R.drawable.ic_clock, R.drawable.ic_phone,
				R.drawable.ic_message, R.drawable.ic_info, R.drawable.ic_lock,
				R.drawable.ic_high_priority, R.drawable.ic_notification
		};
	}
}
