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
import testing.AppTest

/** The deep links the manifest's intent filter lets in, as DeepLinkActivity routes them for a new user. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest : AppTest() {
    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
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
