package com.ixtadex.inspect4all.installed.launcher

import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import appdata.AppDataManager
import com.ixtadex.inspect4all.OnboardingActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import deeplinks.UriSegments
import enums.CaseTypes
import startup.BaseLauncherActivity

class DeepLinkActivity : BaseLauncherActivity() {

	val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

	override fun handleDeepLink() {
		// First we want to build a map of the URLs we care about and known case types
		val authority: String = this@DeepLinkActivity.intent.data?.authority ?: ""
		val scheme: String = this@DeepLinkActivity.intent.data?.scheme ?: ""

		// Build available endpointMap
		for (id in CaseTypes.ids(4)) {
			uriMatcher.addURI(
				authority,
				UriSegments.segment(id),
				CaseTypes.code(id)
			)
		}

		this@DeepLinkActivity.intent.data?.let {
			it.path?.let { path ->

				val reconstructedUri = "$scheme://$authority/${path.substring(1)}"
				val uri: Uri = Uri.parse(reconstructedUri)

				val uriMatch = uriMatcher.match(uri)
				// Segments exclude the leading slash: "/a/b/c/d" gives [a, b, c, d], so index 3 is
				// the fourth segment.
				val pathSegments: List<String> = listOf(*path.substring(1).split("/").toTypedArray())

				// If we don't understand this deep link, just go to splash.
				if (uriMatch == -1) {
					// Launch the splash screen so deep link paths that we don't understand still get some action.
					startActivity(Intent(this@DeepLinkActivity, SplashActivity::class.java))
					finish()
					return
				} else {
					val bundle = Bundle()

					// The matched code is the position of the link type
					when (CaseTypes.code(CaseTypes.ids(4)[uriMatch])) {
						0 -> {
							// The login token is the fourth segment. No other extras are passed.
							launchOnboardingWithToken(pathSegments[3], null)
						}
						1 -> {
							bundle.putString("draft_request", pathSegments[3])
							launchSetupOrOnboarding(bundle)
						}
						2 -> {
							bundle.putString("draft_open", pathSegments[4])
							// For this type the token is the third segment and the draft id the
							// fifth.
							launchOnboardingWithToken(pathSegments[2], bundle)
						}
						3 -> {
							bundle.putString("case_open", pathSegments[3])
							launchSetupOrOnboarding(bundle)
						}
						else -> {
							// Do nothing.
						}
					}
				}

				// Once a path is present, the splash fallback below is never reached, even for an
				// unhandled code.
				return
			}
		}

		// If the intent doesn't contain a link path then send to splash.
		startActivity(Intent(this@DeepLinkActivity, SplashActivity::class.java))
		finish()
	}

	fun launchSetupOrOnboarding(bundle: Bundle) {
		val accountState = AppDataManager.getAccountState(this)
		val intent: Intent

		// Account states 1 and 2 continue in the setup
		if (accountState == 1 ||
			accountState == 2
		) {
			intent = Intent(applicationContext, SetupActivity::class.java)
		} else {
			intent = Intent(applicationContext, OnboardingActivity::class.java)
		}
		// The link's extras go to whichever screen is opened.
		intent.putExtras(bundle)
		startActivity(intent)
		finish()
	}

	fun launchOnboardingWithToken(token: String, bundle: Bundle?) {
		val intent = Intent(applicationContext, OnboardingActivity::class.java)
		intent.putExtra("login_token", token)
		// An onboarding screen already in the task is reused, and the activities above it are
		// closed.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
		if (bundle != null) {
			intent.putExtras(bundle)
		}
		startActivity(intent)
		finish()
	}
}
