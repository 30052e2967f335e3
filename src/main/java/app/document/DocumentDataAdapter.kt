/*
 * Shows document data items in a RecyclerView, each row displaying the item's name and passing
 * taps to the listener. Submitted lists are diffed with DocumentDataDiffCallback,
 * onCreateViewHolder inflates the row layout and onBindViewHolder fills it.
 */
package app.document

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel
import com.ixtadex.inspect4all.deopnameapp.R
import databinding.ItemDocumentDataBinding

class DocumentDataAdapter(
    private val listener: DocumentDataItemListener
) : ListAdapter<DocumentDataItemModel, RecyclerView.ViewHolder>(DocumentDataDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: DocumentDataItemModel = getItem(position)
        // The cast holds because onCreateViewHolder only creates DocumentDataViewHolder instances.
        val binding = (holder as DocumentDataViewHolder).binding
        binding.nameTextView.text = item.name
        binding.itemLayout.setOnClickListener { listener.onItemSelected(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DocumentDataViewHolder(
            ItemDocumentDataBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_document_data, parent, false
                )
            )
        )
    }
}
