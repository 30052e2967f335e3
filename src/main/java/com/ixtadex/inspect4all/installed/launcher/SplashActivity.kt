/*
 * Picks the next screen from the stored account state: 1 goes to the main screen, 2 to setup, and
 * any other value to onboarding. It then finishes itself so Back does not return here.
 */
package com.ixtadex.inspect4all.installed.launcher

import android.content.Intent
import appdata.AppDataManager
import com.ixtadex.inspect4all.OnboardingActivity
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import startup.BaseSplashActivity

class SplashActivity : BaseSplashActivity() {
	override fun routeToNextScreen() {
		val intent: Intent

		// Account state 1 opens the main screen, state 2 the setup
		val accountState = AppDataManager.getAccountState(this)
		if (accountState == 1) {
			intent = Intent(this, MainActivity::class.java)
			startActivity(intent)
		} else if (AppDataManager.getAccountState(this) == 2) {
			intent = Intent(this, SetupActivity::class.java)
			val temp = this.intent.extras
			// Only the setup route forwards the incoming extras; the main and onboarding routes
			// start with none.
			if (temp != null) intent.putExtras(temp)
			startActivity(intent)
		} else {
			intent = Intent(this, OnboardingActivity::class.java)
			startActivity(intent)
		}
		finish()
	}
}
