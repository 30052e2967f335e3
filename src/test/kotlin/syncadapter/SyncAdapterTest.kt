package syncadapter

import account.AccountService
import account.AuthToken
import android.accounts.AccountManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.data.tables.TasksTable
import app.progress.SyncEvent
import app.progress.SyncStatus
import app.startup.InspectApplication
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.preference.PreferenceActivity
import java.nio.file.Paths
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.StandInServer
import syncevents.SyncErrorEvent
import testing.ServerTest

/** The sync adapter's checks and outcomes around the steps: network, tokens, progress, change detection. */
@RunWith(RobolectricTestRunner::class)
class SyncAdapterTest : ServerTest() {

    class Errors {
        /**
         * A synchronized list, so appends from the thread that posts the event and reads from the
         * test do not interleave.
         */
        val codes: MutableList<Int> = Collections.synchronizedList(ArrayList())

        @Subscribe
        fun onSyncError(event: SyncErrorEvent) {
            codes += event.code
        }
    }

    /**
     * The sticky event is the last SyncEvent posted, and it stays retrievable after the sync ends.
     */
    private fun lastEvent() = EventBus.getDefault().getStickyEvent(SyncEvent::class.java)

    @Test
    fun aFullSyncRunsToDoneAndASecondOneWithNothingChangedFetchesNoDetails() {
        setUp()
        sync(1)
        val first = lastEvent()
        assertTrue(first.done)
        assertNull(first.error)
        assertEquals(SyncStatus.DONE, first.statusOf(SyncEvent.SyncStep.TASKS))

        // Marks the call count, so only the second sync's calls are inspected.
        val before = server.calls.size
        sync(1)
        assertTrue(lastEvent().done)
        // Each list's hash is unchanged, so no single task, case, notification, form or document is fetched again.
        val again = server.calls.subList(before, server.calls.size).filter {
            // Matches a GET of a single item, such as GET /x/task/t-1 or GET /x/form/f-2?full=1,
            // but not a list path that ends at the type, such as /task?page=1.
            Regex("GET \\S*/(task|case|notification|form|document|user|group)/[^/?]+(\\?|$)").containsMatchIn(it)
        }
        assertEquals(listOf<String>(), again)
    }

    @Test
    fun aServerThatCannotBeReachedEndsTheSyncInTheNoConnectionError() {
        setUp()
        // The port is kept so the server can come back on the address the app already uses.
        val port = server.port()
        server.stop()
        try {
            sync(1)
            assertEquals(app.getString(R.string.error_no_connection), lastEvent().error)
        } finally {
            // Reassigning server leaves the class's server live again after the test.
            server = StandInServer.start(Paths.get("stubs", "data"), "127.0.0.1", port)
        }
    }

    @Test
    fun anOldBareAccessTokenIsMigratedBeforeTheSync() {
        setUp()
        val account = accounts()[0]
        // The current access token, written back alone below.
        val access = (app as InspectApplication).tokenHelper.peekAuthToken(account)!!.accessToken
        // The format before refresh tokens: the bare access token.
        AccountManager.get(app).setAuthToken(account, AccountService.ACCOUNT_TYPE, access)

        sync(1)
        // A PUT to a token path is the migration call.
        assertTrue(server.calls.any { it.startsWith("PUT ") && it.contains("/token") })
        val migrated = (app as InspectApplication).tokenHelper.peekAuthToken(account)!!
        assertFalse(migrated.hasAccessOnly())
        assertTrue(lastEvent().done)
        // An empty selection queries every task; a count above zero shows the sync stored tasks.
        app.contentResolver.query(TasksTable.contentUri, null, "", arrayOf(), "")!!.use { assertTrue(it.count > 0) }
    }

    @Test
    fun aRefusedTokenEndsInTheErrorEvent() {
        logInAccount()
        val errors = Errors()
        // Registered before the sync, so its error event is caught.
        EventBus.getDefault().register(errors)
        // A pair the server never gave: the call is refused and so is the refresh.
        (app as InspectApplication).tokenHelper.setAuthTokenResult(AuthToken("unknown", "unknown"), 3600, accounts()[0])
        sync(1)
        // Exactly one error, with code 1.
        assertEquals(listOf(1), errors.codes)
    }

    @Test
    fun withWifiOnlySetTheSyncWaitsForWifi() {
        logInAccount()
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // The first child of the settings list is taken as the Wi-Fi-only switch and tapped to
        // turn it on.
        val list = settings.findViewById<android.view.ViewGroup>(R.id.themed_container)!!.getChildAt(0) as LinearLayout
        (list.getChildAt(0) as SwitchCompat).performClick()
        val network = shadowOf(ConnectivityState.get(app).connectivityManager)
        // The active network is set to a connected mobile network.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

        val before = server.calls.size
        sync(1)
        assertEquals(app.getString(R.string.error_sync_wifi), lastEvent().error)
        // An unchanged call count shows the sync made no request before it stopped.
        assertEquals(before, server.calls.size)

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // With Wi-Fi connected, the same sync now reaches the server.
        sync(1)
        assertTrue(server.calls.size > before)
    }
}
