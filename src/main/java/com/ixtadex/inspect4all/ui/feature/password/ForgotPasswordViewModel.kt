/*
 * Holds the forgot-password screen state in a Compose MutableState named email. setEmail replaces
 * its value, and composables that read it recompose on each change.
 */
package com.ixtadex.inspect4all.ui.feature.password

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.api.ApiV3
import ui.forgotpassword.ForgotPasswordState

class ForgotPasswordViewModel(
  val apiV3: ApiV3,
  val context: Context
) : ViewModel() {

  val email: MutableState<ForgotPasswordState> = mutableStateOf(ForgotPasswordState.IdleState)

  fun setEmail(state: ForgotPasswordState) {
    email.value = state
  }
}
