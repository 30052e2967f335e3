/*
 * Lets ListAdapter diff successive lists, so an item that keeps its id is treated as an update,
 * not a removal and insertion. It is rebound only when the new item differs from the old one.
 */
package app.datasource

import androidx.recyclerview.widget.DiffUtil
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceItemModel

/**
 * Items are matched by id; contents are compared with equals.
 */
class DataSourceDiffCallback : DiffUtil.ItemCallback<DataSourceItemModel>() {
    override fun areItemsTheSame(oldItem: DataSourceItemModel, newItem: DataSourceItemModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DataSourceItemModel, newItem: DataSourceItemModel): Boolean {
        return oldItem == newItem
    }
}
