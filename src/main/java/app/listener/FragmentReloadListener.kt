package app.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.thread.ConnectivityState
import forms.FormListFragment
import syncadapter.SyncScheduler

/**
 * Pull-to-refresh on a list screen. Kind 6: the form list; online it asks for a full sync (the
 * spinner stops when the sync reports it finished), offline it stops the spinner at once.
 */
class FragmentReloadListener(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            6 -> {
                val fragment = target as FormListFragment
                if (ConnectivityState.from(fragment.requireContext()).isOnline) {
                    SyncScheduler(fragment.requireContext()).requestFullSync()
                } else {
                    fragment.binding?.refresh?.isRefreshing = false
                }
            }
        }
    }
}
