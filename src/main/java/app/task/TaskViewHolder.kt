/*
 * Binds one task record to a list row: a status colour, start time, name, optional form icon and
 * title, a document marker and a delete control. The record is stored as the holder's entity
 * before the views are filled. Delete taps go to the TaskListener passed in.
 */
package app.task

import android.graphics.drawable.PictureDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.ixtadex.inspect4all.deopnameapp.R
import app.cursor.EntityViewHolder
import id.AttachmentRecord
import ui.binding.ItemBinding
import java.io.ByteArrayInputStream
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.account.ThemeManager

class TaskViewHolder(private val binding: ItemBinding, val taskListener: TaskListener) : EntityViewHolder<AttachmentRecord>(binding.row) {
    interface TaskListener {
        fun openTask(task: AttachmentRecord?)
        fun deleteTask(task: AttachmentRecord?)
    }

    override fun setEntity(entity: AttachmentRecord) {
        val task = entity
        this.entity = task
        val colors = ThemeManager.INSTANCE.getColors(context)

        val now = DateTime()
        // Checks run in order. Any finished value gives green, even for a late task. Otherwise a
        // date still ahead gives orange, a closed time already passed gives red, and a task
        // between date and closed stays white.
        binding.action.setBackgroundColor(
            when {
                task.finished != null -> colors.greenColor
                now.isBefore(task.date) -> colors.orangeColor
                now.isAfter(task.closed) -> colors.redColor
                else -> colors.whiteColor
            }
        )

        // Shown in the device locale's short time format.
        val time = task.date.toString(DateTimeFormat.shortTime().withLocale(Locale.getDefault()))
        binding.subtitle.text = time
        (binding.divider as TextView).text = task.name
        (binding.payload as View).visibility = if (task.companyTask) View.VISIBLE else View.GONE

        if (task.hasFormId()) {
            binding.container.visibility = View.VISIBLE
            (binding.arrow as ImageView).setImageDrawable(
                if (task.blob != null) {
                    // An SVG stored in blob is used first. If it fails to parse, or there is no
                    // blob, lazyIcon supplies the drawable.
                    try {
                        PictureDrawable(SVG.getFromInputStream(ByteArrayInputStream(task.blob)).renderToPicture())
                    } catch (ignored: SVGParseException) {
                        task.lazyIcon.value
                    }
                } else {
                    task.lazyIcon.value
                }
            )

            binding.titleView.text =
                if (!TextUtils.isEmpty(task.text)) task.text else context.getString(R.string.view_task_formname_unknown)
        } else {
            binding.container.visibility = View.GONE
        }

        binding.icon.visibility = if (task.hasDocument()) View.VISIBLE else View.GONE
        // The delete control appears only for tasks that are not company tasks, start in the
        // future and are unfinished. Its listener reads entity at click time, so a recycled row
        // deletes the record it currently shows.
        val show = !task.companyTask && task.date.isAfterNow && task.finished == null
        (binding.tag as View).visibility = if (show) View.VISIBLE else View.GONE
        (binding.tag as View).setOnClickListener { taskListener.deleteTask(this@TaskViewHolder.entity) }
    }
}
