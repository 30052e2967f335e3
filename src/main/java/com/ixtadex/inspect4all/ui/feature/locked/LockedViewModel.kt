package com.ixtadex.inspect4all.ui.feature.locked

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import mirotec.AuthState

class LockedViewModel(
  private val authRepository: AuthRepository
) : ViewModel() {

  private val defaultState = MutableStateFlow(AuthState.Idle)
  val state = defaultState

  /**
   * Starts at Int.MIN_VALUE until a real remaining time is posted.
   */
  var remainingSeconds: MutableLiveData<Int> = MutableLiveData(Int.MIN_VALUE)
}
