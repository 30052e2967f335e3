/*
 * Adds login to the shared pack handling. Each suspend function passes this view model to a
 * separate coroutine object and runs it inside a child coroutineScope. The call therefore returns
 * only after all child work started in that scope has finished, and a failure there is rethrown to
 * the caller.
 */
package com.ixtadex.inspect4all.ui.feature.login

import android.content.Context
import app.auth.AuthRepository
import app.login.LoadPacksCoroutine
import app.login.ValidateLoginCoroutine
import kotlinx.coroutines.coroutineScope
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel
import app.introduction.IntroductionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.login.LoginState

class LoginViewModel(
  val authRepository: AuthRepository,
  val introductionPacksRepository: IntroductionViewModel
) : IntroductionPacksViewModel(introductionPacksRepository) {

  private val defaultState = MutableStateFlow<LoginState>(LoginState.Idle)
  val state = defaultState

  val packsRepository get() = introductionPacksRepository

  /** Checks the address, then logs in; see [ValidateLoginCoroutine]. */
  suspend fun onSubmit(email: String, password: String) = coroutineScope {
    ValidateLoginCoroutine(this@LoginViewModel, email, password)(this)
  }

  suspend fun loadPacks(context: Context) = coroutineScope {
    LoadPacksCoroutine(this@LoginViewModel, context)(this)
  }
}
