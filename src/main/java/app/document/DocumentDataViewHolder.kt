package app.document

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDocumentDataBinding

/**
 * One row of the document data list; DocumentDataAdapter binds its views on every bind.
 */
class DocumentDataViewHolder(val binding: ItemDocumentDataBinding) : RecyclerView.ViewHolder(binding.root)
