package com.ixtadex.inspect4all.installed.feature.caze.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.MainActivity;

import app.bravorio.CaseTabsViewModel;
import app.dao.CaseDao;
import app.dao.CaseNoteDao;
import app.dao.EndpointProvider;
import app.dao.UserTable;
import ui.tab.GroupTabPage;
import ui.tab.TabPage;

/**
 * The cases screen of the main drawer: one tab per case list (mine, recent, and each group's),
 * as CaseTabsViewModel builds them.
 */
public class CaseTabsFragment extends ThemedFragment {

    public MainActivity listener;

    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabLayout = new TabLayout(requireContext());
        return tabLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CaseTabsViewModel viewModel = new CaseTabsViewModel(new CaseNoteDao(requireContext()),
                new CaseDao(requireContext()), new EndpointProvider(requireContext()), new UserTable(requireContext()));
        viewModel.getTabs().observe(getViewLifecycleOwner(), tabs -> {
            tabLayout.removeAllTabs();
            for (TabPage page : tabs) {
                String text = page instanceof GroupTabPage
                        ? ((GroupTabPage) page).groupName
                        : getString(page.getTitleResId());
                tabLayout.addTab(tabLayout.newTab().setText(text).setTag(page.getTag()));
            }
        });
    }

    @Override
    public String getTitle() {
        return getString(R.string.view_main_case_title);
    }
}
