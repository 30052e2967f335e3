/*
 * Shows the cases of one tab in a RecyclerView inside a swipe-to-refresh layout. The tab comes
 * from the arguments and feeds both the view model, built once in onCreate, and the adapter, built
 * for each new view. While the fragment is started, the view model is registered on the EventBus,
 * and a background thread loads the cases; the view observes the view model's cases for as long as
 * the view lives. onCasesUpdated toggles the empty text from the adapter's item count.
 */
package com.ixtadex.inspect4all.installed.feature.caze.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bravorio.CaseListViewModel;
import app.dao.UserTable;
import app.ui2.CallbackDispatcher;
import app.welrinia.CursorItemQuery;
import caseview.CaseListAdapter;
import picker.PickerObserver;
import syncadapter.SyncScheduler;
import ui.tab.TabPage;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;
import com.ixtadex.inspect4all.deopnameapp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The cases of one tab (mine, a group's, or recently closed), pulled down to sync the cases. A
 * click opens the case in CaseDetailActivity.
 */
public class CaseOverviewFragment extends ThemedFragment implements CaseListAdapter.CaseClickListener {

    /**
     * Key of the TabPage parcelable in the arguments; newInstance is the way to set it.
     */
    public static final String ARGUMENT_TAB = "tab";

    public TabPage tab;
    public CaseListViewModel viewModel;
    public CaseListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyTextView;
    /** The root view while it exists; null once the view is destroyed. */
    public View binding;

    public static CaseOverviewFragment newInstance(TabPage tab) {
        CaseOverviewFragment fragment = new CaseOverviewFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARGUMENT_TAB, tab);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView, which needs tab.tabType for the adapter.
        tab = requireArguments().getParcelable(ARGUMENT_TAB);
        Context context = requireContext();
        viewModel = new CaseListViewModel(tab, new SyncScheduler(context), new UserTable(context), new CursorItemQuery(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.case_overview_fragment, container, false);
        swipeRefresh = root.findViewById(R.id.case_overview_refresh);
        emptyTextView = root.findViewById(R.id.case_overview_empty_text);
        RecyclerView recyclerView = root.findViewById(R.id.case_overview_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // A new adapter is built for each view, so one recreated after onDestroyView starts empty
        // until the cases are delivered again.
        adapter = new CaseListAdapter(tab.tabType);
        adapter.caseClickListener = this;
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(this, 7));
        binding = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the view's lifecycle, so the observer is removed when the view is destroyed while
        // the view model stays.
        viewModel.cases.observe(getViewLifecycleOwner(), new PickerObserver(this, 2));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view model reloads whenever a sync that includes the cases finishes a step.
        EventBus.getDefault().register(viewModel);
        // Loads the cases off the main thread on every start, not only the first.
        new Thread(viewModel::loadCases).start();
    }

    @Override
    public void onStop() {
        // Pairs with the register in onStart; the EventBus refuses to register the same subscriber
        // twice, so both must stay in these two callbacks.
        EventBus.getDefault().unregister(viewModel);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Shows the empty text when the tab has no cases. */
    public final void onCasesUpdated() {
        // The text view is null until onCreateView; with 0 items the text is shown, with 3 it is
        // hidden and takes no space.
        if (emptyTextView != null) {
            emptyTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
