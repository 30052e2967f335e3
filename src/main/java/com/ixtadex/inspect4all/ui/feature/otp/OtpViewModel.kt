package com.ixtadex.inspect4all.ui.feature.otp

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import otp.OtpState

class OtpViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  /**
   * Starts in Verifying, not an idle state, as soon as this exists.
   */
  val defaultState = MutableStateFlow<OtpState>(OtpState.Verifying)
  var state = defaultState
}
