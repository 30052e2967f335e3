/*
 * A drawer row that shows synchronization status. The constructor inflates its layout and binds
 * the child views by hand. Outside the layout editor, it also fills in the last-sync time from the
 * first PhotoQuery record. Callers then push updates through setConnectionState for the title and
 * updateFromThread for each sync event. updateFromThread switches between an error state, a done
 * state showing the last sync time, and a progress state naming the active step. A missing child
 * view makes construction throw, so every method can rely on the binding existing.
 */
package com.ixtadex.inspect4all.installed.main.fragment.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.broadcast.ConnectivityEvent
import com.ixtadex.inspect4all.common.ui.view.I4AProgressBar
import com.ixtadex.inspect4all.deopnameapp.R
import app.dao.PhotoQuery
import databinding.SyncItemBinding
import androidx.viewbinding.ViewBindings
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Locale
import app.progress.SyncEvent
import app.progress.SyncStatus

class SynchronizationItem : RelativeLayout {
	private var _binding: SyncItemBinding? = null
	/**
	 * This non-null getter fails if used before _binding is set. The constructor either sets
	 * _binding or throws, so every constructed item has a binding.
	 */
	private val binding: SyncItemBinding
		get() = _binding!!

	/**
	 * Exposes the same I4AProgressBar as binding.syncitemProgress to outside callers; it is
	 * assigned in the constructor.
	 */
	lateinit var progress: I4AProgressBar

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {

		val view = LayoutInflater.from(context).inflate(
			R.layout.main_drawer_toolbar_drawer_synchronizeitem, this, false
		)
		addView(view)

		// Look up the child views; a missing one is reported by its ID
		var missingId = R.id.syncitem_action_text
		val actionText = ViewBindings.findChildViewById<TextView>(view, R.id.syncitem_action_text)
		if (actionText != null) {
			missingId = R.id.syncitem_detail_progress
			val detailProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.syncitem_detail_progress)
			if (detailProgress != null) {
				missingId = R.id.syncitem_progress
				val progressBar = ViewBindings.findChildViewById<I4AProgressBar>(view, R.id.syncitem_progress)
				if (progressBar != null) {
					missingId = R.id.syncitem_subaction_text
					// The subaction view is checked for presence but not kept, since the binding
					// takes only four views.
					if (ViewBindings.findChildViewById<TextView>(view, R.id.syncitem_subaction_text) != null) {
						missingId = R.id.syncitem_title_text
						val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.syncitem_title_text)
						if (titleText != null) {
							_binding = SyncItemBinding(actionText, detailProgress, progressBar, titleText)

							// Progress values from sync events are shown against a maximum of 100.
							this.binding.syncitemDetailProgress.max = 100
							progress = binding.syncitemProgress

							// isInEditMode is true in the layout preview, where the database query
							// is skipped.
							if (!isInEditMode) {
								val query = PhotoQuery(context)
								// When there is no record, state is null and the row shows the
								// never-synced text.
								val state = query.first()

								setLastSyncTime(state?.dateLastUpdated)
							}
							return
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. The resource name of missingId points the
		// failure at the layout.
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	/**
	 * Null means never synced. Otherwise the text is the date followed by the time: a sync one day
	 * back at 09:30 shows the yesterday label then 09:30, while three days back keeps the
	 * dd-MM-yyyy date.
	 */
	fun setLastSyncTime(dateTime: DateTime?) {
		if (dateTime == null) {
			binding.syncitemActionText.setText(R.string.view_main_navigation_sync_status_never)
		} else {
			// Show Time
			val formatTime = dateTime.toString("HH:mm", Locale.getDefault())
			var formatDate = dateTime.toString("dd-MM-yyyy", Locale.getDefault())
			// This counts calendar days between local dates, not 24-hour spans, so 23:50 yesterday
			// counts as 1 even a few minutes later. A future time gives a negative count and keeps
			// the formatted date.
			val days = Days.daysBetween(
				dateTime.toLocalDate(),
				LocalDate.now()
			).days

			when (days) {
				0 -> formatDate = context.getString(R.string.generic_label_today)
				1 -> formatDate = context.getString(R.string.generic_label_yesterday)
			}

			binding.syncitemActionText.text = "$formatDate $formatTime"
		}
	}

	fun setConnectionState(event: ConnectivityEvent?) {
		// A null event counts as disconnected.
		val connectionState = event != null && event.connected

		if (connectionState) {
			binding.syncitemTitleText.setText(R.string.view_main_navigation_sync_title_default)
		} else {
			binding.syncitemTitleText.setText(R.string.view_main_navigation_sync_status_connection)
		}
	}

	fun updateFromThread(thread: SyncEvent) {
		// Update all state items for this sync item from the sync engine thread
		if (thread.error != null) {

			// Show sync fail state
			binding.syncitemProgress.clearAnimation()
			// The error is checked first, so an event carrying both an error and isDone shows the
			// error state. The cross icon hides itself after a delay, and the error text replaces
			// the time.
			binding.syncitemProgress.setImageResource(
				binding.syncitemProgress.crossIconRes
			)
			binding.syncitemProgress.scheduleAutoHide()

			binding.syncitemDetailProgress.visibility = INVISIBLE
			binding.syncitemTitleText.setText(R.string.view_main_navigation_sync_status_error)
			binding.syncitemActionText.text = thread.error
		} else if (thread.isDone) {

			// Show sync success animation, paint last sync time
			binding.syncitemProgress.clearAnimation()
			// Success shows the checkmark, restores the default title and replaces the action text
			// with the event's last sync time.
			binding.syncitemProgress.setImageResource(
				binding.syncitemProgress.checkmarkIconRes
			)
			binding.syncitemProgress.scheduleAutoHide()

			binding.syncitemDetailProgress.visibility = INVISIBLE
			binding.syncitemTitleText.setText(R.string.view_main_navigation_sync_title_default)
			setLastSyncTime(thread.lastSyncTime)
		} else if (thread.isDone == false) {

			// Show sync progress and details
			binding.syncitemProgress.showSyncing()

			// A value of -1 marks unknown progress, which hides the detail bar instead of showing
			// a number.
			if (thread.progress != -1) {
				binding.syncitemDetailProgress.visibility = VISIBLE
				binding.syncitemDetailProgress.progress = thread.progress
			} else {
				binding.syncitemDetailProgress.visibility = INVISIBLE
			}

			// The action text shows a generic in-progress label while the title below names the
			// active step.
			binding.syncitemActionText.setText(R.string.view_main_navigation_sync_title_progress)

			// MIN_VALUE means no step matched. In that case the title keeps whatever text it
			// already had.
			var id =
				Integer.MIN_VALUE

			// Steps are tested in this fixed order and the first one in PROGRESS wins. So if both
			// FORMS and DRAFTS report progress, the title names forms.
			if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.USER) ||
				SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.GROUP_MEMBERS)) {
				id = R.string.view_main_navigation_sync_status_user
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.ORGANIZATION)) {
				id = R.string.view_main_navigation_sync_status_organization
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.ASSETS)) {
				id = R.string.view_main_navigation_sync_status_asset
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.FORMS)) {
				id = R.string.view_main_navigation_sync_status_form
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.DRAFTS)) {
				id = R.string.view_main_navigation_sync_status_draft
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.TASKS)) {
				id = R.string.view_main_navigation_sync_status_task
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.CASES)) {
				id = R.string.view_main_navigation_sync_status_case
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.CASE_SNIPPET)) {
				id = R.string.view_main_navigation_sync_status_case_snippet
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.GROUPS)) {
				id = R.string.view_main_navigation_sync_status_group
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.CASE_FILES)) {
				id = R.string.view_main_navigation_sync_status_file
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.NOTIFICATIONS)) {
				id = R.string.view_main_navigation_sync_status_notification
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.DOCUMENTS)) {
				id = R.string.view_main_navigation_sync_status_document
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.PDF)) {
				id = R.string.view_main_navigation_sync_status_pdf
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.ICONS)) {
				id = R.string.view_main_navigation_sync_status_icon
			} else if (SyncStatus.PROGRESS == thread.statusOf(SyncEvent.SyncStep.FILES)) {
				id = R.string.view_main_navigation_sync_status_file
			}

			if (id != Integer.MIN_VALUE) binding.syncitemTitleText.setText(id)
		}
	}
}
