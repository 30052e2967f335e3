package com.ixtadex.inspect4all.ui.feature.register

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.introduction.IntroductionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.register.SubmitState

class RegisterViewModel(
  private val authRepository: AuthRepository,
  private val introductionPacksRepository: IntroductionViewModel
) : ViewModel() {

  /**
   * Starts idle. state is this same flow until something assigns another one.
   */
  private val defaultState = MutableStateFlow(SubmitState.Idle)
  var state = defaultState
}
