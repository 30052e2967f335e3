package com.ixtadex.inspect4all.installed.launcher

import android.content.Intent
import android.net.Uri
import com.ixtadex.inspect4all.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest

/**
 * The deep links the manifest's intent filter lets in, as DeepLinkActivity routes them for a new user
 * (once it has synced the endpoint, on the window's focus, as the splash screen does).
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest : ServerTest() {
    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().windowFocusChanged(true).get()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun linksRouteToOnboardingWithTheirTokenOrExtrasAndUnknownPathsToSplash() {
        open("https://app.example/mobile/login/token/tok-1").let {
            assertEquals(OnboardingActivity::class.java.name, it.component!!.className)
            assertEquals("tok-1", it.getStringExtra("login_token"))
        }
        open("https://app.example/mobile/draft/tok-2/open/draft-1").let {
            assertEquals("tok-2", it.getStringExtra("login_token"))
            assertEquals("draft-1", it.getStringExtra("draft_open"))
        }
        open("https://app.example/mobile/case/open/case-1").let {
            // No account yet: the case link waits in the onboarding.
            assertEquals(OnboardingActivity::class.java.name, it.component!!.className)
            assertEquals("case-1", it.getStringExtra("case_open"))
        }
        assertEquals(SplashActivity::class.java.name, open("https://app.example/mobile/unknown").component!!.className)
    }
}
