/*
 * Extends the pack view model with an onboarding state that starts Loaded. Like the login view
 * model, it exposes the same introduction repository as packsRepository.
 */
package com.ixtadex.inspect4all.ui.feature.onboarding

import com.ixtadex.inspect4all.ui.feature.introductionpacks.IntroductionPacksViewModel
import app.introduction.IntroductionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.onboarding.OnboardingUiState

class OnboardingViewModel(
  private val introductionPacksRepository: IntroductionViewModel
) : IntroductionPacksViewModel(introductionPacksRepository) {

  private val defaultState = MutableStateFlow<OnboardingUiState>(OnboardingUiState.Loaded)
  var state = defaultState

  val packsRepository get() = introductionPacksRepository
}
