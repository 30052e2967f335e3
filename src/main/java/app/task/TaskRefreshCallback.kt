package app.task

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.database.task.BooleanCallback

/**
 * Pull-to-refresh and task-deleted callbacks of [TaskListFragment]. A refresh asks for a tasks sync
 * of the month shown; the spinner stops here only when no sync could be asked for (offline), else
 * when the sync reports its tasks step. A finished delete reloads the month.
 */
class TaskRefreshCallback(val fragment: TaskListFragment) : SwipeRefreshLayout.OnRefreshListener, BooleanCallback {

    override fun onRefresh() {
        if (!fragment.requestTasks(1, fragment.monthShown)) {
            (fragment.binding?.loadingView as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }

    override fun onResult(b: Boolean) {
        fragment.reload()
    }
}
