/*
 * Keeps an in-memory copy of stored cases and publishes, through the cases LiveData, the subset
 * that belongs to one tab, narrowed by the search query and ordered by the chosen sort option. A
 * sync event that includes the CASES step starts a background thread running loadCases. That
 * thread refills cachedCases from preferences under the list's own lock, then posts the result of
 * getSortedCases. The comparator classes in this package supply the orderings. query and
 * sortOption are plain fields read only when getSortedCases runs, so a change shows up after the
 * next load.
 */
package app.bravorio;

import android.text.TextUtils;

import app.callbacks.DraftHandler;
import app.callbacks.DraftIdMatcher;
import app.callbacks.MultiCallback;
import id.CaseModel2;
import app.dao.UserTable;
import app.progress.SyncEvent;
import app.welrinia.CursorItemQuery;
import syncadapter.SyncScheduler;
import enums.CaseTypes;
import app.ui2.CallbackDispatcher;
import app.collection.CaseList;

import androidx.lifecycle.MutableLiveData;

import com.ixtadex.inspect4all.deopnameapp.R;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.tab.GroupTabPage;
import ui.tab.TabPage;

public final class CaseListViewModel {
    public final TabPage tab;
    public final SyncScheduler repository;
    /**
     * Set from the current user at construction; nothing in this class updates it afterwards.
     */
    public String userId;
    /**
     * Search text; null or empty skips the query filter in getSortedCases.
     */
    public String query;
    /**
     * Expected to hold one of the sort menu ids in the switch below; any other value falls back to
     * the tab's default order.
     */
    public int sortOption;
    public CursorItemQuery preferences;
    public final MutableLiveData<CaseList<CaseModel2>> cases =
            new MutableLiveData<>();
    /**
     * Shared between loader threads and getSortedCases; every access in this class synchronizes on
     * the list itself.
     */
    public final CaseList<CaseModel2> cachedCases = new CaseList<>();

    public CaseListViewModel(TabPage tab, SyncScheduler repository, UserTable userTable, CursorItemQuery preferences) {
        this.tab = tab;
        this.repository = repository;
        userId = userTable.getUser().uniqueIdentifier;
        this.preferences = preferences;
    }

    public final CaseList<CaseModel2> getSortedCases() {
        CaseList<CaseModel2> cases;
        // Ordinals 0, 1 and 2 pick the tab filter and any other ordinal throws. Only the filtering
        // of cachedCases runs under the lock; the query filter and the sort then work on the
        // filtered result outside it.
        int caseType = CaseTypes.ordinal(tab.tabType);
        switch (caseType) {
            case 0:
                synchronized (cachedCases) {
                    cases = cachedCases.filter(new MultiCallback(this, 8)::test);
                }
                break;

            /* Group tab */
            case 1:
                // A tab with ordinal 1 must be a GroupTabPage, otherwise this cast throws
                // ClassCastException.
                String groupId = ((GroupTabPage) tab).groupId;
                synchronized (cachedCases) {
                    cases = cachedCases.filter(new DraftIdMatcher(groupId)::test);
                }
                break;

            case 2:
                synchronized (cachedCases) {
                    cases = cachedCases.filter(DraftHandler.HANDLER_0::test);
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown case tab type");
        }

        if (!TextUtils.isEmpty(query)) {
            cases = cases.filter(new CallbackDispatcher(this, 8)::test);
        }

        Comparator sortComparator;
        switch (sortOption) {
            case R.id.case_overview_sort_case_number_high_low:
                sortComparator = new CaseNumberComparator(false);
                break;

            case R.id.case_overview_sort_case_number_low_high:
                sortComparator = new CaseNumberComparator(true);
                break;

            case R.id.case_overview_sort_closed_date_new_old:
                sortComparator = new ClosedDateComparator(false);
                break;

            case R.id.case_overview_sort_closed_date_old_new:
                sortComparator = new ClosedDateComparator(true);
                break;

            case R.id.case_overview_sort_creation_date_new_old:
                sortComparator = new CreationDateComparator(false);
                break;

            case R.id.case_overview_sort_creation_date_old_new:
                sortComparator = new CreationDateComparator(true);
                break;

            case R.id.case_overview_sort_deadline_new_old:
                sortComparator = new CaseOrderComparator(false, 1);
                break;

            case R.id.case_overview_sort_deadline_old_new:
                sortComparator = new CaseOrderComparator(true, 1);
                break;

            case R.id.case_overview_sort_name_a_z:
                sortComparator = new NameComparator(false);
                break;

            case R.id.case_overview_sort_name_z_a:
                sortComparator = new NameComparator(true);
                break;

            case R.id.case_overview_sort_priority_high_low:
                sortComparator = new CaseOrderComparator(false, 0);
                break;

            case R.id.case_overview_sort_priority_low_high:
                sortComparator = new CaseOrderComparator(true, 0);
                break;

            // Without a matching sort id, tabs with ordinal 2 show the newest closed date first
            // and all others order by priority, with name as tie-breaker.
            default:
                if (CaseTypes.ordinal(tab.tabType) == 2)
                    sortComparator = new ClosedDateComparator(false);
                else
                    sortComparator = new CaseOrderComparator(false, 0);
                break;
        }
        // Sorts the filtered list in place, so the returned list is already ordered.
        Collections.sort(cases, sortComparator);

        return cases;
    }

    /**
     * Being sticky, once registered it also receives the last posted SyncEvent straight away. The
     * handler runs on the main thread and moves the load to a new thread so the read in loadCases
     * does not block it; each qualifying event starts its own thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSyncThreadUpdateEvent(SyncEvent syncEvent) {
        if (syncEvent.includes(SyncEvent.SyncStep.CASES)) {
            new Thread(this::loadCases).start();
        }
    }

    /**
     * Reads the stored cases into the cache and posts the tab's filtered and sorted list. Runs off
     * the main thread.
     */
    public final void loadCases() {
        CaseList<CaseModel2> stored = preferences.findAll(false);
        synchronized (cachedCases) {
            cachedCases.clear();
            cachedCases.addAll(stored);
        }
        // postValue hands the list over to the main thread; if several loads post before it runs,
        // observers see only the last list.
        cases.postValue(getSortedCases());
    }
}
