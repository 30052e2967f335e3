package app.sync

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.task.TaskListFragment
import app.task.TaskRefreshCallback
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.task.TaskEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import testing.ServerTest

/** Tasks and notifications synced a month at a time, as the task and notification lists ask for them. */
@RunWith(RobolectricTestRunner::class)
class TaskSyncTest : ServerTest() {
    /** Shows a list screen of the main screen on its own (the main screen opens on the forms list). */
    private fun <F : Fragment> show(fragment: F): F {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun requested() = ShadowContentResolver.getStatus(accounts()[0], AUTHORITY).syncExtras

    @Test
    fun aTaskMadeOnTheDeviceReachesTheServerWhenTheListIsRefreshed() {
        setUp()
        val editor = Robolectric.buildActivity(TaskEditorActivity::class.java).setup().get()
        idle()
        editor.findViewById<EditText>(R.id.task_edit_name)!!.setText("Check ladders")
        editor.findViewById<View>(R.id.task_edit_action)!!.performClick()
        compose.waitUntil(10_000) { idle(); editor.isFinishing }

        TaskRefreshCallback(show(TaskListFragment())).onRefresh()
        assertEquals(11, requested().getInt("sync_type"))
        sync(requested())
        val upload = server.calls.indexOfFirst { it.startsWith("POST /mobileapi/v2/task/") }
        assertTrue(server.calls.toString(), upload >= 0)
        assertTrue(server.bodies[upload], server.bodies[upload].contains("Check ladders"))
    }
}
