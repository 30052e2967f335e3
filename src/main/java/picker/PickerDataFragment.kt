/*
 * Full-screen searchable list where the user picks a group or a case summary, and the choice is
 * returned to the calling activity. onCreateView gets the view model and copies the picker mode
 * and three filter flags from the arguments. It then binds the layout by hand into ListBinding.
 * onViewCreated copies the bound views into public fields that PickerObserver reads, attaches the
 * adapter and observes results. Each text change goes to searchPickerItems, and a first start also
 * runs an empty query. onPickerResult puts the choice into an intent, sets RESULT_OK and finishes
 * the hosting activity.
 */
package picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.model2.BaseRecord
import app.model2.CaseSummary
import app.model2.PickerGroupEntity

import com.ixtadex.inspect4all.deopnameapp.R

import androidx.viewbinding.ViewBindings
import ui.binding.ListBinding

class PickerDataFragment : Fragment(), PickerListener {

    /**
     * Assigned in onCreateView; PickerObserver reads its method after each successful result.
     */
    lateinit var viewModel: PickerDataViewModel

    private var binding: ListBinding? = null
    /**
     * These four are filled in onViewCreated and read by PickerObserver branch 0 to switch
     * visibility and focus.
     */
    lateinit var PickerDataRecyclerView: RecyclerView
    lateinit var searchLayout: ConstraintLayout
    lateinit var noItemsFoundTextView: TextView
    lateinit var searchEditText: EditText
    /**
     * Created with the fragment itself as listener, so taps come back to onPickerResult.
     */
    val adapter = PickerDataAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the same view model, and its last results, is returned when
        // the view is recreated.
        viewModel = ViewModelProviders.of(this).get(PickerDataViewModel::class.java)
        // Callers must pass "pickerMethod"; without it the non-null cast throws before any view is
        // inflated.
        viewModel.method = arguments?.getSerializable("pickerMethod") as PickerDataViewModel.PickerMethod
        // getBoolean already gives false for a missing key; the elvis only covers missing
        // arguments.
        viewModel.filterMyTeam = arguments?.getBoolean("memberOfTeam") ?: false
        viewModel.filterAddCase = arguments?.getBoolean("addCase") ?: false
        viewModel.filterMyTeamMember = arguments?.getBoolean("myTeamMember") ?: false

        val view = inflater.inflate(R.layout.fragment_picker_data, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.imageView
        // imageView is only checked for presence and is not kept in the binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?) != null) {
            missingId = R.id.noItemsFoundTextView
            val noItemsView = ViewBindings.findChildViewById<View>(view, R.id.noItemsFoundTextView) as TextView?
            if (noItemsView != null) {
                missingId = R.id.pickerDataRecyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.pickerDataRecyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.searchEditText
                    val editText = ViewBindings.findChildViewById<View>(view, R.id.searchEditText) as EditText?
                    if (editText != null) {
                        missingId = R.id.searchLayout
                        val layout = ViewBindings.findChildViewById<View>(view, R.id.searchLayout) as ConstraintLayout?
                        if (layout != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val root = view as ConstraintLayout
                            binding = ListBinding(root, noItemsView, recyclerView, editText, layout)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These assignments must come before the observer is registered, because the observer
        // writes to these fields.
        PickerDataRecyclerView = binding!!.list
        searchLayout = binding!!.layout
        noItemsFoundTextView = binding!!.titleView
        searchEditText = binding!!.searchField

        PickerDataRecyclerView.adapter = adapter
        PickerDataRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Index 0 selects the picker-list branch of PickerObserver.
        viewModel.results.observe(viewLifecycleOwner, PickerObserver(this, 0))

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each change, deletions included, starts a search with the whole current text, not
            // just the changed part.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.let { query ->
                    viewModel.searchPickerItems(requireContext(), query)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // No additional handling after text change
            }
        })

        // Runs only on first creation; after recreation LiveData redelivers the last state to the
        // new observer.
        if (savedInstanceState == null) {
            viewModel.searchPickerItems(requireContext(), "")
        }
    }

    override fun onPickerResult(item: BaseRecord) {
        val intent = Intent()
        // The mode is echoed back so the caller knows whether pickerResult is a String or an
        // object.
        intent.putExtra("pickerMethod", viewModel.method)
        when (item) {
            is PickerGroupEntity -> {
                intent.putExtra("pickerResult", item)
            }

            is CaseSummary -> {
                // In EMAIL mode a summary yields only its e-mail string as the extra; in other
                // modes, and for groups, the whole object is put.
                if (viewModel.method == PickerDataViewModel.PickerMethod.EMAIL) {
                    intent.putExtra("pickerResult", item.email)
                } else {
                    intent.putExtra("pickerResult", item)
                }

            }
        }
        // When the fragment is not attached to an activity, no result is set and nothing finishes.
        activity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }
}
