/*
 * Shows drafts in a RecyclerView fed by DraftAdapter, with a search field, a sort spinner, a
 * direction arrow and pull-to-refresh. Search text, sort column and direction live in three fields
 * that are kept in the saved-instance Bundle. Every change to one of them rebuilds the query with
 * buildQuery and hands it to the adapter. onCreateView creates the binding and onDestroyView
 * clears it, while onViewCreated wires the listeners and starts loading. A tapped draft without a
 * cover UUID gets a dialog instead of the editor.
 */
package draft

import com.ixtadex.inspect4all.installed.main.MainActivity
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ThemeManager
import androidx.loader.app.LoaderManager as CursorAdapterBase
import app.binding.DraftListBinding
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import app.dao.SourceType
import app.database.view.ExpandedDraftView
import app.model2.Draft
import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType
import dialog.DialogAction
import app.loader.Loader
import app.query.ColumnFilter
import app.query.OrderByColumn as SortedQuery
import app.query.ValueFilter as DraftQuery
import app.query.LikeFilter as LikeQuery
import app.query.NullCondition as ShareQuery
import app.query.NotEqualFilter as StatusQuery
import app.query.GroupClause as QueryWrapper
import app.sort.AscendingOrder
import app.sort.DescendingOrder
import app.progress.SyncEvent
import app.ui2.CallbackDispatcher
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import androidx.viewbinding.ViewBindings
import ui.binding.ListItemBinding

/**
 * Draft list with search, sorting and swipe to refresh; a synced draft opens in the draft editor.
 */
class DraftListFragment : LoaderFragment(), Observer<Draft> {
    /** The main screen hosting this list; MainActivity sets it. */
    @JvmField
    var listener: MainActivity? = null
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    @JvmField
    var binding: DraftListBinding? = null

    /**
     * Assigned in onViewCreated; the listeners that call it are only attached after that.
     */
    private lateinit var adapter: DraftAdapter
    /**
     * Restored in onCreate and saved in onSaveInstanceState under "query", "order" and
     * "ascending".
     */
    private var query = ""
    private var sortOrder = "date_last_updated"
    private var ascending = false

    override fun getTitle(): String = requireContext().getString(R.string.view_main_draft_title)

    override fun createQuery(cmd: LoaderType, args: Bundle): Loader? = null

    override fun clearData(cmd: LoaderType) {}

    override fun onDataLoaded(cmd: LoaderType, data: Cursor) {
    }

    // Called when a draft is clicked
    override fun notify(viewHolder: EntityViewHolder<Draft>) {
        val draft = (viewHolder as DraftViewHolder).entity
        // The dialog arguments carry the draft title as text and string resource ids for the
        // message and the OK button.
        if (draft.coverUuid == null) {
            val dialog = ThemedDialog()
            val bundle = Bundle()
            bundle.putString("title_text", draft.title)
            bundle.putInt("message", R.string.view_draft_select_error_sync)
            bundle.putInt("positive", R.string.generic_response_ok)
            dialog.positiveListener = DialogAction.DEFAULT
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, "ThemedDialog")
        } else startActivity(DraftEditorActivity.createDraftIntent(requireContext(), draft), null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        outState.putString("order", sortOrder)
        outState.putBoolean("ascending", ascending)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment gets a Bundle, and the defaults match the field initialisers,
        // so a missing key acts like a first launch.
        savedInstanceState?.let {
            query = it.getString("query", "")
            sortOrder = it.getString("order", "date_last_updated")
            ascending = it.getBoolean("ascending", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.main_drawer_toolbar_draft, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.draft_list
        val draftList = ViewBindings.findChildViewById<View>(view, R.id.draft_list) as RecyclerView?
        if (draftList != null) {
            missingId = R.id.draft_refresh
            val draftRefresh = ViewBindings.findChildViewById<View>(view, R.id.draft_refresh) as SwipeRefreshLayout?
            if (draftRefresh != null) {
                missingId = R.id.search_bar
                val searchBarView = ViewBindings.findChildViewById<View>(view, R.id.search_bar)
                if (searchBarView != null) {
                    val searchBar = ListItemBinding.bindSearchBar(searchBarView)
                    val root = view as LinearLayout
                    binding = DraftListBinding(root, draftList, draftRefresh, searchBar)
                    return root
                }
            }
        }
        // missingId has advanced past each view found: if draft_list and draft_refresh exist but
        // search_bar does not, the exception names search_bar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads through this fragment's LoaderManager and reports clicks to notify.
        adapter = DraftAdapter(requireContext(), CursorAdapterBase.getInstance(this@DraftListFragment)).also {
            it.onItemClickListener = this@DraftListFragment
        }
        binding!!.draftList.adapter = adapter
        binding!!.draftList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.draftList.addItemDecoration(
            HorizontalLineDecoration(
                requireContext(),
                ThemeManager.INSTANCE.colors.borderColor
            )
        )
        val searchBar = binding!!.searchBar
        // Flips the direction, keeping the same column.
        searchBar.arrow.setOnClickListener {
            ascending = !ascending // Toggle
            adapter.setQueryFactory(buildQuery())
        }
        (searchBar.value as EditText).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke rebuilds the query; null or empty text gives the pattern "%%".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                query = (s ?: "").toString()
                adapter.setQueryFactory(buildQuery())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        (searchBar.icon as Spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Position 0 is date_last_updated, 1 is name, any other is date_created; the
                // setSelection mapping in this method is its inverse and both follow
                // R.array.draftSort.
                sortOrder = when (pos) {
                    0 -> "date_last_updated"
                    1 -> "name"
                    else -> "date_created"
                }
                adapter.setQueryFactory(buildQuery())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding!!.draftRefresh.setOnRefreshListener {
            // The refresh indicator stays on until onSyncThreadUpdate sees a finished event.
            CallbackDispatcher(this, 6).onRefresh()
        }

        // Sort options
        (searchBar.icon as Spinner).adapter = ArrayAdapter(
            requireContext(), R.layout.template_group_view, resources.getStringArray(R.array.draftSort)
        )

        // Start loading the drafts
        adapter.setLoader(7, buildQuery())
        // The kept order is selected once the loader has its query, as selecting it reloads the list.
        (searchBar.icon as Spinner).setSelection(
            when (sortOrder) {
                "name" -> 1
                "date_created" -> 2
                else -> 0
            }
        )
    }

    override fun onSyncThreadUpdate(thread: SyncEvent) {
        if (thread.isFinished()) {
            binding!!.draftRefresh.isRefreshing = false
        }
    }

    /**
     * Each ColumnFilter names a column, and the wrappers that follow give its condition: deleted
     * with "0", status with StatusQuery and "4", share with ShareQuery, and name with a LIKE
     * pattern. For search text "roof" the pattern is "%roof%". sortOrder then becomes the sort
     * column.
     */
    private fun buildQuery(): Loader {
        val query = SourceType.queryOf(12).from(ExpandedDraftView.contentUri)
        val query1 = ColumnFilter(query, "deleted")
        val query2 = DraftQuery(query1, "0")
        val query3 = QueryWrapper(query2)
        val query4 = ColumnFilter(query3, "status")
        val query5 = StatusQuery(query4)
        val query6 = DraftQuery(query5, 4.toString())
        val query7 = QueryWrapper(query6)
        val query8 = ColumnFilter(query7, "share")
        val query9 = ShareQuery(query8)
        val query10 = QueryWrapper(query9)
        val query11 = ColumnFilter(query10, "name")
        val query12 = LikeQuery(query11, "%${this.query}%")
        val query13 = SortedQuery(query12, sortOrder)
        // The default false builds a DescendingOrder on date_last_updated.
        return if (ascending) AscendingOrder(query13).build() else DescendingOrder(
            query13
        ).build()
    }

    companion object {
        const val INITIAL_FLAG =
            0
    }
}
