/*
 * Relays the introduction repository's state and writes the user's chosen pack back into it, where
 * later steps such as registration read selectedPack.
 */
package com.ixtadex.inspect4all.ui.feature.introductionpacks

import androidx.lifecycle.ViewModel
import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel
import app.introduction.IntroductionViewModel

open class IntroductionPacksViewModel(
  val repository: IntroductionViewModel
) : ViewModel() {

  val packsState = repository.state

  fun setSelectedPack(pack: IntroductionPackModel) {
    repository.selectedPack = pack
  }
}
