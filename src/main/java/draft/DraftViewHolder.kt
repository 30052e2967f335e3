/*
 * Inflates one draft row and binds its child views by ID into a DraftItemBinding once, at
 * construction. setEntity then fills those views from a Draft, so it relies on the binding already
 * being set and dereferences it with !!. If a required child is absent, construction fails with a
 * NullPointerException naming the last ID tried.
 */
package draft

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.cursor.EntityViewHolder
import app.document.ActionClickListener
import com.ixtadex.inspect4all.deopnameapp.R
import databinding.DraftItemBinding
import app.model2.Draft
import java.util.Locale

/**
 * Passes the parent for layout parameters but with attachToRoot false, so the row is not added to
 * viewGroup here.
 */
class DraftViewHolder(viewGroup: ViewGroup) : EntityViewHolder<Draft>(
    LayoutInflater.from(viewGroup.context).inflate(
        R.layout.main_drawer_toolbar_draft_item,
        viewGroup,
        false
    )
) {
    /**
     * The type is nullable, but the initializer either returns a binding or throws, so after
     * construction it holds a binding until something assigns null.
     */
    var binding: DraftItemBinding? = with(itemView) {

        // Id of the required view looked up last; reported when it is missing
        var missingId = R.id.TODOTODO

        // Each required lookup that finds nothing leaves the labelled block with null, which makes
        // found null. For a missing draft_item_name, missingId was just set to that ID, so the
        // error message names it.
        val found = run lookup@{

            val toDotoDo = ViewBindings.findChildViewById<LinearLayout>(this, R.id.TODOTODO)
                ?: return@lookup null

            missingId = R.id.draft_item_created_date
            val info = ViewBindings.findChildViewById<TextView>(this, R.id.draft_item_created_date)
                ?: return@lookup null

            missingId = R.id.draft_item_description
            val description = ViewBindings.findChildViewById<TextView>(this, R.id.draft_item_description)
                ?: return@lookup null

            missingId = R.id.draft_item_icon
            val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.draft_item_icon)
                ?: return@lookup null

            missingId = R.id.draft_item_name
            val name = ViewBindings.findChildViewById<TextView>(this, R.id.draft_item_name)
                ?: return@lookup null

            missingId = R.id.draft_item_overflow
            val overflow = ViewBindings.findChildViewById<ImageView>(this, R.id.draft_item_overflow)
                ?: return@lookup null

            missingId = R.id.draft_item_shared
            val shared = ViewBindings.findChildViewById<TextView>(this, R.id.draft_item_shared)
                ?: return@lookup null

            // There is no elvis here, so a layout without draft_item_sync still binds, with a null
            // sync; setEntity uses safe calls on it for that reason.
            val sync = ViewBindings.findChildViewById<ImageView>(this, R.id.draft_item_sync)

            val icon2 = ViewBindings.findChildViewById<ImageView>(this, R.id.draft_item_sync)

            missingId = R.id.draft_item_updated_date
            val updated = ViewBindings.findChildViewById<TextView>(this, R.id.draft_item_updated_date)
                ?: return@lookup null

            // Throws ClassCastException when the layout root is not a RelativeLayout.
            val root = this as RelativeLayout

            // Constructor arguments are positional, so reordering these views changes which
            // binding field each one fills.
            DraftItemBinding(
                info,
                description,
                name,
                overflow,
                shared,
                sync,
                updated
            )
        }

        found ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
    }

    override fun setEntity(draft: Draft) {
        this.entity = draft

        binding!!.apply {
            name.text = draft.title
            createdDate.text = draft.createdDate.toString("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            updatedDate.text = draft.dateLastUpdated.toString("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            description.text = draft.shareMessage
            with(sync) {
                // Status 1 hides the sync icon and any other status shows it; with a null sync,
                // both assignments do nothing.
                if (draft.status == 1)
                    sync?.visibility = View.GONE
                else
                    sync?.visibility = View.VISIBLE
            }
            with(shared) {
                // Only visibility is set here; the label's text stays whatever the layout gave it.
                if (draft.sharedBy == null) {
                    shared.visibility = View.GONE
                } else {
                    shared.visibility = View.VISIBLE
                }
            }
            // A new listener is created on each bind and replaces the one set for the previous
            // entity.
            overflow.setOnClickListener(
                ActionClickListener(
                    this@DraftViewHolder,
                    7
                )
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
