/*
 * RecyclerView ListAdapter showing picker entries, each either a group or a case summary, in the
 * item_picker_data row. onCreateViewHolder binds the row's views by hand into HeaderBinding and
 * throws with the first missing view id. The binding is wrapped in PickerDataViewHolder.
 * onBindViewHolder sets title and icon, adds the e-mail subtitle only for summaries in EMAIL mode,
 * and sends row clicks to the listener. The method field must be assigned before any CaseSummary
 * is bound.
 */
package picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.model2.CaseSummary
import app.model2.PickerGroupEntity
import app.model2.SyncEntity

import com.ixtadex.inspect4all.deopnameapp.R

import androidx.viewbinding.ViewBindings
import ui.binding.HeaderBinding

class PickerDataAdapter(private val listener: PickerListener) :
    ListAdapter<SyncEntity, RecyclerView.ViewHolder>(PickerDiffCallback()) {

    /**
     * PickerObserver assigns this after each successful submitList; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var method: PickerDataViewModel.PickerMethod

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe cast in practice because onCreateViewHolder only ever returns PickerDataViewHolder.
        val binding = (holder as PickerDataViewHolder).binding
        val item = getItem(position)
        when (item) {
            is PickerGroupEntity -> {
                binding.titleView.text = item.name
                binding.icon.setImageResource(R.drawable.ic_group)
                binding.content.setOnClickListener { listener.onPickerResult(item) }
            }

            is CaseSummary -> {
                // The subtitle is set explicitly in both directions because rows are recycled: a
                // row first bound in EMAIL mode would otherwise keep a visible, stale address.
                if (method == PickerDataViewModel.PickerMethod.EMAIL) {
                    binding.subtitle.visibility = View.VISIBLE
                    binding.subtitle.text = item.email
                } else {
                    binding.subtitle.visibility = View.GONE
                }
                binding.titleView.text = item.name
                binding.icon.setImageResource(R.drawable.ic_user)
                binding.content.setOnClickListener { listener.onPickerResult(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_picker_data, parent, false)
        val layout = view as ConstraintLayout
        // Id of the first required child view that could not be found
        var missingId = R.id.nameTextView
        val nameTextView = ViewBindings.findChildViewById<View>(view, R.id.nameTextView) as TextView?
        if (nameTextView != null) {
            missingId = R.id.nextImageView
            val nextImageView = ViewBindings.findChildViewById<View>(view, R.id.nextImageView) as ImageView?
            if (nextImageView != null) {
                missingId = R.id.subTextView
                val subTextView = ViewBindings.findChildViewById<View>(view, R.id.subTextView) as TextView?
                if (subTextView != null) {
                    // The root layout fills two slots of the binding; clicks are attached to
                    // binding.content in onBindViewHolder.
                    val binding = HeaderBinding(layout, layout, nameTextView, nextImageView, subTextView)
                    return PickerDataViewHolder(binding)
                }
            }
        }
        // Reports the first lookup that failed, as tracked by missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
