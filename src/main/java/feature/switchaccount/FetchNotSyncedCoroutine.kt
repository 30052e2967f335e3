/*
 * Coroutine body that counts pending drafts through a new DraftDao on the given context and posts
 * the number to the view model's unsyncedCount LiveData.
 */
package feature.switchaccount

import android.content.Context

import com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel

import app.dao.DraftDao

import kotlinx.coroutines.CoroutineScope

class FetchNotSyncedCoroutine(
    private val viewModel: SwitchAccountViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.unsyncedCount.postValue(DraftDao(context).countPending())
    }
}
