/*
 * One Observer class serves four screens, and the constructor index picks the branch. Index 0
 * handles picker list state, 1 an image viewer position, 2 a case list, and any other value a case
 * save status. Each branch casts both the fragment and the value to its own types, so a wrong
 * pairing throws ClassCastException on the first emission. The picker branch shows the list and
 * keyboard and submits items on Success. Any other picker state shows the empty message with an
 * empty list. The case-list branch replaces the adapter's entities wholesale, then calls
 * onCasesUpdated even without an adapter.
 */
package picker

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.installed.feature.caze.view.CaseOverviewFragment
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseNewCaseFragment

import app.bravorio.PriorityLevel
import app.collection.CaseList
import id.CaseModel2
import images.ImageViewerFragment

class PickerObserver(private val fragment: Fragment, private val index: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val fragment = fragment as PickerDataFragment
                when (val state = value as PickerDataViewModel.PickerState) {
                    is PickerDataViewModel.PickerState.Success -> {
                        fragment.searchLayout.visibility = View.VISIBLE
                        fragment.PickerDataRecyclerView.visibility = View.VISIBLE
                        fragment.noItemsFoundTextView.visibility = View.GONE
                        fragment.searchEditText.isEnabled = true
                        fragment.searchEditText.requestFocus()
                        // The cast is non-null, so this requires the fragment to be attached to an
                        // activity when Success arrives.
                        val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(fragment.searchEditText, InputMethodManager.SHOW_IMPLICIT)
                        fragment.adapter.submitList(state.items)
                        // Keeps the adapter's subtitle mode in step with the view model before the
                        // new rows are bound.
                        fragment.adapter.method = fragment.viewModel.method
                    }

                    else -> {
                        fragment.searchLayout.visibility = View.VISIBLE
                        fragment.PickerDataRecyclerView.visibility = View.GONE
                        fragment.noItemsFoundTextView.visibility = View.VISIBLE
                        // Search stays enabled so the user can change a query that found nothing.
                        fragment.searchEditText.isEnabled = true
                        fragment.adapter.submitList(emptyList())
                    }
                }
            }

            1 -> {
                val fragment = fragment as ImageViewerFragment
                val position = value as Int
                // Skips out-of-range or detached updates: for example, position 5 with 5 items is
                // ignored.
                if (fragment.viewModel.items.size > position && fragment.context != null) {
                    val thumbBarAdapter = fragment.thumbBarAdapter
                    thumbBarAdapter.selectedPosition = position
                    // A full refresh redraws both the previously selected thumbnail and the new
                    // one.
                    thumbBarAdapter.notifyDataSetChanged()
                    fragment.binding!!.thumbBarRecyclerView.scrollToPosition(position)
                    fragment.binding!!.viewPager.currentItem = position
                }
            }

            2 -> {
                val fragment = fragment as CaseOverviewFragment
                // A null list is ignored, leaving the refresh indicator and entries as they were.
                val list = value as CaseList<*>?
                if (list != null) {
                    fragment.swipeRefresh.isRefreshing = false
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // Clearing before addAll makes the adapter mirror the emitted list exactly
                        // instead of appending to it.
                        adapter.entities.clear()
                        @Suppress("UNCHECKED_CAST")
                        adapter.entities.addAll(list as CaseList<CaseModel2>)
                        adapter.notifyDataSetChanged()
                    }
                    fragment.onCasesUpdated()
                }
            }

            else -> {
                val fragment = fragment as CaseNewCaseFragment
                val saveCaseStatus = value as PriorityLevel
                // A high level closes the screen, value 2 shows the failure snackbar, and any
                // other value does nothing.
                if (saveCaseStatus.isHigh()) {
                    fragment.requireActivity().finish()
                }
                else if (saveCaseStatus.value == 2) {
                    fragment.view?.let { v ->
                        Snackbar.make(v, "Failed to save case", Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
