package com.ixtadex.inspect4all.ui.feature.otp

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import otp.OtpState

class OtpViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  /**
   * Starts in Verified: the code input is ready for entry until a code is sent.
   */
  val defaultState = MutableStateFlow<OtpState>(OtpState.Verified)
  var state = defaultState
}
