package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * Wraps a list adapter and puts a titled header row before the rows where a section starts. The
 * headers come from [setSections]; each names the wrapped adapter's position of its first row.
 */
class SectionAdapter(val context: Context, adapter: RecyclerView.Adapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    val baseAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    /** A header: [position] is the wrapped adapter's position of the section's first row. */
    class SectionHeader(val position: Int, val title: CharSequence) {
        /** This header's own position in the wrapped list, set by setSections. */
        var sectionedPosition = 0
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view as TextView
    }

    private var sections: List<SectionHeader> = emptyList()

    init {
        // Any change of the wrapped list moves the headers' positions, so the whole list is redrawn.
        baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun setSections(vararg headers: SectionHeader) {
        val sorted = headers.sortedBy { it.position }
        // Every header before this one shifts it down by one row.
        sorted.forEachIndexed { index, header -> header.sectionedPosition = header.position + index }
        sections = sorted
        notifyDataSetChanged()
    }

    fun isSectionHeaderPosition(position: Int) = sections.any { it.sectionedPosition == position }

    /** The wrapped adapter's position of a row, or NO_POSITION for a header. */
    fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) return RecyclerView.NO_POSITION
        return sectionedPosition - sections.count { it.sectionedPosition < sectionedPosition }
    }

    override fun getItemCount(): Int = baseAdapter.itemCount + sections.size

    override fun getItemViewType(position: Int): Int =
        if (isSectionHeaderPosition(position)) SECTION_TYPE
        else baseAdapter.getItemViewType(sectionedPositionToPosition(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SECTION_TYPE)
            HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false))
        else baseAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.title.text = sections.first { it.sectionedPosition == position }.title
        } else {
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position))
        }
    }

    companion object {
        const val SECTION_TYPE = Int.MIN_VALUE
    }
}
