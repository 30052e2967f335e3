package com.ixtadex.inspect4all.ui.feature.locked

import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.DraftDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import mirotec.AuthState

class LockedViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  /** Idle only while a login runs (the Log in button shows loading); the screen starts ready for it. */
  private val defaultState = MutableStateFlow<AuthState>(AuthState.Authenticated)
  val state = defaultState

  /**
   * Starts at Int.MIN_VALUE until a real remaining time is posted.
   */
  var pendingCount: MutableLiveData<Int> = MutableLiveData(Int.MIN_VALUE)

  /** Counts the drafts not yet synced, for the log-out warning. */
  fun refresh(context: Context) {
    viewModelScope.launch(Dispatchers.IO) {
      pendingCount.postValue(DraftDao(context).countPending())
    }
  }

  /** Logs the locked user in again; the result arrives through the auth flow. */
  fun login(email: String, password: String) {
    viewModelScope.launch(Dispatchers.Main) {
      state.value = AuthState.Idle
      authRepository.login(email, password, true)
      state.value = AuthState.Authenticated
    }
  }
}
