/*
 * Lets the user create or edit one TaskRecord: its name, description, date and time, a linked
 * form, how long before and after the date the task is open, and two optional reminders. onCreate
 * reads the task from the fragment arguments or creates a new one, and fills the reminder offset
 * tables. onViewCreated then fills the spinners, starts the form load and wires listeners that
 * write each choice straight into the task. Spinner positions become time offsets through
 * PERIOD_OPTIONS and the two reminder maps, and populateViews turns the stored times back into
 * positions. The form list arrives later through createQuery and onDataLoaded, so the form
 * selection is applied both there and in populateViews.
 */
package app.task.editor

import app.nfc2.BaseActivity
import app.analytics.AnalyticsTracker as Tracker
import android.Manifest
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.callbacks.MultiCallback
import app.collection.CaseList
import app.ui.click.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixtadex.inspect4all.common.ui.themed.ThemedButton
import com.ixtadex.inspect4all.deopnameapp.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ContractCall
import databinding.TaskEditorBinding
import app.draft.callbacks.FragmentLaunchAction
import app.document.ActionClickListener as FragmentActionListener
import app.document.FragmentClickListener
import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType
import app.loader.Loader
import app.model2.ProcedureEntity
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import permissions.PermissionUtils
import app.query.OrderByColumn as OrderedQuery
import app.data.tables.FormTable2
import app.sort.AscendingOrder
import app.dao.SourceType
import app.model2.TaskRecord
import androidx.viewbinding.ViewBindings as ViewFinder
import java.util.LinkedList
import java.util.Locale

class TaskEditorFragment : LoaderFragment() {

    /**
     * The record being edited. It is assigned in onCreate before any view exists, and every
     * listener changes it in place.
     */
    lateinit var task: TaskRecord
    /**
     * True when a TaskRecord was passed in the arguments. It picks the title and the save button
     * label.
     */
    @JvmField
    var hasExistingTask = false

    /**
     * Entry of the form spinner. ArrayAdapter shows each item through toString, so the label is
     * what the user sees; a null formId marks the "no form" entry.
     */
    class FormOption(val formId: String?, val label: String) {
        override fun toString(): String {
            return label
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! call assumes the
     * view is alive.
     */
    @JvmField
    var binding: TaskEditorBinding? = null
    /**
     * Backing lists of the open and close spinners. selectPeriodOption rewrites or removes the
     * last entry of each list.
     */
    lateinit var openedTaskPeriod: LinkedList<String>
    lateinit var closedTaskPeriod: LinkedList<String>
    /**
     * Null until the forms query delivers. Once loaded it always starts with the "no form" entry.
     */
    var forms: ArrayList<FormOption>? = null

    /**
     * Maps a reminder-before spinner position to milliseconds subtracted from the task date.
     * Position 0 has no entry and means no reminder.
     */
    val reminderBeforePeriods: LinkedHashMap<Int, Long> = LinkedHashMap()
    /**
     * Same for the reminder after the date, where the offset is added. Positions 1 to 15 run from
     * 15 minutes to 7 days.
     */
    val reminderAfterPeriods: LinkedHashMap<Int, Long> = LinkedHashMap()

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    val photoLauncher = registerForActivityResult(
        ContractCall(), MultiCallback(this, 16)
    )

    val documentLauncher = registerForActivityResult(
        ContractCall(), ActivityResultCallback<ActivityResult> { }
    )

    /**
     * On success the whole host activity finishes. On failure a message is shown, but only if the
     * view still exists.
     */
    fun onTaskSaved(saved: Boolean) {
        if (saved) {
            requireActivity().finish()
            return
        }
        view?.let { Snackbar.make(it, "Failed to save task", Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Does nothing until the forms have loaded. Each call builds a new adapter over the current
     * list.
     */
    fun populateFormSpinner() {
        if (forms != null) {
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, forms!!)
            binding!!.taskEditForm.adapter = adapter
        }
    }

    /**
     * A loaded forms list holds at least the "no form" entry, so the button becomes enabled as
     * soon as loading finishes and stays disabled before that.
     */
    fun updateSaveButton() {
        binding!!.taskEditAction.setText(if (hasExistingTask) R.string.view_editor_task_saveTask else R.string.view_editor_task_createTask)
        binding!!.taskEditAction.isEnabled =
            forms != null && !forms!!.isEmpty()
    }

    /**
     * Dropping the binding lets the views be collected while the fragment instance itself lives
     * on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)

        // An existing task comes only from a parcelable TaskRecord under ARGUMENT_TASK. Missing
        // arguments or a missing entry both lead to a new TaskRecord.
        hasExistingTask = if (arguments != null) {
            val task = requireArguments().getParcelable<TaskRecord>(ARGUMENT_TASK)
            if (task != null) {
                this.task = task
                true
            } else false
        } else false
        if (!hasExistingTask) {
            task = TaskRecord()
        }

        // Keys are spinner positions and values are milliseconds. For example, position 3 gives
        // 1000*60*30 = 1,800,000 ms, a reminder 30 minutes before; position 1 is a zero offset, a
        // reminder at the task time itself.
        reminderBeforePeriods[1] = 0
        reminderBeforePeriods[2] = 1000 * 60 * 15L
        reminderBeforePeriods[3] = 1000 * 60 * 30L
        reminderBeforePeriods[4] = 1000 * 60 * 45L
        reminderBeforePeriods[5] = 1000 * 60 * 60L
        reminderBeforePeriods[6] = 1000 * 60 * 60 * 2L
        reminderBeforePeriods[7] = 1000 * 60 * 60 * 4L
        reminderBeforePeriods[8] = 1000 * 60 * 60 * 8L
        reminderBeforePeriods[9] = 1000 * 60 * 60 * 16L
        reminderBeforePeriods[10] = 1000 * 60 * 60 * 24L
        reminderBeforePeriods[11] = 1000 * 60 * 60 * 24 * 2L
        reminderBeforePeriods[12] = 1000 * 60 * 60 * 24 * 3L
        reminderBeforePeriods[13] = 1000 * 60 * 60 * 24 * 4L
        reminderBeforePeriods[14] = 1000 * 60 * 60 * 24 * 5L
        reminderBeforePeriods[15] = 1000 * 60 * 60 * 24 * 6L
        reminderBeforePeriods[16] = 1000 * 60 * 60 * 24 * 7L

        // Here position 1 already means 15 minutes, so this map has one key fewer than the before
        // map.
        reminderAfterPeriods[1] = 1000 * 60 * 15L
        reminderAfterPeriods[2] = 1000 * 60 * 30L
        reminderAfterPeriods[3] = 1000 * 60 * 45L
        reminderAfterPeriods[4] = 1000 * 60 * 60L
        reminderAfterPeriods[5] = 1000 * 60 * 60 * 2L
        reminderAfterPeriods[6] = 1000 * 60 * 60 * 4L
        reminderAfterPeriods[7] = 1000 * 60 * 60 * 8L
        reminderAfterPeriods[8] = 1000 * 60 * 60 * 16L
        reminderAfterPeriods[9] = 1000 * 60 * 60 * 24L
        reminderAfterPeriods[10] = 1000 * 60 * 60 * 24 * 2L
        reminderAfterPeriods[11] = 1000 * 60 * 60 * 24 * 3L
        reminderAfterPeriods[12] = 1000 * 60 * 60 * 24 * 4L
        reminderAfterPeriods[13] = 1000 * 60 * 60 * 24 * 5L
        reminderAfterPeriods[14] = 1000 * 60 * 60 * 24 * 6L
        reminderAfterPeriods[15] = 1000 * 60 * 60 * 24 * 7L
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {

        // Each string array must list its entries in the same order as the reminder map keys or
        // PERIOD_OPTIONS, because spinner positions are used directly as keys and indices.
        val beforeOptions =
            resources.getStringArray(R.array.task_reminder_before).toList()
        val beforeList = LinkedList(beforeOptions)
        val beforeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, beforeList)
        binding!!.taskEditReminderBefore.adapter = beforeAdapter

        val afterOptions = resources.getStringArray(R.array.task_reminder_after).toList()
        val afterList = LinkedList(afterOptions)
        val afterAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, afterList)
        binding!!.taskEditReminderAfter.adapter = afterAdapter

        val periodOptions = resources.getStringArray(R.array.task_period).toList()
        openedTaskPeriod = LinkedList(periodOptions)
        val openedAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, openedTaskPeriod)
        binding!!.taskEditOpened.adapter = openedAdapter

        // A separate copy, because selectPeriodOption changes the last entry of each list on its
        // own.
        closedTaskPeriod = LinkedList(openedTaskPeriod)
        val closedAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, closedTaskPeriod)
        binding!!.taskEditClosed.adapter = closedAdapter

        binding!!.taskEditAction.applyTheme(context)

        // After recreation, if the field still holds loaded forms, that list is reused instead of
        // querying again. Otherwise the loader fills it through onDataLoaded.
        if (savedInstanceState != null && forms != null) {
            populateFormSpinner()
            selectCurrentForm()
        } else {
            startLoaders(LoaderType.LOAD_FORMS)
        }
        // Fills the views from the task before the listeners below are attached.
        populateViews()

        binding!!.taskEditName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The name is the only field that rechecks the save button while typing.
            override fun afterTextChanged(e: Editable?) {
                task.name = e.toString()
                updateSaveButton()
            }
        })

        binding!!.taskEditDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(e: Editable?) {
                task.description = e.toString()
            }
        })

        binding!!.taskEditDate.setOnClickListener(ActionClickListener(this, 17))

        binding!!.taskEditTime.setOnClickListener(FragmentClickListener(this, 10))

        // The position indexes forms directly, because the adapter is built over the same list.
        setSpinnerListener(binding!!.taskEditForm) {
            if (forms != null) {
                val option = forms!![it]
                task.formId = option.formId
            }
        }

        // Position 15 is the custom entry, and choosing it leaves the stored open time unchanged.
        // Any other position sets opened to the date minus PERIOD_OPTIONS at that position; for
        // example, position 7 puts it 2 days before the date.
        setSpinnerListener(binding!!.taskEditOpened) {
            if (it != 15) {
                task.opened = task.date.minus(PERIOD_OPTIONS[it])
            }
            updateSaveButton()
        }

        // Mirror of the open spinner with the period added: position 4 sets closed to 8 hours
        // after the date.
        setSpinnerListener(binding!!.taskEditClosed) {
            if (it != 15) {
                task.closed = task.date.plus(PERIOD_OPTIONS[it])
            }
            updateSaveButton()
        }

        // Position 0 clears the reminder. Any other position stores an absolute time; for example,
        // position 5 with the date at 14:00 gives 13:00.
        setSpinnerListener(binding!!.taskEditReminderBefore) {
            if (it == 0) {
                task.reminderBefore = null
            } else {
                task.reminderBefore = task.date.minus(reminderBeforePeriods[it]!!)
                analytics.trackAction(activity, "ReminderBefore")
            }
            updateSaveButton()
        }

        // Same, with the offset added: position 1 with the date at 14:00 gives 14:15.
        setSpinnerListener(binding!!.taskEditReminderAfter) {
            if (it == 0) {
                task.reminderAfter = null
            } else {
                task.reminderAfter = task.date.plus(reminderAfterPeriods[it]!!)
                analytics.trackAction(activity, "ReminderAfter")
            }
            updateSaveButton()
        }

        binding!!.taskEditAction.setOnClickListener(FragmentActionListener(this, 12))
    }

    /**
     * Only the OCR item is handled, and it goes through a camera permission request carrying
     * FragmentLaunchAction. Other items return false, so normal menu handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.task_editor_menu_ocr) {
            analytics.trackEvent(activity, "Tasks", "OCR")
            PermissionUtils.requestPermission(
                activity as BaseActivity?,
                Manifest.permission.CAMERA,
                FragmentLaunchAction(this, 5)
            )
            return true
        }
        return false
    }

    /**
     * Turns the stored absolute times back into spinner positions, the reverse of the listeners
     * set in onViewCreated.
     */
    fun populateViews() {
        binding!!.taskEditName.setText(task.name)
        binding!!.taskEditDescription.setText(task.description)

        binding!!.taskEditDate.text = task.date.toString(
            DateTimeFormat.mediumDate().withLocale(Locale.getDefault())
        )
        binding!!.taskEditTime.text = task.date.toString(
            DateTimeFormat.mediumTime().withLocale(Locale.getDefault())
        )

        var duration: Period? = Period.ZERO
        // The open period runs from opened to the date, and the close period from the date to
        // closed. A task opened before and closed after its date therefore gets two positive
        // periods.
        duration = Period(task.opened, task.date)
        selectPeriodOption(openedTaskPeriod, binding!!.taskEditOpened, duration)

        duration = Period(task.date, task.closed)
        selectPeriodOption(closedTaskPeriod, binding!!.taskEditClosed, duration)

        // Looks for the position whose offset gives back the stored reminder exactly. For example,
        // a date of 10:00 and a reminder at 09:15 differ by 45 minutes, giving key 4; a reminder
        // that matches no entry falls back to position 0, the no-reminder entry.
        if (task.reminderBefore != null) {
            var index = 0
            for ((key, value) in reminderBeforePeriods.entries) {
                if (task.reminderBefore?.millis == task.date.millis - value) {
                    index = key
                    break
                }
            }
            binding!!.taskEditReminderBefore.setSelection(index)
        } else {
            binding!!.taskEditReminderBefore.setSelection(0)
        }

        // Same search, with the offset added after the date.
        if (task.reminderAfter != null) {
            var index = 0
            for ((key, value) in reminderAfterPeriods.entries) {
                if (task.reminderAfter?.millis == task.date.millis + value) {
                    index = key
                    break
                }
            }
            binding!!.taskEditReminderAfter.setSelection(index)
        } else {
            binding!!.taskEditReminderAfter.setSelection(0)
        }

        // The form selection only takes effect if the forms have already loaded; otherwise
        // onDataLoaded applies it later.
        selectCurrentForm()
        updateSaveButton()
    }

    /**
     * Picks the spinner position for a period between two task times. Only the hours, days and
     * weeks fields are compared, so other fields of the period do not affect the match.
     */
    fun selectPeriodOption(periods: LinkedList<String>, spinner: Spinner, period: Period) {
        // A period must equal one preset in all three fields. Mixed values such as 1 day 2 hours
        // fail here and go to the custom entry.
        val isMultiples: Boolean = PERIOD_OPTIONS.any { p: Period ->
            period.getHours() == p.getHours() && period.getDays() == p.getDays() && period.getWeeks() == p.getWeeks()
        }

        // Index of the matching preset; 15 stands for the custom entry at the end of the list.
        val index: Int
        if (!isMultiples) {
            index = 15
        } else if (period.getWeeks() != 0) {
            // Weeks 1 to 3 map to positions 12 to 14, in line with PERIOD_OPTIONS; for example, 2
            // weeks gives 13.
            index = if (period.getHours() == 0 && period.getDays() == 0) {
                period.getWeeks() + 11
            } else {
                15
            }
        } else if (period.getDays() != 0) {
            // Days 1 to 6 map to positions 6 to 11; for example, 3 days gives 8.
            index = if (period.getHours() == 0) {
                period.getDays() + 5
            } else {
                15
            }
        } else if (period.getHours() != 0) {
            index = if (period.getHours() <= 16) {
                // Matched hour presets are powers of two, so the count of trailing zeros is the
                // exponent. For example, 1 h gives 0+1 = 1, 8 h (binary 1000) gives 3+1 = 4, and
                // 16 h gives 5.
                Integer.numberOfTrailingZeros(period.getHours()) + 1
            } else {
                15
            }
        } else {
            // All three fields are zero, so position 0, the zero period.
            index = 0
        }

        // In the custom case the "$1%s" placeholder in the last entry is replaced with the total
        // hours. For example, 1 week 1 day 3 hours gives 3 + 24 + 168 = 195.
        val openedLastIndex = periods.size - 1
        if (index == 15) {
            var custom = periods[openedLastIndex]
            var hours = period.getHours()
            hours += period.getDays() * 24
            hours += period.getWeeks() * 7 * 24
            custom = custom.replace("\$1%s", hours.toString())
            periods[openedLastIndex] = custom
            spinner.setSelection(openedLastIndex)
        } else {
            // Otherwise the custom entry is removed, so the list holds only presets.
            periods.removeAt(openedLastIndex)
            spinner.setSelection(index)
        }
    }

    /**
     * Moves the task to the date and time picked, keeping its open/close offsets and reminder
     * offsets, and shows the new date and time.
     */
    fun setTaskDate(date: DateTime) {
        task.setDate(date)
        applyReminderDates()
        binding!!.taskEditDate.text = task.date.toString(
            DateTimeFormat.mediumDate().withLocale(Locale.getDefault())
        )
        binding!!.taskEditTime.text = task.date.toString(
            DateTimeFormat.mediumTime().withLocale(Locale.getDefault())
        )
    }

    /**
     * Recomputes each set reminder from the current spinner position so it keeps its offset from
     * the new date, which is why it must run after task.date changes. A non-null reminder is
     * assumed to mean a non-zero position, because position 0 has no map entry and the !! would
     * throw.
     */
    fun applyReminderDates() {
        if (task.reminderBefore != null) {
            val before = reminderBeforePeriods[binding!!.taskEditReminderBefore.selectedItemPosition]!!
            task.reminderBefore = task.date.minus(before)
        }
        if (task.reminderAfter != null) {
            val after = reminderAfterPeriods[binding!!.taskEditReminderAfter.selectedItemPosition]!!
            task.reminderAfter = task.date.plus(after)
        }
    }

    /**
     * Sets nothing until the forms have loaded.
     */
    fun selectCurrentForm() {
        if (forms != null && !forms!!.isEmpty()) {
            // Position 0 is the "no form" entry. An id with no match in the list falls back to
            // position 0.
            var index = 0
            if (task.hasFormId()) {
                val formId = task.formId
                for (option in forms!!) {
                    if (formId == option.formId) {
                        index = forms!!.indexOf(option)
                        break
                    }
                }
                binding!!.taskEditForm.setSelection(index)
            } else {
                binding!!.taskEditForm.setSelection(0)
            }
        }
    }

    /**
     * Chooses the add or the edit title depending on whether a task was passed in.
     */
    override fun getTitle(): String {
        return if (!hasExistingTask) {
            getString(R.string.view_editor_task_addTitle)
        } else {
            getString(R.string.view_editor_task_editTitle)
        }
    }

    /**
     * Only LOAD_FORMS has a query: the rows at FormTable2's content URI, sorted ascending by
     * "name", which becomes the order shown in the form spinner. Any other type returns null.
     */
    override fun createQuery(cmd: LoaderType, state: Bundle?): Loader? {
        if (cmd == LoaderType.LOAD_FORMS) {
            return AscendingOrder(
                OrderedQuery(
                    SourceType.queryOf(12).from(
                        FormTable2.contentUri
                    ),
                    "name"
                )
            ).build()
        }
        return null
    }

    /**
     * Nothing is cleared, because onDataLoaded replaces forms with a new list on each load.
     */
    override fun clearData(cmd: LoaderType) {}

    /**
     * Rebuilds forms from the cursor: the "no form" entry first, then one option per row in query
     * order. It then refreshes the spinner and its selection.
     */
    override fun onDataLoaded(cmd: LoaderType, data: Cursor) {
        if (cmd == LoaderType.LOAD_FORMS) {
            forms = ArrayList<FormOption>(data.getCount() + 2)
            forms!!.add(FormOption(null, getString(R.string.view_editor_task_noForm)))
            val resolver = requireContext().getContentResolver()
            val procedures = CaseList<ProcedureEntity>()
            // All rows are read before any option is built. The finally block closes the cursor
            // even if reading a row throws.
            try {
                while (data.moveToNext()) {
                    procedures.add(ProcedureEntity(data))
                }
            } finally {
                data.close()
            }
            for (procedure in procedures) {
                if (forms != null) {
                    forms!!.add(FormOption(procedure.uniqueIdentifier, procedure.name))
                }
            }
            populateFormSpinner()
            selectCurrentForm()
        }
    }

    /**
     * Inflates the editor menu and then hides its OCR item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.task_editor_menu, menu)
        menu.findItem(R.id.task_editor_menu_ocr).setVisible(false)
    }

    /**
     * The binding is built by hand, so the order of the arguments below must match the
     * TaskEditorBinding constructor.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.task_editor_fragment, container, false)

        // Looks up a child view of the layout; the first missing one is reported by its resource name.
        fun <V : View> required(id: Int): V =
            ViewFinder.findChildViewById<V>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = TaskEditorBinding(
            view,
            required<TextView>(R.id.task_detail_task_name),
            required<ThemedButton>(R.id.task_edit_action),
            required<Spinner>(R.id.task_edit_closed),
            required<TextView>(R.id.task_edit_date),
            required<EditText>(R.id.task_edit_description),
            required<Spinner>(R.id.task_edit_form),
            required<EditText>(R.id.task_edit_name),
            required<Spinner>(R.id.task_edit_opened),
            required<Spinner>(R.id.task_edit_reminder_after),
            required<Spinner>(R.id.task_edit_reminder_before),
            required<TextView>(R.id.task_edit_time)
        )
        return view
    }

    /**
     * Reports the screen every time the fragment resumes, not only the first time it is shown.
     */
    override fun onResume() {
        super.onResume()
        analytics.trackView(activity, this)
    }

    /**
     * Replaces any earlier item-selected listener, so each spinner has at most one.
     */
    fun setSpinnerListener(spinner: Spinner, listener: (Int) -> Unit) {
        spinner.onItemSelectedListener = SpinnerItemListener(listener)
    }

    /**
     * Turns a position callback into Android's listener. The item view and row id are ignored, and
     * an empty selection does nothing.
     */
    class SpinnerItemListener(val callback: (Int) -> Unit) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, l: Long) {
            callback(i)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {

        /**
         * Key of the parcelable TaskRecord read in onCreate; the value stored under it is the
         * record itself.
         */
        const val ARGUMENT_TASK: String = "task_uuid"

        /**
         * Each index is a position of the open and close spinners: 0 is zero, 1 to 5 are hours, 6
         * to 11 are days and 12 to 14 are weeks. Position 15 is the custom entry and has no
         * preset.
         */
        val PERIOD_OPTIONS: Array<Period> = arrayOf(
            Period.seconds(0),
            Period.hours(1),
            Period.hours(2),
            Period.hours(4),
            Period.hours(8),
            Period.hours(16),
            Period.days(1),
            Period.days(2),
            Period.days(3),
            Period.days(4),
            Period.days(5),
            Period.days(6),
            Period.weeks(1),
            Period.weeks(2),
            Period.weeks(3)
        )

        /**
         * One tracker instance shared by every fragment of this class.
         */
        @JvmField
        val analytics: Tracker = Tracker.getInstance()
    }
}
