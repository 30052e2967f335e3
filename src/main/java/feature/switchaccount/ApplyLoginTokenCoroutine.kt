package feature.switchaccount

import com.ixtadex.inspect4all.ui.feature.switchaccount.SwitchAccountViewModel
import kotlinx.coroutines.CoroutineScope

/** After the switch: logs in with the deep link's token; the auth flow takes it from there. */
class ApplyLoginTokenCoroutine(
    private val viewModel: SwitchAccountViewModel,
    private val loginToken: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authRepository.loginWithToken(loginToken)
    }
}
