package com.ixtadex.inspect4all.ui.feature.login

import app.auth.AuthRepository
import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel
import app.introduction.IntroductionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.login.LoginState

/**
 * packsState and setSelectedPack come from the parent, backed by the introduction object passed
 * here.
 */
class LoginViewModel(
  private val authRepository: AuthRepository,
  private val introductionPacksRepository: IntroductionViewModel
) : IntroductionPacksViewModel(introductionPacksRepository) {

  private val defaultState = MutableStateFlow(LoginState.Idle)
  val state = defaultState
}
