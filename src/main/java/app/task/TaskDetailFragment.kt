/*
 * Shows one task passed in the fragment arguments and drives a single action button whose label
 * and enabled state follow the task's state and whatever is linked to it. onViewCreated fills the
 * panels and looks up a linked document in DocumentTable. For a task with a form but no document
 * it starts a loader chain: the task's draft is queried first, and the form row itself is loaded
 * only when no draft exists. onDataLoaded stores the result in draftRecord or formRecord and calls
 * updateActionButton again, so the button moves from waiting to its final state as data arrives.
 * The view binding lives only between onCreateView and onDestroyView, and every method that
 * touches the button relies on it.
 */
package app.task

import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager

import app.database.task.BooleanCallback

import app.dao.DocumentTable
import app.dao.SourceType
import app.model2.DocumentEntity
import app.dao.StatusQuery

import app.data.dao.CallbackDispatcher

import app.database.view.ExpandedDraftView
import app.database.view.WelriNiaView

import app.datasource.ClickHandler

import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType


import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ContractCall

import com.ixtadex.inspect4all.common.ui.themed.ThemedButton
import com.ixtadex.inspect4all.deopnameapp.R

import id.AttachmentRecord
import app.model2.Draft
import id.IndexedRow

import androidx.viewbinding.ViewBindings

import app.loader.Loader

import app.query.ColumnFilter

import app.query.ValueFilter as DraftQuery

import ui.binding.ListItemBinding

import ui.binding2.DashboardBinding

import java.io.File
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Fragment whose loader queries come from createQuery and whose results arrive in onDataLoaded,
 * both keyed by LoaderType.
 */
class TaskDetailFragment : LoaderFragment() {

    companion object {
        @JvmField
        val defaultFlag = 0

    }
    
    @JvmField
    var binding: DashboardBinding? = null

    @JvmField
    val documentLauncher = registerForActivityResult(ContractCall(), CallbackDispatcher(this, 9)) // dit is hoe je een resultaat terugkrijgt

    /**
     * dit is het record van de taak die getoond wordt
     */
    lateinit var activeTask : AttachmentRecord

    /**
     * als er een document (sessie) aan deze taak hangt dan is dit het record daarvan
     */
    @JvmField
    var session: DocumentEntity? = null

    /**
     * als er een form (draft) aan deze taak hangt dan is dit het record daarvan
     */
    @JvmField
    var draftRecord : Draft? = null

    /**
     * record van het form dat aan deze taak hangt, geladen als er nog geen draft is
     */
    @JvmField
    var formRecord : IndexedRow? = null



    /**
     * Maps a loader type to its query. The value under "form_uuid" is matched against the draft
     * view's "taskid" column for a draft, and against the other view's "unique_identifier" column
     * for a form; any other type yields null.
     */
    override fun createQuery(cmd: LoaderType, args: Bundle): Loader? {
        return when (cmd) {
            LoaderType.LOAD_DRAFT_FOR_TASK -> {
                val uuid= args.getString("form_uuid")
                // Built even when "form_uuid" is absent, so a null value goes into the filter
                // unchanged.
                DraftQuery(
                    ColumnFilter(
                        SourceType.queryOf(12).from(ExpandedDraftView.contentUri),
                        "taskid"
                    ),
                    uuid
                ).build()
            }
            // Without a "form_uuid" argument no query is built and null is returned.
            LoaderType.LOAD_SINGLE_FORM -> args.getString("form_uuid")?.let { uuid ->
                DraftQuery(
                    ColumnFilter(
                        SourceType.queryOf(12).from(WelriNiaView.contentUri),
                        "unique_identifier"
                    ),
                    uuid
                ).build()
            }
            else -> null
        }
    }

    /**
     * True only when a session is linked, its file has a name, and a file of that name exists
     * under filesDir/session; updateActionButton uses this to choose between opening and syncing
     * the document.
     */
    fun hasLocalSession() : Boolean {
        val dir = File(requireContext().filesDir, "session")
        val localName = session?.file?.fileName
        return localName != null && File(dir, localName).exists()
    }

    /**
     * Each required child is looked up by ID, and a missing one fails at once with its resource
     * name in the message, before the binding is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.task_detail_fragment, container, false)
        val actionButton: ThemedButton = ViewBindings.findChildViewById(v, R.id.task_detail_action_button)
            ?: throw missingView(v, R.id.task_detail_action_button)
        val completionView: View = ViewBindings.findChildViewById(v, R.id.task_detail_group_completion)
            ?: throw missingView(v, R.id.task_detail_group_completion)
        val completionPanel = ListItemBinding.bindListDetailItem(completionView)
        val dateView: View = ViewBindings.findChildViewById(v, R.id.task_detail_group_date)
            ?: throw missingView(v, R.id.task_detail_group_date)
        val datePanel = ListItemBinding.bindListDetailItem(dateView)
        val descriptionView: View = ViewBindings.findChildViewById(v, R.id.task_detail_group_description)
            ?: throw missingView(v, R.id.task_detail_group_description)
        val descriptionPanel = ListItemBinding.bindListDetailItem(descriptionView)
        val formView: View = ViewBindings.findChildViewById(v, R.id.task_detail_group_form)
            ?: throw missingView(v, R.id.task_detail_group_form)
        val formPanel = ListItemBinding.bindListDetailItem(formView)
        val ownerView: View = ViewBindings.findChildViewById(v, R.id.task_detail_group_owner)
            ?: throw missingView(v, R.id.task_detail_group_owner)
        val ownerPanel = ListItemBinding.bindListDetailItem(ownerView)
        val taskName: TextView = ViewBindings.findChildViewById(v, R.id.task_detail_task_name)
            ?: throw missingView(v, R.id.task_detail_task_name)
        // The inflated layout's root is expected to be a LinearLayout; any other root type makes
        // this cast throw.
        val root = v as LinearLayout
        binding = DashboardBinding(root, actionButton, formPanel, datePanel, completionPanel, descriptionPanel, ownerPanel, taskName)
        return root
    }

    // error for a view of the fragment layout that could not be found
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * isOpen() is evaluated after the status has already been set to 2, and the finish time is
     * stamped only when it returns true. The task is then handed to StatusQuery, and the button is
     * refreshed from its callback.
     */
    fun completeTask() {
        activeTask.status = 2
        if (activeTask.isOpen() ) activeTask.finished = DateTime.now()
        StatusQuery(requireContext()).checkThird(activeTask, BooleanCallback { updateActionButton() })
    }

    /**
     * Uses only the time when the value falls on the current local day, and date plus time
     * otherwise; for example a start today at 14:30 shows as a short time, while the same time
     * yesterday also shows the date.
     */
    fun formatterFor(dateTime: DateTime): DateTimeFormatter =
        if (LocalDate.now().compareTo(LocalDate(dateTime)) == 0)
            DateTimeFormat.shortTime().withLocale(Locale.getDefault())
        else
            DateTimeFormat.shortDateTime().withLocale(Locale.getDefault())


    /**
     * The branches are tried in order and the first match wins. A task whose opened time is still
     * in the future waits, and a linked document outranks the finished state. A finished task
     * outranks any form, a task without a form gets finish or OK, and a form task waits until a
     * loader fills draftRecord or formRecord. binding must be set, so this may run only while the
     * view exists.
     */
    fun updateActionButton() {
        val comparator = DateTimeComparator.getInstance()
        when {
            /* can't execute the action yet */
            comparator.compare(DateTime(), activeTask.opened) < 0 -> {
                (binding!!.actionButton as ThemedButton).setText(R.string.generic_message_please_wait)
                binding!!.actionButton.isEnabled = false
            }
            /* only interested in this if there is document */
            activeTask.hasDocument()  && session != null -> {
                // The label depends on whether the session's file is already stored locally; in
                // both cases the button is enabled.
                if (hasLocalSession()) {
                    (binding!!.actionButton as ThemedButton).setText(R.string.action_open_document)
                } else {
                    (binding!!.actionButton as ThemedButton).setText(R.string.action_sync_document)
                }
                binding!!.actionButton.isEnabled = true
            }
            activeTask.finished != null -> {
                (binding!!.actionButton as ThemedButton).setText(R.string.view_task_action_finished)
                binding!!.actionButton.isEnabled = false
            }
            /* if there is no linked form, just add a 'finish' or 'OK' action */
            !activeTask.hasFormId() -> {
                (binding!!.actionButton as ThemedButton).setText(if (activeTask.isOpen()) R.string.generic_action_finish else R.string.generic_response_ok)
                binding!!.actionButton.isEnabled = true
            }
            // Reached only for an unfinished task with a form and no usable document; both records
            // being null means the loader chain has not delivered yet.
            draftRecord == null && formRecord == null-> {
                (binding!!.actionButton as ThemedButton).setText(R.string.generic_message_please_wait)
                binding!!.actionButton.isEnabled = false
            }
            else -> {
                (binding!!.actionButton as ThemedButton).setText(R.string.view_task_action_openForm)
                binding!!.actionButton.isEnabled = true
            }
        }
    }

    /** Reads the task's document again, e.g. after the editor made one, and updates the button. */
    fun refreshDocument() {
        // When the task has no document, session keeps whatever value it had before.
        if (activeTask.hasDocument()) {
            session = DocumentTable(requireContext()).findById(activeTask.documentId) as DocumentEntity?
        }
        updateActionButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding lets the destroyed view hierarchy go; until a new view is created,
        // updateActionButton and onViewCreated cannot run, since both dereference binding with !!.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The task must arrive as a Parcelable under "task"; without it the fragment fails with an
        // IllegalStateException.
        activeTask = requireArguments().getParcelable<AttachmentRecord>("task") ?: error("Required value was null.")
        // The loader chain runs only for a task with a form and no document; a task with a
        // document is served by the session lookup further down instead.
        if (!activeTask.hasDocument() && activeTask.hasFormId()) {
            val args = Bundle()
            // The task's own identifier, not its form id, goes into the draft query, which matches
            // it against the draft's "taskid" column.
            args.putString("form_uuid", activeTask.uniqueIdentifier)
            startLoader(LoaderType.LOAD_DRAFT_FOR_TASK, args)
        }
        binding!!.titleView.text = activeTask.name
        with (binding!!.centerPanel as ListItemBinding) {
            (icon as ImageView).setImageResource(R.drawable.ic_clock)
            (title as TextView).setText(R.string.generic_label_dateTime)
            value.text = activeTask.date?.toString(DateTimeFormat.shortDateTime().withLocale(Locale.getDefault()))
        }
        ((binding!!.rightPanel as ListItemBinding).icon as ImageView).setImageResource(R.drawable.ic_info)
        ((binding!!.rightPanel as ListItemBinding).title as TextView).setText(R.string.generic_label_description)
        (binding!!.rightPanel as ListItemBinding).value.text = activeTask.description

        // A task without a form hides the form panel entirely; a form with empty text shows the
        // unknown-form label instead.
        if (activeTask.hasFormId()) {
            ((binding!!.bottomPanel as ListItemBinding).icon as ImageView).setImageResource(R.drawable.ic_file)
            ((binding!!.bottomPanel as ListItemBinding).title as TextView).setText(R.string.generic_component_form)
            (binding!!.bottomPanel as ListItemBinding).value.text = if (!TextUtils.isEmpty(activeTask.text)) activeTask.text else getString(R.string.view_task_formname_unknown)
        } else {
            (binding!!.bottomPanel as ListItemBinding).root.visibility = View.GONE
        }
        // The session has to be looked up before updateActionButton runs below, because the
        // document branch there checks it.
        if (activeTask.hasDocument()) {
            session = DocumentTable(requireContext()).findById(activeTask.documentId) as DocumentEntity?
        }
        ((binding!!.leftPanel as ListItemBinding).icon as ImageView).setImageResource(R.drawable.ic_checkmark)
        ((binding!!.leftPanel as ListItemBinding).title as TextView).setText(R.string.view_task_completionTime)
        // Either time may be null, and formatterFor is then skipped, so the format string receives
        // null for that slot.
        val opened = activeTask.opened
        val closed = activeTask.closed
        val openedFormatted =  opened?.toString(formatterFor(opened))
        val closedFormatted = closed?.toString(formatterFor(closed))
        (binding!!.leftPanel as ListItemBinding).value.text = getString(R.string.view_task_completionTime_format, openedFormatted, closedFormatted)
        ((binding!!.topPanel as ListItemBinding).icon as ImageView).setImageResource(R.drawable.ic_conference)
        ((binding!!.topPanel as ListItemBinding).title as TextView).setText(R.string.view_task_owner)
        (binding!!.topPanel as ListItemBinding).value.setText(if (activeTask.companyTask) R.string.generic_component_organization else R.string.view_task_owner_private)

        // First button state; while a loader is still pending this shows the waiting label until
        // onDataLoaded calls it again.
        updateActionButton()

        binding!!.actionButton.setOnClickListener(ClickHandler(this, 6))
    }

    /**
     * Each load finishes by destroying the loader registered under its type's ordinal.
     * LOAD_SINGLE_FORM has its own ordinal, so the loader started from the draft branch is not
     * affected when the draft loader is destroyed.
     */
    override fun onDataLoaded(cmd: LoaderType, data : Cursor) {
        when (cmd) {
            LoaderType.LOAD_SINGLE_FORM -> {
                try {
                    // If reading the row throws, formRecord keeps its previous value and the
                    // button is not refreshed.
                    data.moveToFirst()
                    formRecord = IndexedRow(data)
                    updateActionButton()
                } catch (e: Exception) {
                    // can't do much with this anyway
                }
            }
            LoaderType.LOAD_DRAFT_FOR_TASK -> {
                // An empty draft result moves on to loading the form by the task's formId, so the
                // second loader is started from inside the first one's callback.
                if (data.count == 0) {
                    Log.d("TaskDetailFragment", "No draft found, start a new one")
                    val args = Bundle()
                    args.putString("form_uuid", activeTask.formId)
                    startLoader(LoaderType.LOAD_SINGLE_FORM, args)
                } else {
                    Log.d("TaskDetailFragment", "Draft found, continuing editing")
                    // Only the first matching draft row is used when several match.
                    data.moveToFirst()
                    draftRecord = Draft(data)
                    updateActionButton()
                }
            }
            else -> {/* can't do much */}
        }
        // Done with this load; restarting it here would run the query again (without its
        // arguments) in a loop.
        LoaderManager.getInstance(this).destroyLoader(cmd.ordinal)
    }

    override fun getTitle(): String = getString(R.string.view_main_task_title)
    override fun clearData(cmd: LoaderType) = Unit


}
