package app.document2

import com.ixtadex.inspect4all.installed.main.MainActivity
import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ThemeManager
import app.account.StateObserver
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import app.cursor.CursorRecyclerAdapter
import app.dao.DocumentTable
import app.dao.PdfFileRequest
import app.document.actions.ActionCallback
import app.query.QueryBuilder
import app.data.tables.DocumentTable as DocumentTableContract
import app.databinding.DocumentListBinding
import app.loader.LoaderFragment
import androidx.loader.app.LoaderManager
import app.model2.DocumentEntity
import app.model2.DocumentFileEntity
import app.loader.Loader
import app.query.ColumnFilter
import app.query.OrderByColumn as OrderBy
import app.query.NotEqualFilter as DraftQuery
import app.query.ValueFilter as EqualsQuery
import app.query.LikeFilter as SearchQuery
import app.query.GroupClause as FilterQuery
import syncadapter.SyncScheduler
import app.sort.AscendingOrder
import app.sort.DescendingOrder
import app.progress.SyncEvent
import accounts.AccountHelper
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import forms.RatingViewModel
import org.joda.time.DateTime
import java.io.File
import java.util.Objects

class DocumentListFragment : LoaderFragment(), Observer<DocumentEntity>, DocumentViewHolder.OnItemActionListener {
    /** The main screen hosting this list; MainActivity sets it. */
    @JvmField
    var listener: MainActivity? = null

    companion object {
        @JvmField val DEFAULT_VALUE = 0
    }

    // Data variables
    private var currentQuery = ""
    private var currentOrder = "created"
    var isAscending = false

    // View binding, only valid between onCreateView and onDestroyView
    private var _binding: DocumentListBinding? = null
    /**
     * This throws NullPointerException outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    val viewModel: DocumentRatingViewModel by lazy {
        ViewModelProvider(this).get(DocumentRatingViewModel::class.java)
    }

    // Interface variables
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var adapter: DocumentAdapter
    private lateinit var query: EditText
    private lateinit var ascending: ImageView
    private lateinit var order: Spinner
    private lateinit var documents: RecyclerView
    lateinit var ratingBanner: ConstraintLayout
    lateinit var ratingBannerDismissButton: ImageButton
    lateinit var ratingBannerQuestionTextView: TextView
    lateinit var ratingBannerPositiveButton: Button
    lateinit var ratingBannerNegativeTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only when state was saved. The fallbacks match the field initialisers.
        if (savedInstanceState != null) {
            currentQuery = savedInstanceState.getString("query") ?: ""
            currentOrder = savedInstanceState.getString("order") ?: "created"
            isAscending = savedInstanceState.getBoolean("ascending")
        }
    }

    /**
     * A getter, so the query is rebuilt on every read from the current search text, order column
     * and direction. Each listener updates that state first and then swaps the cursor.
     */
    val baseQuery: Loader
        get() = QueryBuilder.of(12).from(DocumentTableContract.contentUri).let {
            ColumnFilter(it, "document.client_state")
        }.let {
            DraftQuery(it)
        }.let {
            EqualsQuery(it, DocumentEntity.EntityState.DELETED.toString())
        }.let {
            FilterQuery(it)
        }.let {
            ColumnFilter(it, "document.name")
        }.let {
            // The search text is wrapped in wildcards so it matches anywhere in the name. For
            // example, "abc" becomes "%abc%".
            SearchQuery(it, "%$currentQuery%")
        }.let {
            OrderBy(it, currentOrder)
        }.let {
            // The direction wraps the OrderBy step and is applied last. Only this final step calls
            // build().
            if (isAscending) AscendingOrder(it).build() else DescendingOrder(it).build()
        }

    override fun createQuery(cmd: LoaderFragment.LoaderType, args: Bundle?): Loader? = null

    override fun onDataLoaded(cmd: LoaderFragment.LoaderType, data: Cursor?) {
    }

    override fun clearData(cmd: LoaderFragment.LoaderType) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.main_drawer_toolbar_document, container, false)
        _binding = DocumentListBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Store interface elements for later use
        order = binding.searchBar.searchBarOrder as Spinner
        query = binding.searchBar.searchBarQuery as EditText
        ascending = binding.searchBar.searchBarAscending
        swipeRefresh = binding.documentRefresh
        documents = binding.documentList
        ratingBanner = binding.ratingBanner.bannerRating
        ratingBannerDismissButton = binding.ratingBanner.bannerRatingDismissButton
        ratingBannerQuestionTextView = binding.ratingBanner.bannerRatingQuestionTextView
        ratingBannerPositiveButton = binding.ratingBanner.bannerRatingPositiveButton
        ratingBannerNegativeTextView = binding.ratingBanner.bannerRatingNegativeTextView

        // Observe the rating state: StateObserver kind 2 shows, words or hides the banner, and
        // opens the store or the feedback mail in the RATED and FEEDBACK states
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this, 2))

        // Setup click listeners for the positive button in the rating banner: it moves the banner
        // on (INITIAL to POSITIVE, NEGATIVE to FEEDBACK, POSITIVE to RATED)
        ratingBannerPositiveButton.setOnClickListener {
            viewModel.advance()
        }

        // Setup click listeners for the negative text in the rating banner
        ratingBannerNegativeTextView.setOnClickListener {
            viewModel.dismiss()
        }

        // Setup click listeners for the close button in the rating banner
        ratingBannerDismissButton.setOnClickListener {
            viewModel.postpone()
        }

        // Setup click listeners for the order spinner
        order.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The order column follows the spinner position: 0 is "created", 1 is "name", and
                // any other position is "form_name". This must stay in step with the entries of
                // R.array.documentSort.
                currentOrder =
                        when (position) {
                            DEFAULT_VALUE    -> "created"
                            1                -> "name"
                            else             -> "form_name"
                        }
                // Selection callbacks fire only after onViewCreated returns, so adapter is already
                // assigned by then.
                adapter.setQueryFactory(baseQuery)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Setup listeners for the query search field
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentQuery = s.toString()
                adapter.setQueryFactory(baseQuery)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Setup listeners for the ascending order button
        ascending.setOnClickListener {
            isAscending = !isAscending
            adapter.setQueryFactory(baseQuery)
        }

        // Setup recycler view with the document adapter
        adapter = DocumentAdapter(requireContext(), LoaderManager.getInstance(this)).also {
            it.clickListener = this
            it.itemListener = this
            // The refresh indicator stops once the adapter finishes loading.
            it.listener = CursorRecyclerAdapter.OnDataChangedListener { swipeRefresh.isRefreshing = false }
        }
        documents.adapter = adapter
        documents.layoutManager = LinearLayoutManager(context)
        documents.addItemDecoration(HorizontalLineDecoration(context, ThemeManager.INSTANCE.colors.borderColor))

        // Setup pull to refresh functionality
        swipeRefresh.setOnRefreshListener {
            // Pulling to refresh stops only on loadListener or a finished sync event.
            SyncScheduler(requireContext()).requestSyncType(10)
        }

        // Setup order spinner
        order.adapter = ArrayAdapter(requireContext(), R.layout.template_group_view, this.resources.getStringArray(R.array.documentSort))

        // Load initial cursor in the adapter
        adapter.setLoader(8, baseQuery)
        // The kept order is selected once the loader has its query, as selecting it reloads the list.
        order.setSelection(
            when (currentOrder) {
                "name" -> 1
                "form_name" -> 2
                else -> 0
            }
        )
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", currentQuery)
        outState.putString("order", currentOrder)
        outState.putBoolean("ascending", isAscending)
    }

    override fun notify(viewHolder: EntityViewHolder<DocumentEntity>) {

        // Check if this entity exists
        val holder = viewHolder as DocumentViewHolder
        // There is nothing to act on when the holder has no entity bound.
        val document = holder.entity as DocumentEntity? ?: return

        // Get required directories
        val root = requireContext().filesDir
        val folder = File(root, "session")

        // Check if this document is already available on the phone
        if (document.file?.fileName?.let { File(folder, it).exists() } == true) {

            // Update last access time
            document.lastAccessed = DateTime.now()

            // Store the updated document; ActionCallback kind 2 then opens its file
            DocumentTable(requireContext()).runCheck(document, ActionCallback(this, document, 2))

            return
        }

        // Return early when there is no connection for sync
        if (!ConnectivityState.of(context).isConnected) {
            Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_SHORT).show()

            // Set document to be downloaded on next sync
            syncDocument(document)
            return
        }

        // With a PDF file id, the document is flagged, the PDF is requested and a forced, expedited
        // sync starts. The spinner replaces the download button meanwhile. The file sync finds the
        // document by pdf_file_id, so the file row must carry that id.
        document.pdfFileId?.let { form ->

            // Set document to be downloaded on next sync
            syncDocument(document)

            if (!ConnectivityState.of(holder.context).isConnected) {
                Toast.makeText(holder.context, R.string.error_no_connection, Toast.LENGTH_SHORT).show()
                return
            }

            // Show loader while waiting for this thread
            holder.downloadButton.visibility = View.GONE
            holder.downloadProgress.visibility = View.VISIBLE
            holder.downloadProgress.showSyncing()

            // Request single pdf download
            PdfFileRequest(holder.context).request(DocumentFileEntity(form))

            // Start an expedited, forced sync
            AccountHelper(holder.context)
            val extras = Bundle()
            extras.putInt("sync_type", 34)
            extras.putBoolean("force", true)
            extras.putBoolean("expedited", true)
            ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", extras)
        }

        // Documents without a PDF file id
        if (document.pdfFileId == null) {

            // Check if it's a document that should exist on the cloud
            if (document.isDownloadRequired) {

                // Different messages for documents that were not synchronized and documents that are not yet processed
                val messageId = if (document.state == DocumentEntity.EntityState.NEW)
                    // A NEW document has not reached the server yet. Any other state means the
                    // server has not produced the PDF yet.
                    R.string.view_document_download_not_synchronized_dialog_message else R.string.view_document_download_pdf_not_processed_dialog_message

                // Show dialog with appropriate message
                val dialog = ThemedDialog()
                val dialogArguments = Bundle()
                dialogArguments.putInt("message", messageId)
                dialogArguments.putInt("positive", R.string.generic_response_ok)
                // No listener: the OK button only closes the dialog.
                dialog.positiveListener = null
                dialog.arguments = dialogArguments
                dialog.show(parentFragmentManager, "ThemedDialog")
            } else {

                // Set document to be downloaded on next sync
                syncDocument(document)
            }

            // Run a sync if none is active
            val scheduler = SyncScheduler(requireContext())
            // A second sync is not queued while one is already running.
            if (!scheduler.isSyncActive) {
                scheduler.requestSyncType(10)
            }
        }
    }

    // OVERRIDDEN
    override fun onAction(data: DocumentEntity?) {

        // Open document share dialog
        DocumentShareDialog().apply {
            // The entity is passed as a Parcelable under "document" and may be null.
            arguments = Bundle().apply {
                putParcelable("document", data)
            }
            show(this@DocumentListFragment.parentFragmentManager, "DocumentShareDialog")
        }
    }

    fun syncDocument(document: DocumentEntity) {
        // Mark this document to be downloaded on the next sync
        DocumentTable(requireContext()).updateDownloadState(document.uuid, true)
    }

    override fun onSyncThreadUpdate(thread: SyncEvent) {
        // Only the final event for the thread stops the refresh indicator.
        if (thread.done) {
            swipeRefresh.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the destroyed view hierarchy is not retained past
        // onDestroyView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This throws NullPointerException if manager is null while the banner is hidden.
        if (viewModel.state.value == RatingViewModel.RatingState.HIDDEN) {
            Objects.requireNonNull(viewModel.manager)
        }
    }

    override fun getTitle(): String = requireContext().getString(R.string.view_main_document_title)
}
