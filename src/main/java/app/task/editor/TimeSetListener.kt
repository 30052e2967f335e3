package app.task.editor

import android.app.TimePickerDialog
import android.widget.TimePicker
import org.joda.time.DateTime
import java.util.Calendar

/**
 * Applies the time picked in the task editor's time picker to the task; [calendar] holds the
 * task's date and keeps its day.
 */
class TimeSetListener(val calendar: Calendar, val fragment: TaskEditorFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        fragment.setTaskDate(DateTime(calendar))
    }
}
