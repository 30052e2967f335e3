/*
 * Hosts the case tabs in a ViewPager with a TabLayout and a button that starts
 * CaseNewCaseActivity. The view model is built in onCreate, registered on the EventBus between
 * onStart and onStop, and asked to notify the UI on each start. The tab list it publishes reaches
 * showTabs through an observer tied to the view's lifecycle, which rewrites the pager adapter's
 * lists and tells it to redraw.
 */
package com.ixtadex.inspect4all.installed.feature.caze.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.bravorio.CaseTabsViewModel;
import app.dao.CaseDao;
import app.dao.CaseNoteDao;
import app.dao.EndpointProvider;
import app.dao.UserTable;
import caseview.CasePagerAdapter;
import ui.tab.TabPage;

import com.google.android.material.tabs.TabLayout;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The cases screen of the main activity: one tab for my cases, one for each group and one for
 * the recently closed cases, each with its count, and a button that starts a new case.
 */
public class CaseTabsFragment extends ThemedFragment {

    public MainActivity listener;
    public CaseTabsViewModel viewModel;
    public CasePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // One view model for the fragment's whole life, across view recreations.
        viewModel = new CaseTabsViewModel(new CaseNoteDao(context), new CaseDao(context), new EndpointProvider(context), new UserTable(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.case_tabs_fragment, container, false);
        ViewPager viewPager = root.findViewById(R.id.case_tabs_view_pager);
        TabLayout tabLayout = root.findViewById(R.id.case_tabs_tab_layout);
        // Uses the child fragment manager, so the tab pages belong to this fragment rather than
        // the activity.
        pagerAdapter = new CasePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its tabs and titles from the pager and follows its swipes.
        tabLayout.setupWithViewPager(viewPager);
        root.findViewById(R.id.case_tabs_new_case_button).setOnClickListener(
                v -> startActivity(new Intent(v.getContext(), CaseNewCaseActivity.class)));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel.tabs.observe(getViewLifecycleOwner(), this::showTabs);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(viewModel);
        // Asks for a fresh publish on each start, since events sent while the fragment was stopped
        // did not reach the view model.
        viewModel.notifyUI();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(viewModel);
        super.onStop();
    }

    /** Puts the tabs in the pager; a tab keeps its page across reloads through its tag. */
    public final void showTabs(List<TabPage> tabs) {
        // Both the list and the map are cleared before refilling, so tabs that disappeared leave
        // no stale entries.
        pagerAdapter.cases.clear();
        pagerAdapter.cases.addAll(tabs);
        pagerAdapter.tabs.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // Maps each tag to its position, e.g. tabs [mine, group, closed] give tags 0, 1 and 2;
            // a duplicate tag keeps only its last position.
            pagerAdapter.tabs.put(tabs.get(i).getTag(), i);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        // Read by the hosting activity for its toolbar title.
        return getString(R.string.view_main_case_title);
    }
}
