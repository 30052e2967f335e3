/*
 * Shows a searchable list of data sources, inflating the layout by hand and checking that each
 * required view exists before wrapping them all in a ListScreenBinding. onCreateView stores the
 * datasource and form arguments on the view model, and onViewCreated copies the binding's views
 * into fields and wires the adapter, search box and buttons. It also observes viewState. Selecting
 * an item starts a background fetch, and the result's runtime type decides whether a Success or
 * Message event is posted or a nested list is handled. Scanner callbacks from the hosting activity
 * run the search again, with or without a barcode.
 */
package app.datasource

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceItemModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceMessageModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceWrapperModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.SearchAction
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.SearchBehavior
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.datasource.DataSourceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ListItemBinding
import ui.binding.ListScreenBinding
import ui.binding2.BackHeaderBinding
import ui.binding2.ErrorLayoutBinding
import app.ui.click.ActionClickListener
import app.ui.state.StateObserver
import androidx.viewbinding.ViewBindings as ViewFinder

internal class DataSourceFragment : Fragment(), DataSourceItemListener,
    DataSourceActivity.ScanResultListener {

    /**
     * Created with this fragment as its item listener, so row taps arrive at onItemSelected.
     */
    val adapter = DataSourceAdapter(this)

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!
     * and relies on that order.
     */
    private var binding: ListScreenBinding? = null

    /**
     * Assigned in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSourcesRecyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var searchLayout: ConstraintLayout
    lateinit var noItemsFoundTextView: TextView
    lateinit var errorView: LinearLayout
    lateinit var noDataView: ConstraintLayout
    lateinit var notAuthorizedView: ConstraintLayout
    lateinit var noNetworkView: ConstraintLayout

    private lateinit var searchEditText: EditText
    private lateinit var retryButton: Button
    private lateinit var authorizeButton: Button
    private lateinit var backButton: Button
    var dialogFragment: ThemedDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireNotNull throws IllegalArgumentException at view creation if an argument is
        // absent, so both values are set before any search runs.
        getViewModel().datasource = requireNotNull(arguments?.getString(ARG_PARAM_DATASOURCE))
        getViewModel().form = requireNotNull(arguments?.getString(ARG_PARAM_FORM))

        val root = inflater.inflate(R.layout.fragment_data_source, container, false)

        // Each lookup casts to the expected widget type; a missing id gives null and throws the
        // exception built by missingViewException, while a view of another type throws
        // ClassCastException.
        val recyclerView = ViewFinder.findChildViewById<View>(root, R.id.dataSourcesRecyclerView) as RecyclerView?
            ?: throw missingViewException(root, R.id.dataSourcesRecyclerView)
        val errorLayout = ViewFinder.findChildViewById<View>(root, R.id.errorView) as LinearLayout?
            ?: throw missingViewException(root, R.id.errorView)
        // Only checked for presence; the binding does not keep it
        ViewFinder.findChildViewById<View>(root, R.id.imageView) as ImageView?
            ?: throw missingViewException(root, R.id.imageView)
        val noDataRoot = ViewFinder.findChildViewById<View>(root, R.id.noDataView)
            ?: throw missingViewException(root, R.id.noDataView)
        // The no-data and no-network containers are wrapped by their own bindings' bind calls
        // rather than by the constructor.
        val noDataBinding = ErrorLayoutBinding.bind(noDataRoot)
        val noItemsText = ViewFinder.findChildViewById<View>(root, R.id.noItemsFoundTextView) as TextView?
            ?: throw missingViewException(root, R.id.noItemsFoundTextView)
        val noNetworkRoot = ViewFinder.findChildViewById<View>(root, R.id.noNetworkView)
            ?: throw missingViewException(root, R.id.noNetworkView)
        val noNetworkBinding = BackHeaderBinding.bind(noNetworkRoot)
        val notAuthorizedRoot = ViewFinder.findChildViewById<View>(root, R.id.notAuthorizedView)
            ?: throw missingViewException(root, R.id.notAuthorizedView)
        // These children are searched for under notAuthorizedRoot, not root, and then passed to
        // the ListItemBinding constructor in the order it expects.
        val authorize = ViewFinder.findChildViewById<View>(notAuthorizedRoot, R.id.authorizeButton) as Button?
            ?: throw missingViewException(notAuthorizedRoot, R.id.authorizeButton)
        val errorImage = ViewFinder.findChildViewById<View>(notAuthorizedRoot, R.id.errorImageView) as ImageView?
            ?: throw missingViewException(notAuthorizedRoot, R.id.errorImageView)
        val textView = ViewFinder.findChildViewById<View>(notAuthorizedRoot, R.id.textTextView) as TextView?
            ?: throw missingViewException(notAuthorizedRoot, R.id.textTextView)
        val titleView = ViewFinder.findChildViewById<View>(notAuthorizedRoot, R.id.titleTextView) as TextView?
            ?: throw missingViewException(notAuthorizedRoot, R.id.titleTextView)
        val notAuthorizedBinding = ListItemBinding(
            notAuthorizedRoot as ConstraintLayout,
            authorize,
            errorImage,
            textView,
            titleView
        )
        val progress = ViewFinder.findChildViewById<View>(root, R.id.progressBarView) as ProgressBar?
            ?: throw missingViewException(root, R.id.progressBarView)
        val searchText = ViewFinder.findChildViewById<View>(root, R.id.searchEditText) as EditText?
            ?: throw missingViewException(root, R.id.searchEditText)
        val searchLayoutView = ViewFinder.findChildViewById<View>(root, R.id.searchLayout) as ConstraintLayout?
            ?: throw missingViewException(root, R.id.searchLayout)

        // The inflated root must be a ConstraintLayout, or this cast throws.
        val rootLayout = root as ConstraintLayout
        binding = ListScreenBinding(
            rootLayout,
            recyclerView,
            errorLayout,
            noDataBinding,
            noItemsText,
            noNetworkBinding,
            notAuthorizedBinding,
            progress,
            searchText,
            searchLayoutView
        )

        return rootLayout
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        // getResourceName puts the full resource name into the message and throws
        // Resources.NotFoundException for an unknown id.
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on.
        binding = null
    }

    /**
     * lazy defers the lookup until first use, which is in onCreateView; ViewModelProvider(this)
     * scopes the model to this fragment, so it outlives configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(DataSourceViewModel::class.java)
    }

    fun getViewModel(): DataSourceViewModel {
        return viewModelLazy.value
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Argument keys read in onCreateView.
         */
        private const val ARG_PARAM_DATASOURCE = "datasource"
        private const val ARG_PARAM_FORM = "form"
    }

    override fun onItemSelected(model: DataSourceItemModel) {
        with(getViewModel()) {
            val context = requireContext()
            // Loading is set synchronously with value, while the coroutine below uses postValue
            // because it runs off the main thread.
            viewState.value = DataSourceViewModel.UiEvent.Loading
            // Runs in viewModelScope, so it is tied to the view model's lifetime rather than to
            // this view.
            viewModelScope.launch(Dispatchers.IO + dispatchers) {
                // The when has no else, so it must cover every SearchAction; the list fetch passes
                // an empty string together with the item's id.
                val resultWrapper: DataSourceWrapperModel<*> = when (model.action) {
                    SearchAction.SearchForImport -> getDataSourceImport(
                        context,
                        model.id
                    )
                    SearchAction.SearchForList -> getDataSourceList(
                        context,
                        "",
                        model.id
                    )
                    SearchAction.SearchForMessage -> getDataSourceMessage(
                        context,
                        model.id
                    )
                }
                val result = resultWrapper.result

                // Dispatch by runtime type: a String becomes the json of a Success event, a list
                // model is handed to handleList, and a message model becomes a Message event.
                when (result) {
                    is String -> {
                        // parentId keeps an item's id only when that item opened a nested list;
                        // the other outcomes clear it.
                        parentId = null
                        viewState.postValue(DataSourceViewModel.UiEvent.Success(DataSourceDomainModel(
                            json = result)))

                    }
                    is DataSourceListModel -> {
                        parentId = model.id
                        handleList(result)
                    }
                    is DataSourceMessageModel -> {
                        parentId = null
                        viewState.postValue(DataSourceViewModel.UiEvent.Message(
                            result.title, result.description))
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any open dialog when the fragment stops, so it is not left showing.
        dialogFragment?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // !! throws if the view was not created through onCreateView.
        binding!!.let {
            dataSourcesRecyclerView = it.recyclerView
            progressBar = it.progress
            searchLayout = it.layout
            noItemsFoundTextView = it.title
            errorView = it.container
            searchEditText = it.searchField
            // These casts assume the layout's header and list-item roots and their retry, icon and
            // back views have these widget types; any other type throws ClassCastException.
            noDataView = it.header.root as ConstraintLayout
            noNetworkView = it.footer.root
            notAuthorizedView = it.listItem.root as ConstraintLayout
            retryButton = it.header.retryButton as Button
            authorizeButton = it.listItem.icon as Button
            backButton = it.footer.backButton as Button
        }

        dataSourcesRecyclerView.adapter = adapter
        dataSourcesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so events
        // never reach stale views.
        getViewModel().viewState.observe(viewLifecycleOwner, StateObserver(this, 2))
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let{
                    val txt = it.toString()
                    val viewModel = getViewModel()
                    val context = requireContext()
                    // Online searches run from the editor action instead of on every keystroke
                    if (viewModel.searchBehavior != SearchBehavior.OnlineNormal) {
                        // Called on every change; typing "ab" filters with "a" and then with "ab".
                        viewModel.filter(context, txt)
                    }
                }
            }
        })

        searchEditText.setOnEditorActionListener(EditorActionHandler(this))
        retryButton.setOnClickListener(ClickHandler(this, 0))
        authorizeButton.setOnClickListener(
            DataSourceClickHandler(
                this,
                0
            )
        )
        backButton.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )

        // savedInstanceState is null only on the first creation, so a recreated fragment does not
        // search again.
        if (savedInstanceState == null) {
            // A missing extra, or one that is not a SearchMode, falls back to Search; any other
            // mode skips this initial search.
            val mode = (activity?.intent?.extras?.getSerializable("search") as? DataSourceActivity.SearchMode) ?: DataSourceActivity.SearchMode.Search
            if (mode == DataSourceActivity.SearchMode.Search) {
                getViewModel().search(requireContext(), null)
            }
        }
    }

    /**
     * Does nothing unless the host is a DataSourceActivity; a null title falls back to the
     * search_data_source string.
     */
    fun setActivityTitle(title: String?) {
        (activity as? DataSourceActivity)?.let { dataSourceActivity ->
            val titleText = title ?: getString(R.string.search_data_source)
            dataSourceActivity.setToolbarTitle(titleText)
        }
    }

    override fun onScanResult(barcode: String) {
        // The scanned barcode becomes the search argument, while a cancelled scan searches with
        // null, the same as the initial search.
        getViewModel().search(requireContext(), barcode)
    }

    override fun onScanCancelled() {
        getViewModel().search(requireContext(), null)
    }

    fun setSearchHint(hint: String?) {
        // A null hint falls back to the search string resource.
        searchEditText.hint = hint ?: getString(R.string.search)
    }
}
