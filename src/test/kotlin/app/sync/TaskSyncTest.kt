/*
 * Drives the task and notification list screens under Robolectric and checks what reaches the
 * shared test server. Each test calls setUp() from ServerTest first, and some then run sync(1) so
 * the device holds the server's tasks. A list's refresh callback records a sync request:
 * requested() reads it back and sync(...) runs it. Afterwards server.calls and server.bodies hold
 * each request line and its body at the same index, so a body is found through the index of its
 * call. Results on the device are checked by querying the content provider's tables and views.
 */
package app.sync

import app.dao.StatusQuery

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.task.TaskListFragment
import app.callbacks.MultiCallback
import app.data.tables.NotificationsTable
import app.data.tables.TasksTable
import app.database.view.ExpandedTaskView
import id.AttachmentRecord
import notification.NotificationListFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.net.URLDecoder
import app.task.TaskRefreshCallback
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.task.TaskEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.ServerTest

/** Tasks and notifications synced a month at a time, as the task and notification lists ask for them. */
@RunWith(RobolectricTestRunner::class)
class TaskSyncTest : ServerTest() {
    /** Shows a list screen of the main screen on its own (the main screen opens on the forms list). */
    private fun <F : Fragment> show(fragment: F): F {
        // A bare AppCompatActivity hosts the fragment so the list's lifecycle runs without the
        // main screen. commitNow attaches it at once, and the idle() after it lets its start-up
        // work finish before the caller uses it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }


    @Test
    fun aTaskMadeOnTheDeviceReachesTheServerWhenTheListIsRefreshed() {
        setUp()
        val editor = Robolectric.buildActivity(TaskEditorActivity::class.java).setup().get()
        idle()
        editor.findViewById<EditText>(R.id.task_edit_name)!!.setText("Check ladders")
        editor.findViewById<View>(R.id.task_edit_action)!!.performClick()
        // Waiting for isFinishing lets the editor's save complete before the list refreshes;
        // refreshing earlier could find nothing to upload.
        compose.waitUntil(10_000) { idle(); editor.isFinishing }

        // The refresh does not sync by itself: it records a request whose sync_type must be 11,
        // and sync(requested()) then runs it.
        TaskRefreshCallback(show(TaskListFragment())).onRefresh()
        assertEquals(11, requested().getInt("sync_type"))
        sync(requested())
        val upload = server.calls.indexOfFirst { it.startsWith("POST /mobileapi/v2/task/") }
        // indexOfFirst gives -1 when no task POST was made, so this check runs before bodies is
        // read and the failure shows the call list instead of an index error.
        assertTrue(server.calls.toString(), upload >= 0)
        assertTrue(server.bodies[upload], server.bodies[upload].contains("Check ladders"))
    }

    @Test
    fun aTaskDeletedFromTheListIsDeletedOnTheServer() {
        setUp()
        // Brings the server's tasks, task-2 among them, onto the device so the list can load and
        // delete it.
        sync(1)
        val list = show(TaskListFragment())
        val task = app.contentResolver.query(ExpandedTaskView.contentUri, null, "unique_identifier = ?", arrayOf("task-2"), null)!!
            .use { it.moveToFirst(); AttachmentRecord(it) }
        list.deleteTask(task)
        // The list marks it deleted in the background.
        compose.waitUntil(10_000) { idle(); StatusQuery(app).queryAll().toIds().contains("task-2") }

        // deleteTask has only marked the task by now, as the wait above confirms; the refresh's
        // sync must then send the DELETE and drop the local row.
        TaskRefreshCallback(list).onRefresh()
        sync(requested())
        assertTrue(server.calls.toString(), server.calls.contains("DELETE /mobileapi/v2/task/task-2"))
        app.contentResolver.query(TasksTable.contentUri, null, "unique_identifier = ?", arrayOf("task-2"), null)!!
            .use { assertEquals(0, it.count) }
    }

    @Test
    fun theNotificationListFetchesTheMonthItShows() {
        setUp()
        // selectedMonth is replaced by the first instant of the month of the day before, in UTC.
        // Run on the 1st of a month, minusDays(1) lands in the previous month, so that month is
        // the one fetched.
        val list = show(NotificationListFragment())
        // The month holding the server's notification (dated a day ago).
        list.selectedMonth = DateTime(DateTimeZone.UTC).minusDays(1).withDayOfMonth(1).withTimeAtStartOfDay()
        MultiCallback(list, 14).onRefresh()
        assertEquals(14, requested().getInt("sync_type"))
        sync(requested())
        // last picks the most recent notification GET. Its from parameter is URL-decoded and
        // parsed, so the two millis values compare instants whatever zone the text carries.
        val fetch = server.calls.last { it.startsWith("GET /mobileapi/v2/notification?") }
        val from = URLDecoder.decode(fetch.substringAfter("from=").substringBefore("&"), "UTF-8")
        assertEquals(fetch, list.selectedMonth.millis, DateTime.parse(from).millis)
        // notification-1 is stored only if the month sent covers its date.
        app.contentResolver.query(NotificationsTable.contentUri, null, "unique_identifier = ?", arrayOf("notification-1"), null)!!
            .use { assertEquals(1, it.count) }
    }
}
