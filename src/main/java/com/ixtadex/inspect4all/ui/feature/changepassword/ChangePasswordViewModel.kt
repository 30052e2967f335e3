/*
 * Holds a password-change screen state that starts Idle; state is a var that at first points at
 * the same flow as defaultState.
 */
package com.ixtadex.inspect4all.ui.feature.changepassword

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import changepassword.ChangePasswordState
import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  val defaultState = MutableStateFlow<ChangePasswordState>(ChangePasswordState.Idle)
  var state = defaultState
}
