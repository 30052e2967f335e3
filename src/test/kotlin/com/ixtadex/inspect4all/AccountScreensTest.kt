/*
 * Drives the onboarding, login, required-action, locked and deep-link account screens under
 * Robolectric with the compose test rule, against the server set up by ServerTest. openApp() and
 * openLogin() return ActivityScenario objects, which tests close with use. The helpers poll with
 * compose.waitUntil and call idle() on each pass, so background work and the main looper move on
 * while Compose nodes, toasts, started activities or accounts are awaited. Success mostly means
 * that the setup screen was started and AccountManager holds the expected account. What was sent
 * is checked by reading server.calls and server.bodies at a shared index.
 */
package com.ixtadex.inspect4all

import account.AccountService
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.account.ThemeManager
import app.navigation.SETUP_ACTIVITY
import app.startup.InspectApplication
import com.ixtadex.inspect4all.installed.launcher.DeepLinkActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.ServerTest

/** The account screens of onboarding against the stand-in server: register, required actions, locked, switch account. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : ServerTest() {
    /**
     * Each wait fails the test after 10 seconds. idle() inside each check runs queued main-looper
     * work, so a screen that only changes after background work can reach the awaited state.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { idle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForToast(text: String) = compose.waitUntil(10_000) { idle(); ShadowToast.getTextOfLatestToast() == text }

    /** Logs in as ServerTest does and closes the login screen. */
    private fun loggedIn() = openLogin().also { logIn(EMAIL, PASSWORD); compose.waitUntil(10_000) { idle(); accounts().isNotEmpty() } }

    /**
     * peekNextStartedActivity leaves the intent queued, so it can be checked on every pass. A
     * started setup screen is how these tests know that a login or registration finished.
     */
    private fun waitForSetup() =
        compose.waitUntil(10_000) { idle(); shadowOf(app).peekNextStartedActivity()?.component?.className == SETUP_ACTIVITY }

    /** Text is measured as on a device (native graphics), so each slide's width follows its text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSlidesEachFillThePagerSoTheNextOneDoesNotShow() {
        openApp().use {
            compose.onNodeWithText("Inspect with digital forms").assertIsDisplayed()
            // This holds only if the first slide takes the pager's full width; a narrower slide
            // would let the next one show beside it.
            compose.onNodeWithText("Work offline, sync later").assertIsNotDisplayed()
        }
    }

    @Test
    fun backFromThePackChooserStaysOnOnboarding() {
        openApp().use { scenario ->
            compose.onNodeWithText("Register").performClick()
            waitFor("Site visits")
            // The back press goes through the activity's dispatcher, as a device's back key would.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Several idle and waitForIdle rounds let the navigation settle, since no node
            // appearing marks its end.
            repeat(5) { idle(); compose.waitForIdle() }
            compose.onNodeWithText("Register").assertIsDisplayed()
            assertTrue(compose.onAllNodesWithText("Site visits").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun registeringWithAChosenPackCreatesTheAccountAndAKnownEmailShowsTheServersMessage() {
        openApp().use {
            compose.onNodeWithText("Register").performClick()
            waitFor("Site visits")
            // The pack picked here is expected as valuerId pack-2 in the registration body below.
            compose.onNodeWithText("Site visits").performClick()
            waitFor("First name")
            compose.onNodeWithText("First name").performTextInput("Nina")
            compose.onNodeWithText("Last name").performTextInput("New")
            compose.onNodeWithText("Organization").performTextInput("New Safety")
            compose.onNodeWithText("Email").performTextInput(EMAIL)
            compose.onNodeWithText("Password").performTextInput("New-2024")
            compose.onNodeWithText("Register").performClick()
            // The first attempt uses EMAIL, which the server already knows, so its message arrives
            // as a toast and no account is added.
            waitForToast("An account with this e-mail address already exists.")
            assertEquals(0, accounts().size)

            // Only the email is replaced; the other fields keep their text, so the second attempt
            // differs only in the address.
            compose.onNodeWithText("Email").performTextReplacement("nina@example.test")
            compose.onNodeWithText("Register").performClick()
            waitForSetup()
            assertEquals("nina@example.test", accounts().single().name)
            // indexOfLast takes the second registration call, the one that succeeded.
            val body = server.bodies[server.calls.indexOfLast { it.endsWith("/registeruser") }]
            assertTrue(body, body.contains("\"valuerId\":\"pack-2\"") && body.contains("\"email\":\"nina@example.test\""))
        }
    }

    @Test
    fun theRequiredActionsChangePasswordOtpAndSmsLeadToTheSetupAndAWrongCodeCanBeRetried() {
        openLogin().use {
            // This user's login stops at required actions instead of the setup: a password change,
            // then an authenticator code, then a text message code.
            logIn("trainee@example.test", "Trainee-2024")
            waitFor("Current password")
            compose.onNodeWithText("Current password").performTextInput("wrong")
            compose.onNodeWithText("New password").performTextInput("Trainee-2025")
            compose.onNodeWithText("Repeat new password").performTextInput("Trainee-2025")
            compose.onNodeWithText("Change").performClick()
            // A wrong current password keeps the screen with the server's toast, and only that
            // field is corrected before retrying.
            waitForToast("The current password is wrong.")
            compose.onNodeWithText("Current password").performTextReplacement("Trainee-2024")
            compose.onNodeWithText("Change").performClick()

            // The OTP step, then the text message step (which sends its code on entry).
            waitFor("Authenticator code")
            compose.onNodeWithText("Authenticator code").performTextInput("123456")
            compose.onNodeWithText("Verify").performClick()
            // The text message step sends its code on entry, so this call shows the step has
            // started before its field is filled.
            compose.waitUntil(10_000) { idle(); server.calls.any { it.endsWith("/sendtextmessagecode") } }
            waitFor("Verify")
            // The text message step uses the same field label. 000000 must be refused before
            // 123456 is tried again.
            compose.onNodeWithText("Authenticator code").performTextInput("000000")
            compose.onNodeWithText("Verify").performClick()
            waitForToast("The code is not valid.")
            // performTextReplacement clears the refused code instead of appending to it.
            compose.onNodeWithText("Authenticator code").performTextReplacement("123456")
            waitFor("Verify")
            compose.onNodeWithText("Verify").performClick()
            waitForSetup()
            assertEquals("trainee@example.test", accounts().single().name)
        }
    }

    /** Logs in, then the server revokes the session (as a log out elsewhere does) and the next sync's refresh is refused. */
    private fun lockOut(): ActivityScenario<OnboardingActivity> {
        // The login screen is closed, so the revocation below acts on a stored account with no
        // screen open.
        loggedIn().close()
        // The access token is revoked directly with an HTTP DELETE; reading responseCode is what
        // sends the request.
        val access = (app as InspectApplication).tokenHelper.peekAuthToken(accounts()[0])!!.accessToken
        (URL(server.url() + "mobileapi/v3/token/active?accessToken=$access&dataLoss=false").openConnection() as HttpURLConnection)
            .run { requestMethod = "DELETE"; responseCode; disconnect() }
        // This sync meets the revoked session, which leaves the app opening on the locked screen.
        sync(1)
        // Activities started during the sync are dropped, so later waits only see what the locked
        // screen starts.
        shadowOf(app).clearNextStartedActivities()
        val scenario = openApp()
        // OK is pressed on the first message the screen shows, before the scenario is handed back.
        compose.onNodeWithText("OK").performClick()
        return scenario
    }

    @Test
    fun afterARefusedRefreshTheLockedScreensLogInOpensTheSetup() {
        lockOut().use {
            compose.onNodeWithText("Password").performTextInput(PASSWORD)
            compose.onNodeWithText("Log in").performClick()
            waitForSetup()
            // A token on the single account shows that logging in again restored the session.
            assertNotNull((app as InspectApplication).tokenHelper.peekAuthToken(accounts().single()))
        }
    }

    @Test
    fun theLockedScreensLogOutRemovesTheAccount() {
        lockOut().use {
            compose.onNodeWithText("Log out").performClick()
            waitFor("Yes")
            compose.onNodeWithText("Yes").performClick()
            // The account is removed in the background, so the test waits until AccountManager
            // lists none, then expects onboarding to be started again.
            compose.waitUntil(10_000) { idle(); accounts().isEmpty() }
            assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun switchingToAColleaguesLoginLinkNamesTheNewAccountAfterTheColleague() {
        loggedIn().close()
        shadowOf(app).clearNextStartedActivities()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/mobile/login/token/login-token-2"))
        // DeepLinkActivity turns the link into an intent for OnboardingActivity, which is taken
        // from its started activities and launched.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        ActivityScenario.launch<OnboardingActivity>(shadowOf(deepLink).nextStartedActivity).use {
            waitFor("Switch account")
            // Logging out from the Switch account screen lets the link's user log in, so the only
            // remaining account is the one named in the link's token.
            compose.onNodeWithText("Log out").performClick()
            waitFor("Yes")
            compose.onNodeWithText("Yes").performClick()
            waitForSetup()
            assertEquals("surveyor@example.test", accounts().single().name)
        }
    }

    @Test
    fun theStoredUsersLoginLinkPutsItsNewTokensOnThatUsersAccountOnly() {
        loggedIn().close()
        val manager = AccountManager.get(app)
        val mine = accounts().single()
        val before = manager.peekAuthToken(mine, AccountService.ACCOUNT_TYPE)
        // A colleague's account is on the device too, and is the current one, as after a start that listed it first.
        val colleague = Account("surveyor@example.test", AccountService.ACCOUNT_TYPE)
        // The colleague's account is added with no password and a userId of its own, and
        // ThemeManager makes it the current account.
        manager.addAccountExplicitly(colleague, null, null)
        manager.setUserData(colleague, "userId", "user-2")
        ThemeManager.INSTANCE.account = colleague
        // This token belongs to the stored user, not to the current account.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/mobile/login/token/login-token-1"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        ActivityScenario.launch<OnboardingActivity>(shadowOf(deepLink).nextStartedActivity).use {
            idle()
            // The colleague's account must gain no token, while the stored user's token must
            // differ from the one read before.
            assertEquals(null, manager.peekAuthToken(colleague, AccountService.ACCOUNT_TYPE))
            assertTrue(manager.peekAuthToken(mine, AccountService.ACCOUNT_TYPE) != before)
        }
    }
}
