/*
 * Drives DeepLinkActivity with VIEW intents built from https links and follows the chain of
 * screens each one starts. open returns the intent the link activity starts, that intent launches
 * OnboardingActivity, setupIntent waits for the app to start the setup screen, and runSetup runs
 * that screen until it starts its next one. Each test asserts where the chain ends: the one
 * account that now exists, MainActivity carrying the case's deep-link arguments, or the draft
 * editor holding the draft. The started-activity queues are read in order, so the draft test
 * empties the application's queue before opening its link.
 */
package com.ixtadex.inspect4all.installed.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.model2.Draft
import app.navigation.SETUP_ACTIVITY
import com.ixtadex.inspect4all.OnboardingActivity
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import deeplink.DeepLinkArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ServerTest

/** Links opened from outside the app (DeepLinkActivity), on a fresh install and while logged in. */
@RunWith(RobolectricTestRunner::class)
class LinksTest : ServerTest() {
    /** Opens the link as Android does (the window gets focus); gives the screen it goes on to. */
    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setup().windowFocusChanged(true).get()
        // Idling the main looper runs the work the link activity posted, so its start is recorded
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity pops the intent from this activity's queue and gives null if nothing
        // was started.
        return shadowOf(activity).nextStartedActivity
    }

    /** Waits for the setup screen the login opens; gives its intent. */
    private fun setupIntent(): Intent {
        // Only the head of the application's queue is peeked, so an earlier unrelated start left
        // at the head keeps this false until the ten seconds run out.
        compose.waitUntil(10_000) { idle(); shadowOf(app).peekNextStartedActivity()?.component?.className == SETUP_ACTIVITY }
        // Pops the entry the wait found, so the next read sees what follows it.
        return shadowOf(app).nextStartedActivity
    }

    /** Runs the setup screen, handing each sync it requests to the sync adapter as the system does; gives the screen it opens. */
    private fun runSetup(intent: Intent): Intent {
        val setup = Robolectric.buildActivity(SetupActivity::class.java, intent).setup()
        // The last Bundle handed to sync; it is compared by identity, so a request already synced
        // is not run again while a new request object is.
        var synced: Bundle? = null
        compose.waitUntil(30_000) {
            idle()
            requested().takeIf { it !== synced }?.let { synced = it; sync(it) }
            // The loop ends as soon as the setup screen has started any activity.
            shadowOf(setup.get()).peekNextStartedActivity() != null
        }
        // The intent is popped first, then the setup activity is paused, stopped and destroyed.
        return shadowOf(setup.get()).nextStartedActivity.also { setup.pause().stop().destroy() }
    }

    @Test
    fun aLoginLinkOnAFreshInstallLogsTheNewUserIn() {
        // use closes the scenario after the block; setupIntent only serves as the wait until the
        // login has gone through.
        ActivityScenario.launch<OnboardingActivity>(open("https://app.example/mobile/login/token/login-token-2")).use {
            setupIntent()
            // single() fails if there is no account or more than one.
            assertEquals("surveyor@example.test", accounts().single().name)
        }
    }

    @Test
    fun aCaseLinkOnAFreshInstallReachesTheCaseAfterLogIn() {
        val onboarding = open("https://app.example/mobile/case/open/case-1")
        // The value of the use block is the intent runSetup returns, which is the screen setup
        // opens after the UI login.
        val main = ActivityScenario.launch<OnboardingActivity>(onboarding).use {
            compose.onNodeWithText("Log in").performClick()
            compose.waitForIdle()
            logIn(EMAIL, PASSWORD)
            runSetup(setupIntent())
        }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val args = main.getParcelableExtra<DeepLinkArgs>("DEEP_LINK_ARGS")!!
        // The deep-link arguments must carry the case id from the link together with error code 0.
        assertEquals("case-1" to 0, args.uniqueIdentifier to args.errorCode)
    }

    @Test
    fun aDraftLinkWhileLoggedInOpensTheDraft() {
        // setUp's controller is torn down at once and the application's queue emptied, so
        // setupIntent below sees only what this link starts.
        setUp().pause().stop().destroy()
        shadowOf(app).clearNextStartedActivities()
        // This draft link carries a login token ahead of the draft id.
        val onboarding = open("https://app.example/mobile/draft/login-token-1/open/draft-1")
        val editor = ActivityScenario.launch<OnboardingActivity>(onboarding).use { runSetup(setupIntent()) }
        assertEquals(DraftEditorActivity::class.java.name, editor.component!!.className)
        assertEquals("draft-1", editor.getParcelableExtra<Draft>("draft")!!.uniqueIdentifier)
    }
}
