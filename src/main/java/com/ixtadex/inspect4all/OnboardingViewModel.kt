/*
 * Holds the repositories and context the onboarding activity reads, captures the current account
 * and stored user once at construction, and publishes the account name through a string flow.
 */
package com.ixtadex.inspect4all

import android.accounts.Account
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ThemeManager
import app.auth.AuthRepository
import app.dao.UserTable
import app.introduction.IntroductionViewModel as IntroductionPacksRepository
import app.model2.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    val authRepository: AuthRepository,
    val introductionPacksRepository: IntroductionPacksRepository,
    val context: Context,
) : ViewModel() {

    /**
     * Read once when the view model is built; later account changes are not picked up.
     */
    val account: Account? = ThemeManager.INSTANCE.account

    /**
     * Starts empty and holds the account name once init emits it; with no name it stays empty.
     */
    var stateFlow: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Queried on the constructing thread; null sends the activity down the background restore
     * path.
     */
    val preferences: UserEntity? = UserTable(context).getUser()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val name = account?.name
            if (name != null) {
                stateFlow.emit(name)
            }
        }
    }
}
