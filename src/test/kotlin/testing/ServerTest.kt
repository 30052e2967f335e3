package testing

import account.AccountService
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.SyncResult
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.SETUP_ACTIVITY
import app.network.ServerSetting
import com.ixtadex.inspect4all.OnboardingActivity
import com.ixtadex.inspect4all.installed.main.MainActivity
import com.ixtadex.inspect4all.installed.launcher.SplashActivity
import com.ixtadex.inspect4all.launcher.activity.SetupActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowContentResolver
import stubs.StandInServer
import syncadapter.SyncAdapter

/**
 * Base of tests that run the app against the stand-in server, started once per class before the
 * application (its API clients read the setting when they are built). Robolectric only records a
 * requested sync: [sync] plays the system's part and hands the extras to the app's sync adapter.
 */
abstract class ServerTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        const val AUTHORITY = "com.ixtadex.inspect4all.deopnameapp.provider"
        const val EMAIL = "inspector@example.test"
        const val PASSWORD = "Inspect-2024"
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer.start()
            System.setProperty(ServerSetting.PROPERTY, "127.0.0.1:" + server.port())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ServerSetting.PROPERTY)
            server.stop()
        }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Lets the main thread's delayed work run, as time passes on a device. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    fun accounts(): Array<Account> = AccountManager.get(app).getAccountsByType(AccountService.ACCOUNT_TYPE)

    /** Starts the app as the launcher does and opens the onboarding screen the splash screen goes on to. */
    fun openApp(): ActivityScenario<OnboardingActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        return ActivityScenario.launch(next)
    }

    /** From the splash screen through onboarding to the login form. */
    fun openLogin(): ActivityScenario<OnboardingActivity> {
        val scenario = openApp()
        compose.onNodeWithText("Log in").performClick()
        compose.waitForIdle()
        return scenario
    }

    fun logIn(email: String, password: String) {
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onAllNodesWithText("Log in")[0].performClick()
    }

    /** Logs in and waits for the account the login creates. */
    fun logInAccount() = openLogin().use {
        logIn(EMAIL, PASSWORD)
        compose.waitUntil(10_000) { idle(); accounts().isNotEmpty() }
    }

    /** Logs in and waits for the setup screen the login opens. */
    fun logInToSetup() = openLogin().use {
        logIn(EMAIL, PASSWORD)
        compose.waitUntil(10_000) { idle(); shadowOf(app).peekNextStartedActivity()?.component?.className == SETUP_ACTIVITY }
    }

    /** Logs in, opens the setup screen and runs the setup sync it requests; gives the setup screen. */
    fun setUp(): ActivityController<SetupActivity> {
        logInToSetup()
        val setup = Robolectric.buildActivity(SetupActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        sync(requested())
        repeat(10) { idle() }
        return setup
    }

    /** Opens the main screen as the setup screen does and runs the full sync its start requests. */
    fun openMain(): MainActivity {
        val setup = setUp()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(setup.get()).nextStartedActivity).setup().get()
        idle()
        sync(requested())
        repeat(10) { idle() }
        return main
    }

    /** The non-empty texts shown under this view, in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text.toString().ifEmpty { null })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The extras of the last sync the app requested (Robolectric records them). */
    fun requested(): Bundle = ShadowContentResolver.getStatus(accounts()[0], AUTHORITY).syncExtras

    /** Runs one sync with these extras on a worker thread, as the system does, and waits for it. */
    fun sync(extras: Bundle) {
        val thread = Thread { SyncAdapter(app).onPerformSync(accounts()[0], extras, AUTHORITY, null, SyncResult()) }
        thread.start(); thread.join()
    }

    fun sync(type: Int, build: Bundle.() -> Unit = {}) = sync(Bundle().apply { putInt("sync_type", type); build() })
}
