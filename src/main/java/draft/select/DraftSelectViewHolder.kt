/*
 * Binds one row of the draft list: title, last update time, a sync icon and a shared label. The
 * constructor looks up six required children and throws, naming the first one that is missing.
 * setEntity fills these views and stores the draft as entity. DraftSelectFragment.notify later
 * reads that entity when the row is tapped.
 */
package draft.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.cursor.EntityViewHolder
import com.ixtadex.inspect4all.deopnameapp.R
import app.model2.Draft
import java.util.Locale
import ui.binding.DraftSelectItemBinding
import androidx.viewbinding.ViewBindings

class DraftSelectViewHolder(parent : ViewGroup) : EntityViewHolder<Draft>(
	LayoutInflater.from(parent.context).inflate(R.layout.draft_select_item, parent, false)) {

	private lateinit var binding : DraftSelectItemBinding

	init {
		val view = itemView
		// missingId is advanced before each lookup, so the exception names the first missing
		// child; the binding is built only when all six are present.
		var missingId = R.id.draft_select_icon
		val icon = ViewBindings.findChildViewById<View>(view, R.id.draft_select_icon) as ImageView?
		if (icon != null) {
			missingId = R.id.draft_select_name
			val name = ViewBindings.findChildViewById<View>(view, R.id.draft_select_name) as TextView?
			if (name != null) {
				missingId = R.id.draft_select_shared
				val shared = ViewBindings.findChildViewById<View>(view, R.id.draft_select_shared) as TextView?
				if (shared != null) {
					missingId = R.id.draft_select_sync
					val sync = ViewBindings.findChildViewById<View>(view, R.id.draft_select_sync) as ImageView?
					if (sync != null) {
						missingId = R.id.draft_select_updated
						val updated = ViewBindings.findChildViewById<View>(view, R.id.draft_select_updated) as TextView?
						if (updated != null) {
							missingId = R.id.linearLayout
							val layout = ViewBindings.findChildViewById<View>(view, R.id.linearLayout) as LinearLayout?
							if (layout != null) {
								binding = DraftSelectItemBinding(view as RelativeLayout, icon, name, shared, sync, updated, layout)
							}
						}
					}
				}
			}
		}
		if (!::binding.isInitialized) {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
		}
	}

	override fun setEntity(draft : Draft) {
		// The entity is stored first so that the fragment's tap handler gets this draft; the
		// update time is written with the pattern dd-MM-yyyy HH:mm:ss in the device's default
		// locale.
		entity = draft
		binding.name.text = draft.title
		(binding.updated as TextView).text = draft.dateLastUpdated.toString("dd-MM-yyyy HH:mm:ss", Locale.getDefault())

		// Only status 1 (synced) hides the sync icon; any other value shows it.
		if (draft.status == 1) {
			binding.sync.visibility = View.GONE
		} else {
			binding.sync.visibility = View.VISIBLE
		}

		// Both branches set the visibility because RecyclerView reuses holders for other drafts;
		// the shared label shows exactly when sharedBy is non-null.
		if (draft.sharedBy != null) {
			binding.shared.visibility = View.VISIBLE
		} else {
			binding.shared.visibility = View.GONE
		}
	}
}
