/*
 * Emits LoadingPacks, waits for the packs repository to load packs with the context, then emits
 * Idle; if loading throws, Idle never follows and the state stays LoadingPacks.
 */
package app.login

import android.content.Context
import com.ixtadex.inspect4all.ui.feature.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope

class LoadPacksCoroutine(
    val model: LoginViewModel,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.state.emit(LoginState.LoadingPacks)
        model.packsRepository.loadPacks(context)
        model.state.emit(LoginState.Idle)
    }
}
