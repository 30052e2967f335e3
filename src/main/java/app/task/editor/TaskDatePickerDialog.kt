package app.task.editor

import android.app.DatePickerDialog
import android.content.Context

/**
 * The task editor's date picker; month is zero-based, as in [java.util.Calendar].
 */
class TaskDatePickerDialog(context: Context, listener: OnDateSetListener, year: Int, month: Int, dayOfMonth: Int) :
    DatePickerDialog(context, listener, year, month, dayOfMonth)
