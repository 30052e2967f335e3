/*
 * Tests the login path from an account's creation to its removal. Each test starts from a helper
 * inherited from ServerTest, then checks the outcome through the account list, the content
 * provider's tables, the token helper or the server's recorded calls. The app's sync requests are
 * read with requested() and run with sync(), so each test decides when a sync happens and which
 * sync_type it carries. Waits call idle() on every poll until their condition holds or 10 000 ms
 * pass.
 */
package com.ixtadex.inspect4all

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import app.data.tables.CasesTable
import app.data.tables.FormTable2
import app.data.tables.NotificationsTable
import app.data.tables.TasksTable
import app.startup.InspectApplication
import appdata.AppDataManager
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.ServerTest

/** A new user's path: the splash screen's endpoint sync, onboarding, then logging in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : ServerTest() {
    @Test
    fun theRightPasswordCreatesTheAccountAndOpensTheSetup() {
        // Afterwards the setup screen is the application's next started activity, which the setup
        // test builds from.
        logInToSetup()
        // Only the first account is checked, and it must carry the login e-mail as its name.
        assertEquals(EMAIL, accounts()[0].name)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndAnEmptyFieldKeepsTheButtonOff() {
        openLogin()
        // With both fields still empty, the first node labelled "Log in" must be disabled.
        compose.onAllNodesWithText("Log in")[0].assertIsNotEnabled()
        logIn(EMAIL, "wrong")
        // The login screen reports the server's error in a toast.
        compose.waitUntil(10_000) { idle(); ShadowToast.getTextOfLatestToast() != null }
        // A refused login must leave no account behind.
        assertEquals(0, accounts().size)
    }

    @Test
    fun theFirstSetupOpensTheMainScreenAndAFullSyncFollows() {
        logInToSetup()
        // The setup screen asks for the setup sync (sync_type 2); then it opens the main screen.
        val setup = Robolectric.buildActivity(SetupActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Idling lets the setup screen send its sync request before requested() reads it.
        idle()
        val extras = requested()
        assertEquals(2, extras.getInt("sync_type"))
        // The setup sync runs with the same extras the screen asked with.
        sync(extras)
        // Ten idles let the queued steps after the sync run, up to starting the main screen.
        repeat(10) { idle() }
        // The safe calls turn a missing start into a failed comparison with null rather than an
        // exception.
        assertEquals(MainActivity::class.java.name, shadowOf(setup).nextStartedActivity?.component?.className)
        // The empty selection matches every row, so any stored form passes.
        app.contentResolver.query(FormTable2.contentUri, null, "", arrayOf(), "")!!.use { assertTrue(it.count > 0) }

        // The main screen's full sync (sync_type 1) brings the account's tasks, notifications and cases.
        sync(1)
        for (table in listOf(TasksTable.contentUri, NotificationsTable.contentUri, CasesTable.contentUri)) {
            // The message names the table whose query came back empty.
            app.contentResolver.query(table, null, "", arrayOf(), "")!!.use { assertTrue("$table", it.count > 0) }
        }
    }

    @Test
    fun theTokenIsRefreshedAndAUsedUpRefreshTokenIsRefused() {
        logInAccount()
        val account = accounts()[0]
        val tokens = (app as InspectApplication).tokenHelper
        // peek reads the stored pair without refreshing it, so old keeps the pair from before the
        // refresh.
        val old = tokens.peekAuthToken(account)!!

        val fresh = tokens.getValidAuthToken(account)
        assertNotEquals(old.accessToken, fresh.accessToken)
        // The refreshed token is stored, so a later peek returns it.
        assertEquals(fresh.accessToken, tokens.peekAuthToken(account)!!.accessToken)

        // The old pair stopped working when it was refreshed.
        tokens.setAuthTokenResult(old, 3600, account)
        // Once the old pair is stored again with a 3600 lifetime, getting a valid token must fail
        // rather than hand back the old access token.
        assertThrows(InvalidTokenException::class.java) { tokens.getValidAuthToken(account) }
    }

    @Test
    fun loggingOutRevokesTheTokenRemovesTheAccountAndReturnsToOnboarding() {
        logInAccount()
        // The access token is read first, since logout removes the account it is stored on.
        val access = (app as InspectApplication).tokenHelper.peekAuthToken(accounts()[0])!!.accessToken
        // Clearing the earlier starts makes the last assertion see only the activity the logout
        // starts.
        shadowOf(app).clearNextStartedActivities()

        AppDataManager.logout(app, true, true)
        // The revocation is not awaited by logout, so the wait polls the server's calls for a
        // DELETE on token/active that carries the old access token.
        compose.waitUntil(10_000) { idle(); server.calls.any { it.startsWith("DELETE ") && it.contains("token/active") && it.contains(access) } }
        assertEquals(0, accounts().size)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
