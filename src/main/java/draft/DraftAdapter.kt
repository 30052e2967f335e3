package draft

import android.content.Context
import android.database.Cursor
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import app.cursor.LoaderCursorAdapter
import app.cursor.Observer
import app.model2.Draft

/**
 * Cursor-backed list of drafts for [DraftListFragment]; each row of the expanded draft view is
 * read as a [Draft] and bound by a [DraftViewHolder].
 */
class DraftAdapter(context: Context, loaderManager: LoaderManager) :
    LoaderCursorAdapter<Draft, DraftViewHolder>(context, loaderManager) {

    /** Receives row taps; handed to each holder when it is bound. */
    var onItemClickListener: Observer<Draft>?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    override fun readEntity(cursor: Cursor): Draft = Draft(cursor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder = DraftViewHolder(parent)
}
