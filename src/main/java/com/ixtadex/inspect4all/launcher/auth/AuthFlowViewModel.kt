/*
 * Walks the repository's post-sign-in actions one per showNextAction call and posts an event for
 * each into the shared authState. Once the list is used up or missing, it exchanges the held
 * token. actionIndex is the only state this class keeps.
 */
package com.ixtadex.inspect4all.launcher.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ActionResult
import app.auth.AuthRepository
import app.auth.ErrorResult
import app.auth.Resource as Event
import app.auth.RequiredActionResult
import app.auth.WebFallbackResult
import com.ixtadex.inspect4all.deopnameapp.R
import kotlinx.coroutines.launch

class AuthFlowViewModel(private val authRepository: AuthRepository) : ViewModel() {

  val result = authRepository.authState
  private val actions = authRepository.actions
  private val token = authRepository.token

  private var actionIndex = 0

  fun exchangeToken() {
    token.value?.let {
      viewModelScope.launch {
        authRepository.exchangeAuthToken(it)
      }
    } ?: run {
      result.value = Event(ErrorResult(R.string.error_unknown))
    }
  }

  fun showNextAction() {
    actions.value?.let {
      try {
        // The index moves on even when the read fails. With two actions, the third call throws and
        // exchanges the token, and so does every later call.
        with(it[actionIndex++]) {
          action?.let { code ->
            result.value = Event(ActionResult(code))
          } ?: run {
            // Optional actions without a screen are skipped
            if (!required) {
              showNextAction()
            } else {
              result.value = if (webFallback) {
                Event(WebFallbackResult)
              } else {
                Event(RequiredActionResult)
              }
            }
          }
        }
      } catch (e: IndexOutOfBoundsException) {
        // All actions handled
        exchangeToken()
      }
    } ?: run {
      exchangeToken()
    }
  }
}
