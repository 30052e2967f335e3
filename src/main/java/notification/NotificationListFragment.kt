/*
 * Shows the notifications of one calendar month in a RecyclerView whose SectionAdapter wraps
 * NotificationCursorAdapter to add day headers. onViewCreated builds the adapters, wires the
 * refresh control and month controls, and starts the loader with buildQuery. onResume and each
 * sync event that includes notifications re-issue the query so fresh rows appear, and the EventBus
 * subscription lives from onStart to onStop. selectedMonth drives both the query range and whether
 * the next-month button is visible, and requestNotifications asks SyncScheduler for a sync only
 * when a connection exists.
 */
package notification

import com.ixtadex.inspect4all.installed.main.MainActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.ThemeManager
import app.callbacks.ColumnMapper
import app.callbacks.MultiCallback
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import app.dao.SourceType
import app.data.dao.CallbackDispatcher
import app.database.view.ExpandedNotificationView
import app.datasource.DataSourceClickHandler
import app.document.FragmentClickListener
import app.settings.SectionAdapter
import app.sort.DescendingOrder
import app.thread.ConnectivityState
import app.ui.click.ActionClickListener
import app.query.GroupClause as SortedQuery
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.activity.notification.NotificationDetailActivity
import databinding.NotificationListBinding
import app.query.ValueFilter as DraftQuery
import app.loader.Loader
import id.TextBlobRecord
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.query.ColumnFilter
import app.query.OrderByColumn
import syncadapter.SyncScheduler
import app.progress.SyncEvent

/**
 *
 * Lists the [TextBlobRecord] notifications of one month, grouped by day.
 * Selecting a notification opens [NotificationDetailActivity].
 *
 */
class NotificationListFragment : ThemedFragment(), Observer<TextBlobRecord> {
    /** The main screen hosting this list; MainActivity sets it. */
    @JvmField
    var listener: MainActivity? = null

    /**
     * Non-null only while the view exists; set in onCreateView and cleared in onDestroyView.
     */
    @JvmField
    var binding: NotificationListBinding? = null
    /**
     * Start of the current month in UTC, fixed when the fragment is constructed; once
     * selectedMonth reaches it, the next-month button is hidden.
     */
    val firstMonthStart = DateTime(DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay()
    @JvmField
    var selectedMonth = firstMonthStart
    /**
     * Both adapters are created in onViewCreated, so onResume and onDestroyView rely on that
     * having run first.
     */
    lateinit var adapter: NotificationCursorAdapter
    lateinit var sectionAdapter: SectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.main_drawer_toolbar_notification, container, false)
        binding = NotificationListBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Replaces the CallbackDispatcher built with this fragment, so the adapter no longer holds
        // a callback built on this fragment once the view is gone.
        adapter.listener = ColumnMapper.NONE
        binding = null
    }

    override fun onResume() {
        super.onResume()
        adapter.setQueryFactory(buildQuery())
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = NotificationCursorAdapter(requireContext(), LoaderManager.getInstance(this))
        adapter.clickListener = this
        adapter.listener = CallbackDispatcher(this, 8)
        sectionAdapter = SectionAdapter(requireActivity(), adapter)

        binding!!.list.adapter = sectionAdapter
        binding!!.list.layoutManager = LinearLayoutManager(requireActivity())
        binding!!.list.addItemDecoration(
            HorizontalLineDecoration(
                requireActivity(),
                ThemeManager.INSTANCE.getColors(requireActivity()).borderColor
            )
        )

        // configure pull-to-refresh control
        binding!!.refresh.setOnRefreshListener(MultiCallback(this, 14))

        // previous month button
        binding!!.previousButton.setOnClickListener(DataSourceClickHandler(this, 9))

        // month label
        binding!!.monthLabel.setOnClickListener(ActionClickListener(this, 14))

        // next month button
        binding!!.nextButton.setOnClickListener(FragmentClickListener(this, 8))
        updateMonthVisibility()

        // The loader is created here; onResume and sync events later only swap its query through
        // setQueryFactory.
        adapter.setLoader(15, buildQuery())
    }

    /**
     * Being sticky, the last posted SyncEvent is delivered again on registration in onStart. A
     * sync that finished while the fragment was stopped therefore still stops the refresh spinner
     * and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSyncThreadUpdateEvent(thread: SyncEvent) {
        if (thread.includes(SyncEvent.SyncStep.NOTIFICATIONS)) {
            binding!!.refresh.isRefreshing = false
            adapter.setQueryFactory(buildQuery())
        }
    }

    /**
     *
     * Opens the detail screen for the selected notification.
     *
     * @param viewHolder View holder of the selected notification
     */
    override fun notify(viewHolder: EntityViewHolder<TextBlobRecord>) {
        // The record itself goes into the "notification" extra, the key NotificationDetailFragment
        // looks up in its arguments.
        val notification = viewHolder.entity
        val intent = Intent(requireActivity(), NotificationDetailActivity::class.java)
        intent.putExtra("notification", notification)
        startActivity(intent)
    }

    override fun getTitle(): String = getString(R.string.view_main_notification_title)

    /**
     * Query for the not deleted notifications of the selected month, ordered by date.
     */
    fun buildQuery(): Loader {
        val monthStart = selectedMonth
        // The range covers the whole month: one month after monthStart, less one millisecond, so
        // the first instant of the next month is left out.
        val monthEnd = monthStart.plusMonths(1).minusMillis(1)

        val notifications = SourceType.queryOf(12).withUri(ExpandedNotificationView.contentUri)
        // Keeps only rows whose deleted column equals "0" before the date range is applied.
        val notDeleted = SortedQuery(DraftQuery(ColumnFilter(notifications, "deleted"), "0"))
        val inMonth = ColumnFilter(notDeleted, "date").between(monthStart.millis, monthEnd.millis)
        return DescendingOrder(OrderByColumn(inMonth, "date")).toLoader()
    }

    fun updateMonthVisibility() {
        // With selectedMonth equal to firstMonthStart the next button is invisible, and one month
        // earlier it is visible. INVISIBLE keeps the button's space in the layout.
        if (selectedMonth.isEqual(firstMonthStart) ||
            selectedMonth.isAfter(firstMonthStart)
        ) {
            binding!!.nextButton.visibility = View.INVISIBLE
        } else {
            binding!!.nextButton.visibility = View.VISIBLE
        }
    }

    /**
     *
     * Requests a notification sync if a connection is available, otherwise shows a toast.
     *
     * @return True if the sync was requested
     */
    fun requestNotifications(rangeStart: Int, rangeEnd: DateTime): Boolean {
        // Both range parameters are passed unchanged to buildSyncRange; the result only tells
        // whether a request was made.
        val networkOn = ConnectivityState.getInstance(requireActivity()).isConnected()
        var result = false
        if (networkOn) {
            val scheduler = SyncScheduler(requireContext())
            val range = scheduler.buildSyncRange(rangeStart, rangeEnd)
            scheduler.requestSync(15, range)
            result = true
        } else {
            Toast.makeText(requireActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT)
                .show()
        }
        return result
    }
}
