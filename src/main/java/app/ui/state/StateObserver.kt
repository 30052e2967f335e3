package app.ui.state

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.datasource.DataSourceFragment
import app.datasource.DataSourceViewModel
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * Shared observer of a screen's state; kind selects the screen. Kind 2 (the only one in use) draws
 * the states of a [DataSourceFragment].
 */
internal class StateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val fragment = target as DataSourceFragment
        val state = value as DataSourceViewModel.UiEvent
        // Each state shows exactly one of the panels; the list panel also shows the search bar.
        fun show(panel: View?) {
            for (v in listOf(
                fragment.dataSourcesRecyclerView, fragment.progressBar, fragment.noItemsFoundTextView,
                fragment.errorView, fragment.noDataView, fragment.notAuthorizedView, fragment.noNetworkView
            )) {
                v.visibility = if (v === panel) View.VISIBLE else View.GONE
            }
            fragment.searchLayout.visibility =
                if (panel === fragment.dataSourcesRecyclerView || panel === fragment.noItemsFoundTextView) View.VISIBLE else View.GONE
        }
        when (state) {
            is DataSourceViewModel.UiEvent.Loading -> show(fragment.progressBar)
            is DataSourceViewModel.UiEvent.ListLoaded -> {
                fragment.adapter.submitList(state.items)
                show(if (state.items.isEmpty()) fragment.noItemsFoundTextView else fragment.dataSourcesRecyclerView)
            }
            is DataSourceViewModel.UiEvent.NoData -> show(fragment.noDataView)
            is DataSourceViewModel.UiEvent.NotAuthorized -> show(fragment.notAuthorizedView)
            is DataSourceViewModel.UiEvent.NoNetwork -> show(fragment.noNetworkView)
            is DataSourceViewModel.UiEvent.Error -> show(fragment.errorView)
            is DataSourceViewModel.UiEvent.Message -> {
                // The list stays as it was; the message shows on top of it.
                show(fragment.dataSourcesRecyclerView)
                val dialog = ThemedDialog()
                val args = Bundle()
                args.putString("title_text", state.title)
                args.putString("message_text", state.description)
                args.putInt("positive", R.string.generic_response_ok)
                dialog.arguments = args
                fragment.dialogFragment = dialog
                dialog.show(fragment.parentFragmentManager, "ThemedDialog")
            }
            is DataSourceViewModel.UiEvent.Success -> {
                // The imported data goes back to the editor, which asked for it with request code 1.
                val activity = fragment.activity ?: return
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("dataSourceModel", state.model))
                activity.finish()
            }
            is DataSourceViewModel.UrlAuthenticated -> {
                show(fragment.notAuthorizedView)
                val url = state.url ?: return
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }
}
