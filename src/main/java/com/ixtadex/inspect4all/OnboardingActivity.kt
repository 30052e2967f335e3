/*
 * Chooses the first onboarding route from the intent extras, the endpoint's registration setting,
 * fetched introduction packs and the stored account, then renders OnboardingScreen with that
 * route. Later checks overwrite earlier ones, so a login token decides the route whatever the
 * registration branch chose. The pack request and session restore run with runBlocking, so
 * onCreate waits for them.
 */
package com.ixtadex.inspect4all

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.api.Api
import app.api.getIntroductionPacks
import app.navigation.startMainActivity
import app.startup.InjectableActivity
import app.startup.OnboardingScreen
import app.startup.restoreAccount
import app.storage.StorageHolder
import appdata.AppDataManager
import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class OnboardingActivity : InjectableActivity() {

    private val viewModel: OnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        val quickLoginToken = intent.extras?.getString("login_token")
        // An absent key or a null extras bundle both give false.
        val forceRegister = intent.extras?.getBoolean("force_register") ?: false
        var initial = "onboarding"
        // With registration off the route is login and the pack fetch below is skipped, even when
        // force_register is set.
        if (!StorageHolder.requireEndpoint(model.context).isRegistrationEnabled()) {
            initial = "login"
        } else if (forceRegister) {
            val introductionPacksRepository = model.introductionPacksRepository
            val ctx = model.context
            val list: List<IntroductionPackModel>? = try {
                val api = Api(ctx)
                val response = runBlocking { api.getIntroductionPacks() }
                (response.responseObject as List<IntroductionPackModel>?)?.also {
                    // postValue hands the list to observers later on the main thread; the route
                    // below uses the local list.
                    introductionPacksRepository.packs.postValue(it)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
                // Any exception from the request or the cast gives null, which routes to register.
                null
            }
            initial = if (list != null) {
                // Example: a single pack is preselected and goes straight to register, while two
                // or more go to introPacks so one can be chosen.
                when (list.size) {
                    0 -> "register"
                    1 -> {
                        model.introductionPacksRepository.selectedPack = list[0]
                        "register"
                    }
                    else -> "introPacks"
                }
            } else {
                "register"
            }
        }
        // A token replaces whatever route was set above.
        if (quickLoginToken != null) {
            val user = model.preferences
            if (user != null) {
                // The stored user's identifier and the token decide the outcome: true leads to
                // setup, false to switchAccount.
                initial = if (runBlocking { model.authRepository.restoreSession(user.uniqueIdentifier, quickLoginToken) }) {
                    "setup"
                } else {
                    "switchAccount"
                }
            } else {
                // With no stored user the account is restored on IO in the view model's scope,
                // which outlives activity recreation, while the screen starts at loading.
                model.viewModelScope.launch(Dispatchers.IO) {
                    restoreAccount(model, quickLoginToken)
                }
                initial = "loading"
            }
        } else {
            // Account states with ordinal 2 to 4 keep the user out
            val accountState = AppDataManager.getAccountState(model.context) - 1
            // A raw state of 3 becomes 2 and routes to locked; a raw 1 becomes 0 and keeps the
            // earlier route.
            if (accountState == 2 || accountState == 3 || accountState == 4) {
                initial = "locked"
            }
        }
        // For setup the main activity starts, yet content is still set below.
        if (initial == "setup") {
            startMainActivity(this)
        }
        setContent {
            OnboardingScreen(initial)
        }
    }

    companion object Launcher {
        fun launch(context: Context) {
            // Always sets force_register, so the pack fetch runs whenever registration is enabled.
            context.startActivity(Intent(context, OnboardingActivity::class.java).putExtra("force_register", true))
        }
    }
}
