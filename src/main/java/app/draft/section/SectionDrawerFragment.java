/*
 * Runs the draft editor's section drawer: a list of sections built from JSON strings, plus a
 * footer with share and finalize buttons. Sections enter through addSection and are looked up by
 * name to update their locked, active and expanded bits. A row click or onSectionChosen goes
 * through selectSection, which moves the selected bit, tells the editor's current fragment and
 * closes the drawer. The adapter exists only after onViewCreated, so every section method needs
 * the view created first.
 */
package app.draft.section;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.ColorPalette;
import app.account.ThemeManager;
import app.datasource.DataSourceClickHandler;
import app.draft.model.SectionData;
import app.ui.click.ActionClickListener;
import android.content.res.ColorStateList;
import androidx.core.view.ViewCompat;

import com.google.gson.JsonParseException;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;

import java.util.Iterator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SectionDrawerFragment extends Fragment implements AdapterView.OnItemClickListener, SectionListener {
	public final Gson parser;
	public SectionAdapter adapter;
	/**
	 * The last section assigned as selected; addSection and selectSection set its selected bit
	 * whenever they assign it.
	 */
	public Section selectedSection;
	public SectionCallbacks host;
	/**
	 * shareable and finalized are read only when the footer is built, so after changing them call
	 * refreshFooter for the footer to reflect them.
	 */
	public boolean shareable;
	public View footerView;
	public boolean finalized;

	public SectionDrawerFragment() {
		this.parser = new GsonBuilder().create();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.draft_section_drawer, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		final ListView sectionList = (ListView) view.findViewById(R.id.draft_section_drawer_sections);
		this.adapter = new SectionAdapter(this.getContext());
		this.footerView = this.createFooterView();
		sectionList.setOnItemClickListener(this);
		sectionList.setDivider(new ColorDrawable(0xffaaaaaa));
		sectionList.setDividerHeight(1);
		// The footer is added before setAdapter, because on older platform versions a ListView
		// accepts footers only before an adapter is set. It then takes the position right after
		// the last section.
		sectionList.addFooterView(this.footerView);
		sectionList.setAdapter(adapter);
		final ColorPalette colors = ThemeManager.INSTANCE.colors;
		view.setBackgroundColor(colors.secondaryColor);
		((TextView) view.findViewById(R.id.draft_section_drawer_header)).setBackgroundColor(colors.secondaryColor);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits right after the last section
		final boolean invalidSelection = position == this.adapter.getCount();
		if (!invalidSelection) {
			this.selectSection(((SectionItemView) view).getSection());
		}
	}

	public final void onSectionChosen(Section section) {
		this.selectSection(section);
	}

	public final View createFooterView() {
		final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.draft_section_footer, null, false);
		final View shareContainer = view.findViewById(R.id.draft_section_footer_share);
		// Share is offered only for a shareable draft that is not yet finalized. Its click is kind
		// 2 of ActionClickListener, which closes the drawer and calls onDrawerOpened on the
		// editor's fragment.
		if (this.shareable && !this.finalized) {
			shareContainer.setVisibility(View.VISIBLE);
			shareContainer.setOnClickListener(new ActionClickListener(this, 2));
		} else {
			shareContainer.setVisibility(View.GONE);
		}

		final View finalize = view.findViewById(R.id.draft_section_footer_finalize);
		final LinearLayout finalizeButton = (LinearLayout) finalize.findViewById(R.id.draft_section_finalize_button_container);
		final ColorPalette colors = ThemeManager.INSTANCE.colors;
		ViewCompat.setBackgroundTintList(finalizeButton, ColorStateList.valueOf(colors.primaryColor));
		final TextView finalizeButtonLabel = (TextView) finalizeButton.findViewById(R.id.draft_section_finalize_button_label);
		finalizeButtonLabel.setText(this.finalized ? this.getContext().getString(R.string.generic_action_confirm) : this.getContext().getString(R.string.generic_action_finish));
		finalizeButton.setOnClickListener(new DataSourceClickHandler(this, 2));
		return view;
	}

	/**
	 * Parses one section and merges it into the list by name: a new name is appended and an
	 * existing one is replaced in place. Malformed JSON is ignored, and a null parse result adds
	 * nothing.
	 */
	public final void addSection(String sectionJSON) {
		try {
			final SectionData sectionData = (SectionData)this.parser.fromJson(sectionJSON, SectionData.class);
			Section applySection;
			if (sectionData != null) {
				applySection = new Section(sectionData);
			} else {
				applySection = null;
			}

			final Section parsedSection = applySection;
			if (parsedSection != null) {
				final SectionAdapter currentAdapter = this.adapter;
				if (currentAdapter.sections.indexOf(parsedSection) == -1) {
					currentAdapter.sections.add(parsedSection);
				} else {
					// If the replaced entry was the selected object, selection moves to the new
					// object, since the old one leaves the list. The new object carries only its
					// expanded bit, so the old locked and active bits are lost.
					if (currentAdapter.sections.get(currentAdapter.sections.indexOf(parsedSection)) == this.selectedSection) {
						this.selectedSection = parsedSection;
						parsedSection.setSelected(true);
					}
					currentAdapter.sections.set(currentAdapter.sections.indexOf(parsedSection), parsedSection);
				}

				final int count = this.adapter.getCount();
				// Whenever the list holds exactly one section after the merge, that section is
				// selected, so the first section added starts out selected.
				if (count == 1) {
					this.selectedSection = parsedSection;
					parsedSection.setSelected(true);
				}

				this.adapter.notifyDataSetChanged();
			}
		} catch (JsonParseException ignored) {
		}
	}

	/**
	 * Returns the first section whose bit 2, the active bit, is set, or null when none is.
	 */
	public final Section findSelectedSection() {
		final Iterator iterator = this.adapter.sections.iterator();

		while (iterator.hasNext()) {
			final Section section = (Section) iterator.next();
			if (section.flags.get(2)) {
				return section;
			}
		}

		return null;
	}

	public final void selectSection(Section section) {
		// Choosing the already selected section does nothing. section must not be null, because
		// its selected bit is set unconditionally.
		if (this.selectedSection != section) {
			if (selectedSection != null) {
				selectedSection.setSelected(false);
			}

			selectedSection = section;
			section.setSelected(true);
			final SectionCallbacks selectCallbacks = this.host;
			// Without a host, only the bits change. With one, the editor's current fragment hears
			// of the choice and the drawer closes.
			if (selectCallbacks != null ) {
				final Section selected = selectedSection;
				final DraftEditorActivity draftEditor = (DraftEditorActivity) selectCallbacks;
				final ThemedFragment themedFragment = draftEditor.themedFragment;
				if (themedFragment != null) {
					((DraftEditorActivity.DraftEditorCallbacks) themedFragment).onItemSelected(selected);
				}
				draftEditor.closeDrawer();
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets the locked bit of the named section. A name that is not in the list goes to the host's
	 * notifyTitleChanged instead, which requires the host to be set.
	 */
	public final void setSectionLocked(String sectionName, boolean locked) {
		final Section section = this.adapter.findSection(sectionName);
		if (section != null) {
			section.flags.set(3, locked);
			this.adapter.notifyDataSetChanged();
		} else {
			((DraftEditorActivity) this.host).notifyTitleChanged(sectionName);
		}
	}

	/**
	 * Uses the same lookup as setSectionLocked, for the active bit.
	 */
	public final void setSectionActive(String sectionName, boolean isActive) {
		final Section section = this.adapter.findSection(sectionName);
		if (section != null) {
			section.flags.set(2, isActive);
			this.adapter.notifyDataSetChanged();
		} else {
			((DraftEditorActivity) this.host).notifyTitleChanged(sectionName);
		}
	}

	/**
	 * Uses the same lookup again; the isSelected argument sets bit 1, the expanded bit.
	 */
	public final void setSectionExpanded(String sectionName, boolean isSelected) {
		final Section section = this.adapter.findSection(sectionName);
		if (section != null) {
			section.flags.set(1, isSelected);
			this.adapter.notifyDataSetChanged();
		} else {
			((DraftEditorActivity) this.host).notifyTitleChanged(sectionName);
		}
	}

	/**
	 * Rebuilds the footer so it reflects the current shareable and finalized values. When there is
	 * no view yet, nothing happens.
	 */
	public final void refreshFooter() {
		final View activeView = this.getView();
		if (activeView != null) {
			final ListView sectionListView = (ListView) activeView.findViewById(R.id.draft_section_drawer_sections);
			sectionListView.removeFooterView(this.footerView);
			this.footerView = this.createFooterView();
			sectionListView.addFooterView(this.footerView);
		}
	}

	/**
	 * An empty marker type; the code casts any host to DraftEditorActivity.
	 */
	public interface SectionCallbacks {}
}
