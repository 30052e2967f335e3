/*
 * Shows a searchable list of documents and turns the chosen one into an activity result. The view
 * model owns the state. The fragment sets formId, asks for a search on first creation and on each
 * text change, and renders each UiState the LiveData emits: a list, an empty notice, an error
 * toast or the final selection. Selection runs on a background dispatcher and reports back by
 * posting to uiState.
 */
package documentdata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.DocumentDataAdapter
import app.document.DocumentDataItemListener
import app.document.DocumentDataViewModel
import app.document.selectDocumentItem
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel
import com.ixtadex.inspect4all.deopnameapp.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the finished documents of the form passed under "form", filtered by the search text.
 * Choosing one imports its data; the activity then returns the stored file's name under
 * "documentDataFilename".
 */
class DocumentDataFragment : Fragment(), DocumentDataItemListener {

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached to each new list in onViewCreated.
     */
    private val adapter = DocumentDataAdapter(this)

    /**
     * Created lazily on first use, which happens in onCreateView. It is scoped to this fragment,
     * so the same view model and its state survive configuration changes.
     */
    private val viewModel: DocumentDataViewModel by lazy {
        ViewModelProvider(this).get(DocumentDataViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The form argument is required.
        viewModel.formId = requireNotNull(arguments?.getString("form"))
        return inflater.inflate(R.layout.fragment_document_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.dataSourcesRecyclerView)!!
        val progress = view.findViewById<ProgressBar>(R.id.progressBarView)!!
        val noItems = view.findViewById<TextView>(R.id.noItemsFoundTextView)!!
        val search = view.findViewById<EditText>(R.id.searchEditText)!!
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(requireContext())

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            progress.visibility = View.GONE
            when (state) {
                is DocumentDataViewModel.UiState.Loaded -> {
                    noItems.visibility = View.GONE
                    list.visibility = View.VISIBLE
                    adapter.submitList(state.items)
                }
                is DocumentDataViewModel.UiState.Empty -> {
                    list.visibility = View.GONE
                    noItems.visibility = View.VISIBLE
                    adapter.submitList(emptyList())
                }
                is DocumentDataViewModel.UiState.Selected -> {
                    // With no attached activity there is nowhere to deliver the result, so the
                    // Selected state is dropped.
                    val activity = activity ?: return@observe
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("documentDataFilename", state.documentDataFilename))
                    activity.finish()
                }
                is DocumentDataViewModel.UiState.Error -> {
                    // 2 is a missing connection, anything else a failed request.
                    val message = if (state.errorType == 2) R.string.error_no_connection else R.string.error
                    // The list and the empty notice keep whatever visibility the previous state
                    // gave them.
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Every keystroke starts a new search with the whole current text; clearing the field
            // passes an empty string, not null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.searchDocumentItems(requireContext(), s?.toString())
            }
        })

        // The first load runs only on fresh creation; after a restore the view model keeps its
        // state.
        if (savedInstanceState == null) {
            progress.visibility = View.VISIBLE
            viewModel.searchDocumentItems(requireContext(), null)
        }
    }

    override fun onItemSelected(item: DocumentDataItemModel) {
        val context = requireContext()
        // Any exception thrown by selectDocumentItem becomes Error(1), which the observer shows as
        // the generic error, since only 2 means no connection.
        val failed = CoroutineExceptionHandler { _, _ ->
            viewModel.uiState.postValue(DocumentDataViewModel.UiState.Error(1))
        }
        // Runs on the IO dispatcher in the view model's scope, so the import continues if the view
        // is destroyed. context was captured beforehand because requireContext throws once the
        // fragment is detached.
        viewModel.viewModelScope.launch(Dispatchers.IO + failed) {
            selectDocumentItem(viewModel, context, item)
        }
    }
}
