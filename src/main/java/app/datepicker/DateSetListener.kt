package app.datepicker

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.task.editor.TaskEditorFragment
import org.joda.time.DateTime
import java.util.Calendar

/**
 * Applies the day picked in the task editor's date picker to the task; [calendar] holds the
 * task's date and keeps its time of day.
 */
class DateSetListener(val calendar: Calendar, val fragment: TaskEditorFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        fragment.setTaskDate(DateTime(calendar))
    }
}
