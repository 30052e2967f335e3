package app.bratatra.images

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.storage2.ImageStorage
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.adapter.viewholder.CaseNoteImageViewHolder

/**
 * Shows the stored images whose file ids are in items, one row each, loaded from the image
 * storage by file id.
 */
class ImagePreviewAdapter : RecyclerView.Adapter<CaseNoteImageViewHolder>() {
    var items: List<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseNoteImageViewHolder {
        return CaseNoteImageViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CaseNoteImageViewHolder, position: Int) {
        val storage = ImageStorage(holder.itemView.context)
        holder.imageView.setImageBitmap(storage.loadBitmap(items[position]))
    }

    override fun getItemCount(): Int = items.size
}
