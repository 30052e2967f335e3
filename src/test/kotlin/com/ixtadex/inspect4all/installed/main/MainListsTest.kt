package com.ixtadex.inspect4all.installed.main

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.ImageView
import android.graphics.drawable.PictureDrawable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.fragment.form.newdraft.NewDraftActivity
import com.ixtadex.inspect4all.installed.feature.caze.view.CaseOverviewFragment
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseDetailActivity
import com.ixtadex.inspect4all.installed.main.activity.notification.NotificationDetailActivity
import com.ixtadex.inspect4all.installed.main.activity.task.TaskDetailActivity
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest

/**
 * The main screen's lists after the first setup: the setup screen opens the main screen, whose start
 * requests the full sync; the lists then show the server's rows (stubs/data/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
class MainListsTest : ServerTest() {
    /** Every row of a fragment's list, each bound as the list binds it when it scrolls there. */
    private fun rows(fragment: Fragment, id: Int): List<View> {
        val recycler = fragment.requireView().findViewById<RecyclerView>(id)!!
        val adapter = recycler.adapter!!
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    private fun list(fragment: Fragment, id: Int): List<String> = rows(fragment, id).flatMap { texts(it) }

    /** Taps the shown row holding this text; gives the screen that opens. */
    private fun tap(fragment: Fragment, id: Int, text: String): String? {
        val recycler = fragment.requireView().findViewById<RecyclerView>(id)!!
        shadowOf(fragment.requireActivity()).clearNextStartedActivities()
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text in texts(it) }.performClick()
        idle()
        return shadowOf(fragment.requireActivity()).nextStartedActivity?.component?.className
    }

    /** Waits until the list's loader, which queries on a worker thread, shows what is expected; then checks it. */
    private fun <T> assertShows(expected: T, shown: () -> T) {
        runCatching { compose.waitUntil(10_000) { idle(); shown() == expected } }
        assertEquals(expected, shown())
    }

    /** Whether a date this many days from now falls in this month (UTC), as the month lists count. */
    private fun thisMonth(days: Long) = YearMonth.from(ZonedDateTime.now(ZoneOffset.UTC).plusDays(days)) == YearMonth.now(ZoneOffset.UTC)

    @Test
    fun theFormGridShowsTheServersFormsAndItsSearchFiltersThem() {
        val main = openMain()
        // The cards' names (their draft counts follow the drafts this class's tests left on the server).
        val names = { list(main.formsFragment, R.id.recycler).filter { it.toIntOrNull() == null } }
        assertShows(listOf("Fire safety check", "Site visit")) { names() }
        // Once the full sync's drafts are in, the server's "Warehouse" counts on its form's card, which then offers
        // its drafts before a new one.
        assertShows(true) { list(main.formsFragment, R.id.recycler).zipWithNext().any { (a, b) -> a == "Fire safety check" && b.toIntOrNull() != null } }
        assertEquals(NewDraftActivity::class.java.name, tap(main.formsFragment, R.id.recycler, "Fire safety check"))

        main.formsFragment.binding!!.searchBar.searchInput.setText("visit")
        assertShows(listOf("Site visit")) { names() }
    }

    @Test
    fun aRequestedDraftIsInTheDraftListAndItsSearchAndSortApply() {
        val main = openMain()
        // A scanned draft request token: the request (REQUEST_DRAFT) names the draft, which is then synced (SYNC_DRAFT).
        main.showDraftRequest("request-token-1", 4)
        repeat(2) { idle(); sync(requested()) }
        main.navigationFragment.binding!!.drafts.performClick()
        assertShows(true) { "Requested site visit" in list(main.draftsFragment, R.id.draft_list) }

        val search = main.draftsFragment.binding!!.searchBar.value as EditText
        search.setText("warehouse")
        assertShows(false) { "Requested site visit" in list(main.draftsFragment, R.id.draft_list) }
        // The server's own draft, listed by id in the setup sync, came whole with the full sync.
        assertShows(true) { "Warehouse" in list(main.draftsFragment, R.id.draft_list) }
        search.setText("site")
        assertShows(true) { "Requested site visit" in list(main.draftsFragment, R.id.draft_list) }

        search.setText("")
        val names = { list(main.draftsFragment, R.id.draft_list).filter { it == "Warehouse" || it == "Requested site visit" } }
        // Newest first; the sort menu's second entry orders them by name (descending).
        assertShows(listOf("Requested site visit", "Warehouse")) { names() }
        (main.draftsFragment.binding!!.searchBar.icon as Spinner).setSelection(1)
        assertShows(listOf("Warehouse", "Requested site visit")) { names() }
        // The arrow reverses the order.
        main.draftsFragment.binding!!.searchBar.arrow.performClick()
        assertShows(listOf("Requested site visit", "Warehouse")) { names() }
    }

    @Test
    fun theDrawerOpensTheDocumentListAndItsSearchFiltersIt() {
        val main = openMain()
        main.navigationFragment.binding!!.documents.performClick()
        val search = { text: String -> main.documentsFragment.requireView().findViewById<EditText>(R.id.search_bar_query)!!.setText(text) }
        assertShows(true) { "Fire safety check - Main office" in list(main.documentsFragment, R.id.document_list) }

        search("warehouse")
        assertShows(false) { "Fire safety check - Main office" in list(main.documentsFragment, R.id.document_list) }
        search("main")
        assertShows(true) { "Fire safety check - Main office" in list(main.documentsFragment, R.id.document_list) }
    }

    @Test
    fun theTaskListShowsTheMonthsTasksWithTheirFormsAndItsArrowStepsMonths() {
        val main = openMain()
        main.navigationFragment.binding!!.tasks.performClick()
        // The seed's tasks are due in one and three days, on the forms "Fire safety check" and "Site visit".
        val seed = listOf(listOf("Inspect warehouse", "Fire safety check"), listOf("Visit new site", "Site visit"))
        val (now, next) = listOf(1L, 3L).zip(seed).partition { thisMonth(it.first) }
        for ((month, tasks) in listOf(now, next).withIndex()) {
            if (month == 1) main.tasksFragment.binding!!.topGuideline.performClick()
            val rows = { rows(main.tasksFragment, R.id.task_list).filter { it.findViewById<View>(R.id.task_item_form_icon) != null } }
            assertShows(tasks.flatMap { it.second }) { rows().flatMap { texts(it) }.filter { text -> seed.any { text in it } } }
            // The form's icon is the one the sync stored.
            assertTrue(rows().all { it.findViewById<ImageView>(R.id.task_item_form_icon)!!.drawable is PictureDrawable })
            if (tasks.isNotEmpty()) assertEquals(TaskDetailActivity::class.java.name, tap(main.tasksFragment, R.id.task_list, tasks[0].second[0]))
        }
    }

    @Test
    fun theNotificationListShowsTheMonthsNotifications() {
        val main = openMain()
        main.navigationFragment.binding!!.notifications.performClick()
        idle()
        // The seed's notification is a day old: on the first of a month it is in the previous one.
        if (!thisMonth(-1)) main.notificationsFragment.binding!!.previousButton.performClick()
        assertShows(true) { "Welcome" in list(main.notificationsFragment, R.id.list) }
        assertEquals(NotificationDetailActivity::class.java.name, tap(main.notificationsFragment, R.id.list, "Welcome"))
    }

    @Test
    fun theCaseTabsCountTheCasesAndMyTabListsMine() {
        val main = openMain()
        main.navigationFragment.binding!!.cases.performClick()
        assertShows(true) {
            main.casesFragment.childFragmentManager.fragments.filterIsInstance<CaseOverviewFragment>()
                .any { "Blocked exit" in list(it, R.id.case_overview_recycler_view) }
        }
        assertTrue("Inspectors (1)" in texts(main.casesFragment.requireView().findViewById<View>(R.id.case_tabs_tab_layout)!!))
        val mine = main.casesFragment.childFragmentManager.fragments.filterIsInstance<CaseOverviewFragment>().first { "Blocked exit" in list(it, R.id.case_overview_recycler_view) }
        assertEquals(CaseDetailActivity::class.java.name, tap(mine, R.id.case_overview_recycler_view, "Blocked exit"))
    }
}
