/*
 * Binds a list of data source items into rows. ListAdapter diffs each submitted list with
 * DataSourceDiffCallback. onCreateViewHolder inflates item_data_source and wraps it in a
 * BackHeaderBinding held by DataSourceViewHolder, and onBindViewHolder fills that binding from the
 * item at the given position. Taps go to the listener passed at construction, which receives the
 * bound item.
 */
package app.datasource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import ui.binding2.BackHeaderBinding
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceItemModel
import com.ixtadex.inspect4all.deopnameapp.R
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.SearchAction

internal class DataSourceAdapter(val listener: DataSourceItemListener) :
    ListAdapter<DataSourceItemModel, DataSourceViewHolder>(
        DataSourceDiffCallback()
    ) {

    override fun onBindViewHolder(holder: DataSourceViewHolder, position: Int) {
        val item = getItem(position)
        val clickListener = listener

        (holder.binding.titleView as TextView).text = item.title
        // Visibility is set in both branches because recycled holders keep whatever the previous
        // item left. Without this, a row reused after an item with a description would stay
        // visible and show stale text.
        if (item.description != null) {
            holder.binding.textView.visibility = View.VISIBLE
            (holder.binding.textView as TextView).text = item.description
        } else {
            holder.binding.textView.visibility = View.GONE
        }

        // The listener is replaced on every bind, so a tap reports the item currently bound to
        // this holder.
        holder.binding.backButton.setOnClickListener { v -> clickListener.onItemSelected(item) }

        // SearchForMessage shows no icon, SearchForList shows ic_next, and any other action shows
        // ic_download. Setting the drawable to null clears an icon left by a recycled row.
        if (item.action == SearchAction.SearchForMessage) {
            (holder.binding.contentView as ImageView).setImageDrawable(null)
        } else {
            if (item.action == SearchAction.SearchForList) {
                (holder.binding.contentView as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_next
                    )
                )
            } else {
                (holder.binding.contentView as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_download
                    )
                )
            }
        }
    }

    /**
     * Looks up the three required children in the order nextImageView, subTitleTextView,
     * titleTextView, and stops at the first one that is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataSourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_data_source, parent, false)
        val layout = view as ConstraintLayout
        // Tracks which child view was looked up last, for the error message
        var missingId = R.id.nextImageView
        val nextImageView = ViewBindings.findChildViewById<View>(view, R.id.nextImageView) as ImageView?
        if (nextImageView != null) {
            missingId = R.id.subTitleTextView
            val subTitleTextView = ViewBindings.findChildViewById<View>(view, R.id.subTitleTextView) as TextView?
            if (subTitleTextView != null) {
                missingId = R.id.titleTextView
                val titleTextView = ViewBindings.findChildViewById<View>(view, R.id.titleTextView) as TextView?
                if (titleTextView != null) {
                    val binding = BackHeaderBinding(layout, layout, nextImageView, subTitleTextView, titleTextView, 1)
                    return DataSourceViewHolder(binding)
                }
            }
        }
        // missingId still names the lookup that failed. For example, it is titleTextView when only
        // the first two views were found, so the message points at the missing layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
