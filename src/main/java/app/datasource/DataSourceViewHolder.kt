/*
 * List row holder keeping a BackHeaderBinding, whose root becomes the RecyclerView item view.
 */
package app.datasource

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.BackHeaderBinding

internal class DataSourceViewHolder(
    val binding: BackHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_POSITION = 0
    }
}
