/*
 * Holder that keeps the row's HeaderBinding so binding needs no further view lookups.
 */
package picker

import androidx.recyclerview.widget.RecyclerView

import ui.binding.HeaderBinding

class PickerDataViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
