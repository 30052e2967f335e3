/*
 * Sends the password-reset request for an email and publishes its progress through setEmail.
 * LoadingState comes first, followed by a success or error state whose message comes from string
 * resources.
 */
package ui.forgotpassword

import com.ixtadex.inspect4all.common.api.v3.model.password.RequestPasswordRequest
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.ui.feature.password.ForgotPasswordViewModel
import app.thread.ConnectivityState
import java.net.SocketTimeoutException

suspend fun ForgotPasswordViewModel.requestPassword(email : String) {
    setEmail(ForgotPasswordState.LoadingState)
    // The try is an expression, so any exception, including one thrown while building the request,
    // becomes an ErrorState instead of propagating.
    val response = try {
        val model = RequestPasswordRequest(email)
        val response = apiV3.api
            .requestPassword(apiV3.deviceId, model)
        val isSuccess = response.isSuccessful
        if(isSuccess) {
            ForgotPasswordState.SuccessState(context.getString(R.string.view_launch_forgot_success))
        } else {
            ForgotPasswordState.ErrorState(
                context.getString(R.string.error_server)
            )
        }
    } catch(e: Exception) {
        // Connectivity is checked first, so a timeout while offline reports no connection rather
        // than a server timeout.
        if(!ConnectivityState.from(context).isConnected()) {
            ForgotPasswordState.ErrorState(
                context.getString(R.string.error_no_connection)
            )
        } else {
             if(e is SocketTimeoutException) {
                ForgotPasswordState.ErrorState(
                    context.getString(R.string.error_server_time)
                )
            } else {
                ForgotPasswordState.ErrorState(
                    context.getString(R.string.error_server)
                )
            }
        }
    }
    setEmail(response)
}
