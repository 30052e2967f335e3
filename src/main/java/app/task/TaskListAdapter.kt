/*
 * Adapts a loader-backed cursor of task rows into task items, building one AttachmentRecord per
 * row and a view holder that reports to the given listener. On each loaded cursor it scans every
 * row once. It starts a date section wherever a row's day differs from the previous row's day. It
 * also records the list position of the last task dated today or earlier, with headers counted.
 * sections and todayPosition are rebuilt on every load, and days group into one section only when
 * rows arrive ordered by date.
 */
package app.task

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.loader.app.LoaderManager

import app.cursor.LoaderCursorAdapter

import app.settings.SectionAdapter as Sections

import com.ixtadex.inspect4all.deopnameapp.R

import androidx.viewbinding.ViewBindings

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import id.AttachmentRecord

import ui.binding.ItemBinding

import java.util.Locale

class TaskListAdapter(context: Context, adapter: LoaderManager, val taskOptionsListener: TaskViewHolder.TaskListener) : LoaderCursorAdapter<AttachmentRecord, TaskViewHolder>(context, adapter) {

    /**
     * One header per run of same-day rows, holding the cursor position of the run's first row and
     * its date in medium format.
     */
    val sections: MutableList<Sections.SectionHeader> = ArrayList()

    /**
     * Adapter index of the last row dated up to today, with headers counted; it stays 0 when no
     * row qualifies or the cursor is empty.
     */
    var todayPosition = 0


    /**
     * Every child of the item layout is required; a missing one throws with its resource name
     * before any holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.main_drawer_toolbar_task_item, parent, false)
        val draft: ImageView = ViewBindings.findChildViewById(v, R.id.task_item_draft) ?: throw missingView(v, R.id.task_item_draft)
        val formGroup: LinearLayout = ViewBindings.findChildViewById(v, R.id.task_item_form_group) ?: throw missingView(v, R.id.task_item_form_group)
        val formIcon: ImageView = ViewBindings.findChildViewById(v, R.id.task_item_form_icon) ?: throw missingView(v, R.id.task_item_form_icon)
        val formName: TextView = ViewBindings.findChildViewById(v, R.id.task_item_form_name) ?: throw missingView(v, R.id.task_item_form_name)
        val name: TextView = ViewBindings.findChildViewById(v, R.id.task_item_name) ?: throw missingView(v, R.id.task_item_name)
        val organization: TextView = ViewBindings.findChildViewById(v, R.id.task_item_organization) ?: throw missingView(v, R.id.task_item_organization)
        val overflow: ImageView = ViewBindings.findChildViewById(v, R.id.task_item_overflow) ?: throw missingView(v, R.id.task_item_overflow)
        val state: View = ViewBindings.findChildViewById(v, R.id.task_item_state) ?: throw missingView(v, R.id.task_item_state)
        val time: TextView = ViewBindings.findChildViewById(v, R.id.task_item_time) ?: throw missingView(v, R.id.task_item_time)
        // The item layout's root must be a LinearLayout, or this cast throws.
        val binding = ItemBinding(v as LinearLayout, draft, formGroup, formIcon, formName, name, organization, overflow, state, time)
        return TaskViewHolder(binding, taskOptionsListener)
    }

    // error for a view of the item layout that could not be found
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    /**
     * Reads the row at the cursor's current position.
     */
    override fun readEntity(cursor: Cursor): AttachmentRecord = AttachmentRecord(cursor)

    override fun onCursorLoaded(cursor: Cursor) {
        // split the cursor into different regions
        val start = DateTime.now().withTimeAtStartOfDay()
        // This sentinel is compared by identity, so the first row always opens a section, even one
        // dated at the epoch.
        val noSection = DateTime(0L).withTimeAtStartOfDay()
        var currentSection = noSection
        sections.clear()
        todayPosition = 0
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            // add a section if the day changes
            val currentTaskDate = DateTime(cursor.getLong(cursor.getColumnIndex("date"))).withTimeAtStartOfDay()
            if (currentSection === noSection || !currentTaskDate.isEqual(currentSection)) {
                sections.add(
                    Sections.SectionHeader(
                        cursor.position,
                        currentTaskDate.toString(DateTimeFormat.mediumDate().withLocale(Locale.getDefault()))
                    )
                )
                currentSection = currentTaskDate
            }

            // remember the position of the last task up to today, counting the section headers
            if (currentTaskDate.millis - start.millis <= 0) {
                // Example: two rows on an earlier day and one row today give headers before rows 0
                // and 2. At row 2 the header count is 2, so todayPosition becomes 4, which is that
                // row's index once the headers are interleaved.
                todayPosition = cursor.position + sections.size

            }

            // and move to the next item of the cursor
            cursor.moveToNext()
        }
    }

}
