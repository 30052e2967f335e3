package com.ixtadex.inspect4all

import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import account.AccountService
import app.navigation.SETUP_ACTIVITY
import app.network.ServerSetting
import com.ixtadex.inspect4all.installed.launcher.SplashActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StandInServer
import appdata.AppDataManager
import app.startup.InspectApplication
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException
import syncadapter.SyncAdapter
import android.content.SyncResult
import app.data.tables.CasesTable
import app.data.tables.FormTable2
import app.data.tables.NotificationsTable
import app.data.tables.TasksTable
import android.os.Bundle
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import org.robolectric.shadows.ShadowContentResolver
import testing.AppTest

/** A new user's path: the splash screen's endpoint sync, onboarding, then logging in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private const val AUTHORITY = "com.ixtadex.inspect4all.deopnameapp.provider"
        private lateinit var server: StandInServer

        // Before the application starts: its API clients read the setting when they are built.
        @JvmStatic
        @BeforeClass
        fun start() {
            server = StandInServer.start()
            System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            System.clearProperty(ServerSetting.PROPERTY)
            server.stop()
        }
    }

    private fun openLogin(): ActivityScenario<OnboardingActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val scenario = ActivityScenario.launch(OnboardingActivity::class.java)
        compose.onNodeWithText("Log in").performClick()
        compose.waitForIdle()
        return scenario
    }

    /** Lets the main thread's delayed work run, as time passes on a device. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun logIn(email: String, password: String) {
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onAllNodesWithText("Log in")[0].performClick()
    }

    @Test
    fun theRightPasswordCreatesTheAccountAndOpensTheSetup() {
        openLogin()
        logIn("inspector@example.test", "Inspect-2024")
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.waitUntil(10_000) { idle(); AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE).isNotEmpty() }
        assertEquals("inspector@example.test", AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE)[0].name)
        compose.waitUntil(10_000) {
            idle()
            shadowOf(app).peekNextStartedActivity()?.component?.className == SETUP_ACTIVITY
        }
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndAnEmptyFieldKeepsTheButtonOff() {
        openLogin()
        compose.onAllNodesWithText("Log in")[0].assertIsNotEnabled()
        logIn("inspector@example.test", "wrong")
        // The login screen reports the server's error in a toast.
        compose.waitUntil(10_000) { idle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals(0, AccountManager.get(ApplicationProvider.getApplicationContext()).getAccountsByType(AccountService.ACCOUNT_TYPE).size)
    }

    @Test
    fun theFirstSetupOpensTheMainScreenAndAFullSyncFollows() {
        openLogin()
        logIn("inspector@example.test", "Inspect-2024")
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.waitUntil(10_000) { idle(); shadowOf(app).peekNextStartedActivity()?.component?.className == SETUP_ACTIVITY }
        val setup = Robolectric.buildActivity(SetupActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // The system runs the sync the setup screen asked for; Robolectric only records the request.
        val account = AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE)[0]
        val extras = ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras
        assertEquals(2, extras.getInt("sync_type"))
        val sync = Thread { SyncAdapter(app).onPerformSync(account, extras, AUTHORITY, null, SyncResult()) }
        sync.start(); sync.join()
        repeat(10) { idle() }
        assertEquals(MainActivity::class.java.name, shadowOf(setup).nextStartedActivity?.component?.className)
        app.contentResolver.query(FormTable2.contentUri, null, "", arrayOf(), "")!!.use { assertTrue(it.count > 0) }

        // The main screen's full sync (sync_type 1) brings the account's tasks, notifications and cases.
        val full = Thread { SyncAdapter(app).onPerformSync(account, Bundle().apply { putInt("sync_type", 1) }, AUTHORITY, null, SyncResult()) }
        full.start(); full.join()
        for (table in listOf(TasksTable.contentUri, NotificationsTable.contentUri, CasesTable.contentUri)) {
            app.contentResolver.query(table, null, "", arrayOf(), "")!!.use { assertTrue("$table", it.count > 0) }
        }
    }

    @Test
    fun theTokenIsRefreshedAndAUsedUpRefreshTokenIsRefused() {
        openLogin()
        logIn("inspector@example.test", "Inspect-2024")
        val app = ApplicationProvider.getApplicationContext<InspectApplication>()
        compose.waitUntil(10_000) { idle(); AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE).isNotEmpty() }
        val account = AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE)[0]
        val tokens = app.tokenHelper
        val old = tokens.peekAuthToken(account)!!

        val fresh = tokens.getValidAuthToken(account)
        assertNotEquals(old.accessToken, fresh.accessToken)
        assertEquals(fresh.accessToken, tokens.peekAuthToken(account)!!.accessToken)

        // The old pair stopped working when it was refreshed.
        tokens.setAuthTokenResult(old, 3600, account)
        assertThrows(InvalidTokenException::class.java) { tokens.getValidAuthToken(account) }
    }

    @Test
    fun loggingOutRevokesTheTokenRemovesTheAccountAndReturnsToOnboarding() {
        openLogin()
        logIn("inspector@example.test", "Inspect-2024")
        val app = ApplicationProvider.getApplicationContext<InspectApplication>()
        compose.waitUntil(10_000) { idle(); AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE).isNotEmpty() }
        val access = app.tokenHelper.peekAuthToken(AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE)[0])!!.accessToken
        shadowOf(app).clearNextStartedActivities()

        AppDataManager.logout(app, true, true)
        compose.waitUntil(10_000) { idle(); server.calls.any { it.startsWith("DELETE ") && it.contains("token/active") && it.contains(access) } }
        assertEquals(0, AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE).size)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
