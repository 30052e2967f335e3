/*
 * Wraps the view model's next-step call as a no-argument callback for screens that take plain
 * lambdas.
 */
package app.auth.nav

import com.ixtadex.inspect4all.launcher.auth.AuthFlowViewModel

internal class AuthFlowViewModelAction(val model: AuthFlowViewModel) : () -> Unit {
    override fun invoke() {
        model.showNextAction()
    }
}
