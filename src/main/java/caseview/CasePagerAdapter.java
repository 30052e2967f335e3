/*
 * Supplies one CaseOverviewFragment page per TabPage in cases and titles each page from its tab
 * type. The tabs map, from a fragment's tab tag to a position, drives getItemPosition, which
 * decides whether the pager keeps an existing fragment or rebuilds it after a data change. The
 * getCount and getItem methods read only cases, so tabs must be kept in step with it.
 */
package caseview;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.startup.InspectApplication;
import ui.tab.GroupTabPage;
import ui.tab.TabPage;

import com.ixtadex.inspect4all.installed.feature.caze.view.CaseOverviewFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import enums.CaseTypes;

public final class CasePagerAdapter
        extends FragmentStatePagerAdapter {

    public final LinkedHashMap<String, Integer> tabs = new LinkedHashMap<>();

    /**
     * Page order and page count both follow this list.
     */
    public final List<TabPage> cases = new ArrayList<>();

    public CasePagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getItemPosition(final Object object) {
        CaseOverviewFragment fragment = (CaseOverviewFragment) object;
        String key = fragment.tab.getTag();
        if (tabs.containsKey(key)) {
            // A missing tag returns -2, PagerAdapter.POSITION_NONE, which makes the pager discard
            // and recreate that fragment. A stored position moves the fragment there instead.
            return tabs.get(key);
        } else
            return -2; // position none
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // This depends on InspectApplication.instance being set before any title is requested.
        Context context = InspectApplication.instance.getApplicationContext();

        TabPage tabPage = cases.get(position);

        String title;
        // Ordinals 0 and 2 use the tab's title string resource and ordinal 1 uses the group name.
        // Any other ordinal throws IllegalArgumentException.
        switch (CaseTypes.ordinal(tabPage.tabType)) {
            case 0:
                title = context.getString(tabPage.getTitleResId());
                break;
            case 1:
                // A tab with ordinal 1 must be a GroupTabPage, or this cast throws
                // ClassCastException.
                GroupTabPage groupTabPage = (GroupTabPage) tabPage;
                title = groupTabPage.groupName;
                break;
            case 2:
                title = context.getString(tabPage.getTitleResId());
                break;
            default:
                throw new IllegalArgumentException("Unknown case type");
        }

        // The title gets a numeric suffix unless position is zero. For example, title "Open" gives
        // "Open" at 0 and "Open (3)" at 3, with digits formatted for the default locale.
        if (tabPage.position == 0)
            return String.format(Locale.getDefault(), "%s", title);
        else
            return String.format(Locale.getDefault(), "%s (%d)", title, tabPage.position);
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        // Exceptions from super.restoreState are swallowed, so this call never throws.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public int getCount() {
        return this.cases.size();
    }

    /** The page of a tab: the overview of that tab's cases. */
    @Override
    public Fragment getItem(final int position) {
        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position,
        // and each call builds a new fragment.
        return CaseOverviewFragment.newInstance(cases.get(position));
    }
}
