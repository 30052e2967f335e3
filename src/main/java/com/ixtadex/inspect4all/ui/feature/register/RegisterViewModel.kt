package com.ixtadex.inspect4all.ui.feature.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
  private val defaultState = MutableStateFlow<SubmitState>(SubmitState.Idle)
  var state = defaultState

  /**
   * Registers the user with the introduction pack chosen before (if any); the result arrives
   * through the auth flow. The button shows loading meanwhile.
   */
  fun validateRegister(
    firstname: String, lastname: String, organization: String, phone: String, email: String, password: String
  ) {
    viewModelScope.launch(Dispatchers.Main) {
      state.value = SubmitState.Submitting
      authRepository.register(
        email, firstname, lastname, password, phone, organization, introductionPacksRepository.selectedPack?.id ?: ""
      )
      state.value = SubmitState.Idle
    }
  }
}
