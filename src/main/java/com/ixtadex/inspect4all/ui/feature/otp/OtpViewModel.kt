package com.ixtadex.inspect4all.ui.feature.otp

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import otp.OtpState

class OtpViewModel(
  private val authRepository: AuthRepository
) : ViewModel() {

  /**
   * Starts in Verifying, not an idle state, as soon as this exists.
   */
  private val defaultState = MutableStateFlow(OtpState.Verifying)
  var state = defaultState
}
