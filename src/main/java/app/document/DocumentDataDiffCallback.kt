/*
 * Tells DiffUtil how to compare document data items: identity by id, contents by equals.
 */
package app.document

import androidx.recyclerview.widget.DiffUtil
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel

class DocumentDataDiffCallback : DiffUtil.ItemCallback<DocumentDataItemModel>() {

    override fun areItemsTheSame(oldItem: DocumentDataItemModel, newItem: DocumentDataItemModel): Boolean {
        // Items with equal id count as the same row, so a changed name becomes an in-place update.
        return oldItem.id == newItem.id
    }

    /**
     * Contents are compared with equals.
     */
    override fun areContentsTheSame(oldItem: DocumentDataItemModel, newItem: DocumentDataItemModel): Boolean {
        return oldItem == newItem
    }
}
