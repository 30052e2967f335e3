/*
 * Binds document rows from a loader-managed cursor to list items. readEntity turns a cursor row
 * into a DocumentEntity, and createDiffCallback builds a DiffUtil callback from the old and new
 * cursors. onCreateViewHolder inflates the item layout, collects its children into a
 * DocumentItemBinding and wraps that in a DocumentViewHolder. The adapter's itemListener is handed
 * to each holder when the holder is created, so it should be set before items are first laid out.
 */
package app.document2

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import app.cursor.LoaderCursorAdapter
import app.databinding.DocumentItemBinding
import app.model2.DocumentEntity
import com.ixtadex.inspect4all.common.ui.view.I4AProgressBar
import com.ixtadex.inspect4all.deopnameapp.R

class DocumentAdapter(
    context: Context,
    loader: LoaderManager
) : LoaderCursorAdapter<DocumentEntity, DocumentViewHolder>(context, loader) {

    /**
     * Copied into each holder in onCreateViewHolder. Changing it later reaches only holders
     * created afterwards, because existing holders keep the reference they were given.
     */
    var itemListener: DocumentViewHolder.OnItemActionListener? = null

    /**
     * Each row becomes a DocumentEntity built directly from the cursor passed in by the base
     * adapter.
     */
    override fun readEntity(cursor: Cursor): DocumentEntity {
        return DocumentEntity(cursor)
    }

    override fun createDiffCallback(
        oldCursor: Cursor?,
        newCursor: Cursor?
    ): DiffUtil.Callback {
        return DocumentDiffCallback(oldCursor, newCursor)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocumentViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the root's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_drawer_toolbar_document_item, parent, false)

        // Builds the exception thrown when a required child is absent. It names the missing view
        // by its resource name, so a layout mismatch is easy to trace.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each required child is looked up by ID, and any one missing aborts holder creation with
        // the exception above instead of producing a half-bound item.
        val buttons = ViewBindings.findChildViewById<LinearLayout>(view, R.id.document_item_buttons)
            ?: throw missingView(R.id.document_item_buttons)
        val created = ViewBindings.findChildViewById<TextView>(view, R.id.document_item_created)
            ?: throw missingView(R.id.document_item_created)
        val download = ViewBindings.findChildViewById<ImageView>(view, R.id.document_item_download)
            ?: throw missingView(R.id.document_item_download)
        val downloadProgress =
            ViewBindings.findChildViewById<I4AProgressBar>(view, R.id.document_item_download_progress)
                ?: throw missingView(R.id.document_item_download_progress)
        val formContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.document_item_form_container)
            ?: throw missingView(R.id.document_item_form_container)
        val formName = ViewBindings.findChildViewById<TextView>(view, R.id.document_item_form_name)
            ?: throw missingView(R.id.document_item_form_name)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.document_item_icon)
            ?: throw missingView(R.id.document_item_icon)
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.document_item_name)
            ?: throw missingView(R.id.document_item_name)
        val overflow = ViewBindings.findChildViewById<ImageView>(view, R.id.document_item_overflow)
            ?: throw missingView(R.id.document_item_overflow)
        val share = ViewBindings.findChildViewById<ImageView>(view, R.id.document_item_share)
            ?: throw missingView(R.id.document_item_share)
        val shared = ViewBindings.findChildViewById<TextView>(view, R.id.document_item_shared)
            ?: throw missingView(R.id.document_item_shared)

        // The root is cast to RelativeLayout, so the item layout's root must be one or this throws
        // ClassCastException. The children are passed in the order the DocumentItemBinding
        // constructor takes them.
        val viewHolder = DocumentViewHolder(
            DocumentItemBinding(
                view as RelativeLayout,
                buttons,
                created,
                download,
                downloadProgress,
                formContainer,
                formName,
                icon,
                name,
                overflow,
                share,
                shared
            )
        )
        viewHolder.itemListener = itemListener
        return viewHolder
    }
}
