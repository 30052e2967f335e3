/*
 * Shows one calendar month of tasks in a swipe-refreshable list, and lets the user step between
 * months and open, add or delete tasks. monthShown drives buildTaskQuery. The result goes to the
 * TaskListAdapter when the view is created, on resume, after each month button, after a delete and
 * when a sync reports the task step. The fragment is the TaskViewHolder.TaskListener handed to the
 * adapter, so row buttons call openTask and deleteTask. Views are bound by hand in onCreateView,
 * and they must exist before onViewCreated builds the adapter that onResume and onDestroyView use.
 */
package app.task

import com.ixtadex.inspect4all.installed.main.MainActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.common.ui.themed.ThemedFloatingActionButton
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.activity.task.TaskDetailActivity
import com.ixtadex.inspect4all.installed.task.TaskEditorActivity
import app.query.GroupClause as QueryWrapper
import app.cursor.CursorRecyclerAdapter
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import app.query.QueryBuilder
import app.dao.StatusQuery
import app.progress.SyncEvent
import app.query.ValueFilter as DraftQuery
import id.AttachmentRecord
import ui.binding2.MainLayoutBinding
import app.loader.Loader
import app.thread.ConnectivityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.query.ColumnFilter
import app.query.OrderByColumn as ColumnSort
import app.database.view.ExpandedTaskView
import app.sort.AscendingOrder
import syncadapter.SyncScheduler
import app.account.ThemeManager
import app.settings.SectionAdapter as WrapperAdapter
import app.callbacks.MultiCallback

class TaskListFragment : ThemedFragment(), Observer<AttachmentRecord>, TaskViewHolder.TaskListener {
    /** The main screen hosting this list; MainActivity sets it. */
    @JvmField
    var listener: MainActivity? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! reads below assume the view still
     * exists.
     */
    @JvmField
    var binding: MainLayoutBinding? = null
    /**
     * Created in onViewCreated. onResume and onDestroyView read it, relying on the fragment
     * lifecycle running onViewCreated first.
     */
    lateinit var adapter: TaskListAdapter
    var wrapperAdapter: WrapperAdapter? = null
    /**
     * First day of the current month at midnight UTC. The month buttons replace it with a new
     * immutable DateTime, and buildTaskQuery reads it each time a query is made.
     */
    @JvmField
    var monthShown = DateTime(DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay()
    var firstLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.main_drawer_toolbar_task, container, false)
        // id tracks the view being looked up, so when a lookup returns null the exception below
        // names that first missing view.
        var id = R.id.task_add
        val addButton = ViewBindings.findChildViewById<ThemedFloatingActionButton>(result, R.id.task_add)
        if (addButton != null) {
            id = R.id.task_list
            val taskList = ViewBindings.findChildViewById<RecyclerView>(result, R.id.task_list)
            if (taskList != null) {
                id = R.id.task_month
                val monthText = ViewBindings.findChildViewById<TextView>(result, R.id.task_month)
                if (monthText != null) {
                    id = R.id.task_month_next
                    val monthNext = ViewBindings.findChildViewById<ImageView>(result, R.id.task_month_next)
                    if (monthNext != null) {
                        id = R.id.task_month_previous
                        val monthPrevious = ViewBindings.findChildViewById<ImageView>(result, R.id.task_month_previous)
                        if (monthPrevious != null) {
                            id = R.id.task_refresh
                            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(result, R.id.task_refresh)
                            if (refreshLayout != null) {
                                // The cast assumes the layout's root is a LinearLayout; any other
                                // root would throw ClassCastException.
                                val root = result as LinearLayout
                                binding = MainLayoutBinding(
                                    root, addButton, taskList, monthText, monthNext, monthPrevious, refreshLayout
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = result.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Swaps in a no-op listener so a load that finishes after the view is gone does not reach
        // the cleared binding.
        adapter.listener = CursorRecyclerAdapter.OnDataChangedListener {}
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the month query on each resume, so changes made in the editor or detail screen
        // show on return.
        adapter.setQueryFactory(buildTaskQuery())
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an object registers twice, hence the check. The subscription is
        // sticky, so the last SyncEvent posted is delivered right after registering.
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
        adapter = TaskListAdapter(requireContext(), LoaderManager.getInstance(this), this).apply {
            clickListener = this@TaskListFragment
            // Sets the month title and the day headers, and scrolls to today after the first load.
            listener = MultiCallback(this@TaskListFragment, 0)
        }
        // The RecyclerView shows the wrapper, which takes the task adapter as its source.
        wrapperAdapter = WrapperAdapter(requireContext(), adapter)
        val recyclerView = binding!!.recyclerView as RecyclerView
        recyclerView.adapter = wrapperAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(HorizontalLineDecoration(context, ThemeManager.INSTANCE.getColors(context).borderColor))
        (binding!!.loadingView as SwipeRefreshLayout).setOnRefreshListener(TaskRefreshCallback(this))
        (binding!!.addButton as ThemedFloatingActionButton).applyTheme(context)

        val query = buildTaskQuery()
        // The first query is installed with loader id 14; later changes go through setQueryFactory
        // instead.
        adapter.setLoader(14, query)
        // This view steps one month back, emptyTextView jumps to the current month and
        // topGuideline steps one month forward. Each one rebuilds the query for the new range.
        binding!!.bottomGuideline.setOnClickListener {
            monthShown = monthShown.minusMonths(1)
            adapter.setQueryFactory(buildTaskQuery())
        }
        binding!!.emptyTextView.setOnClickListener {
            monthShown = DateTime(DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay()
            adapter.setQueryFactory(buildTaskQuery())
        }
        binding!!.topGuideline.setOnClickListener {
            monthShown = monthShown.plusMonths(1)
            adapter.setQueryFactory(buildTaskQuery())
        }
        // Passing null opens the editor without a task.
        binding!!.addButton.setOnClickListener { openTask(null) }
    }

    override fun deleteTask(task: AttachmentRecord?) {
        // Deletes through StatusQuery and passes TaskRefreshCallback, the same type used for
        // swipe-to-refresh, as the callback.
        StatusQuery(context).deleteWithCallback(task!!, TaskRefreshCallback(this))
    }

    override fun openTask(task: AttachmentRecord?) {
        val intent = Intent(context, TaskEditorActivity::class.java)
        if (task != null) {
            // The whole record is attached under the task_uuid key, not a separate id.
            intent.putExtra("task_uuid", task)
        }
        requireContext().startActivity(intent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSyncThreadUpdateEvent(thread: SyncEvent) {
        // Only events that include the TASKS step stop the refresh spinner and reload; other sync
        // steps are ignored.
        if (thread.hasStep(SyncEvent.SyncStep.TASKS)) {
            (binding!!.loadingView as SwipeRefreshLayout).isRefreshing = false
            adapter.setQueryFactory(buildTaskQuery())
        }
    }

    override fun getTitle(): String = requireContext().getString(R.string.view_main_task_title)

    companion object {
        @JvmField
        val REQUEST_NONE = 0
    }

    /**
     * Called by the adapter, for which this fragment is the clickListener. It opens the detail
     * screen with the holder's record under the task key.
     */
    override fun notify(viewHolder: EntityViewHolder<AttachmentRecord>) {
        val task = viewHolder.entity
        val intent = Intent(context, TaskDetailActivity::class.java)
        intent.putExtra("task", task)
        startActivity(intent)
    }

    private fun buildTaskQuery(): Loader {
        val from = monthShown
        // to is one millisecond before the next month starts, so the range covers the whole month:
        // a 30-day month gives to minus from = 2,591,999,999 ms.
        val to = from.plusMonths(1).minusMillis(1)

        // Reads ExpandedTaskView rows through QueryBuilder.forType(12) where the deleted column
        // equals "0". It keeps rows whose date lies between from and to, and sorts them on date in
        // ascending order.
        return AscendingOrder(
            ColumnSort(
                ColumnFilter(
                    QueryWrapper(
                        DraftQuery(
                            ColumnFilter(QueryBuilder.forType(12).from(ExpandedTaskView.contentUri), "deleted"), "0"
                        )
                    ), "date"
                )
                    .between(
                        from.millis, to.millis
                    ), "date"
            )
        ).build()
    }

    /** Runs the month's query again, e.g. after a task was deleted. */
    fun reload() {
        adapter.setQueryFactory(buildTaskQuery())
    }

    fun requestTasks(limit: Int, periodBasedStartDate: DateTime): Boolean {
        // Asks for a sync only when online and then returns true. Offline, it shows a toast and
        // returns false without scheduling anything.
        if (ConnectivityState.getInstance(context).isOnline) {
            val scheduler = SyncScheduler(requireContext())
            // The scheduler builds the sync range itself from limit and periodBasedStartDate.
            scheduler.requestSync(
                12, scheduler.buildSyncRange(limit, periodBasedStartDate))
            return true
        } else {
            Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show()
            return false
        }
    }
}
