/*
 * Backs the section list view with a raw list of Section objects that the drawer fragment fills
 * directly, and draws each row with a SectionItemView. Rows are recycled, and a lookup by name
 * scans the list in order.
 */
package app.draft.section;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class SectionAdapter extends BaseAdapter {
	public final ArrayList sections;
	public final Context context;

	public SectionAdapter(Context context) {
		this.sections = new ArrayList();
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.sections.size();
	}

	/**
	 * Returns the first section whose name equals the argument. When none does, it logs an error
	 * and returns null, so callers must handle null.
	 */
	public final Section findSection(String sectionName) {
		for (Object o : sections) {
			final Section section = (Section) o;
			if (section.name.equals(sectionName)) {
				return section;
			}
		}

		Log.e("Section", "Section " + sectionName + " not found");
		return null;
	}

	@Override
	public final Object getItem(int position) {
		return this.sections.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only rebound to the section at this position.
		if (convertView == null) {
			convertView = new SectionItemView(this.context);
		}

		final SectionItemView sectionView = (SectionItemView) convertView;
		final Section applyingSection = (Section) this.sections.get(position);
		sectionView.setSection(applyingSection);

		return convertView;
	}
}
