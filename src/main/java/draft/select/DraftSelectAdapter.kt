package draft.select

import android.content.Context
import android.database.Cursor
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import app.cursor.LoaderCursorAdapter
import app.cursor.Observer
import app.model2.Draft

/**
 * Cursor-backed list of one form's drafts for [DraftSelectFragment]; rows of the expanded draft
 * view are read as [Draft]s and bound by [DraftSelectViewHolder].
 */
class DraftSelectAdapter(context: Context, loaderManager: LoaderManager) :
    LoaderCursorAdapter<Draft, DraftSelectViewHolder>(context, loaderManager) {

    /** Receives row taps; handed to each holder when it is bound. */
    var listener: Observer<Draft>?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    override fun readEntity(cursor: Cursor): Draft = Draft(cursor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftSelectViewHolder = DraftSelectViewHolder(parent)
}
