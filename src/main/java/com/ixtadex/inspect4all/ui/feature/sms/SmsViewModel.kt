/*
 * Holds only the SMS screen state, which starts at IdleState; state at first refers to the same
 * flow as defaultState.
 */
package com.ixtadex.inspect4all.ui.feature.sms

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import sms.ui.SmsUiState

class SmsViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  private val defaultState = MutableStateFlow<SmsUiState>(SmsUiState.IdleState)
  var state = defaultState
}
