package forms

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.DiffUtil
import app.cursor.LoaderCursorAdapter
import app.loader.Loader
import com.ixtadex.inspect4all.deopnameapp.R
import id.IndexedRow
import ui.binding.DraftSelectItemBinding

/**
 * The form list's adapter: one [FormViewHolder] card per row of the expanded_form view, loaded by
 * a loader for the query it is given.
 */
class BaseRepository(context: Context, loaderManager: LoaderManager) :
    LoaderCursorAdapter<IndexedRow, FormViewHolder>(context, loaderManager) {

    /**
     * Receives the delete requests of every card
     */
    var deleteListener: FormViewHolder.OnDeleteRequestListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_drawer_toolbar_form_item, parent, false)
        val binding = DraftSelectItemBinding(
            view as ViewGroup,
            view.findViewById(R.id.form_container),
            view.findViewById<ImageView>(R.id.form_icon),
            view.findViewById<TextView>(R.id.form_title),
            view.findViewById<TextView>(R.id.form_value),
            view.findViewById(R.id.form_arrow),
            view.findViewById(R.id.form_ribbon)
        )
        val holder = FormViewHolder(binding)
        holder.deleteListener = deleteListener
        return holder
    }

    override fun readEntity(cursor: Cursor): IndexedRow = IndexedRow(cursor)

    /** Form rows carry no date_last_updated: cards compare by draft count, icon and name. */
    override fun createDiffCallback(cursor: Cursor?, newCursor: Cursor?): DiffUtil.Callback = GroupDiff(cursor, newCursor)

    /**
     * Starts the loader with this id for the query.
     */
    fun loadQuery(loaderId: Int, query: Loader) = setLoader(loaderId, query)

    /**
     * Replaces the query and restarts the loader, so the list shows the new query's rows.
     */
    fun updateQuery(query: Loader) {
        queryFactory = query
        loaderManager?.restartLoader(loaderId, null, loaderCallbacks)
    }
}
