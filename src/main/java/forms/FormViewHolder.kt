package forms

import android.view.View
import app.account.ThemeManager
import ui.binding.DraftSelectItemBinding
import app.endpoint.DeleteClickListener
import id.IndexedRow
import app.cursor.EntityViewHolder
import ui.colorize.ViewColorizer
import java.util.Locale

/**
 * Shows one form card: its name, icon, counter, shared ribbon and delete arrow.
 */
class FormViewHolder(val binding: DraftSelectItemBinding): EntityViewHolder<IndexedRow>(binding.root) {

    /**
     * Listener for on delete requests
     */
    var deleteListener: OnDeleteRequestListener? = null

    init {
        // Set transition name to position of item in adapter
        val icon = binding.container
        // This name matches the "formIcon_" prefix that FormListFragment uses for the shared
        // transition.
        icon.transitionName = "formIcon_$adapterPosition"

        // Bind text view value resources to theme specific resources
        val bundle = ThemeManager.INSTANCE.colors
        binding.title.setTextColor(bundle.secondaryColor)
        binding.value.setTextColor(bundle.whiteColor)

        // Bind the value text view color
        ViewColorizer(binding.value).setColor(bundle.blueColor)
        binding.icon.setColorFilter(bundle.secondaryColor)

        // Apply stroke color
        applyStrokeColor()
    }

    override fun setEntity(item: IndexedRow) {
        // Bind the form entity, its name and icon
        val draft = item
        entity = draft
        binding.title.text = draft.name
        binding.icon.setImageDrawable(draft.iconDrawable)

        // Bind a listener to delete action
        binding.arrow.setOnClickListener(DeleteClickListener(this, draft, 2))

        // Apply stroke color
        applyStrokeColor()

        // If the selection index is above 0 then show
        val selected = draft.draftCount
        // The counter is hidden for positions of zero or below; a position of 3 shows "3".
        // INVISIBLE keeps its space in the layout.
        if (selected <= DEFAULT_INDEX) {
            binding.value.visibility = View.INVISIBLE
        } else {
            binding.value.visibility = View.VISIBLE
            binding.value.text =  String.format(Locale.getDefault(), "%1\$d", selected)
        }

        // Show delete arrow?
        val organization = ThemeManager.INSTANCE.profile
        // The arrow is made visible only when the form allows deletion and the current profile has
        // a trial.
        if (draft.allowDeletion && (organization != null && organization.hasTrial())) {
            binding.arrow.visibility = View.VISIBLE
        }

        // Do not display ribbon when not shared
        if (draft.shared) {
            binding.ribbon.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the card layout the same whether or not the form is
            // shared.
            binding.ribbon.visibility = View.INVISIBLE
        }
    }

    /**
     * Recolors the container
     */
    fun applyStrokeColor() {

        // Get the current color pallet
        val bundle = ThemeManager.INSTANCE.colors

        // Bind the selected card resources
        val formContainer = binding.container
        // applyStrokeColor runs on creation, on every bind and on resume, so cards follow the
        // current ThemeManager colors.
        val borderDecorator = ViewColorizer(formContainer)
        borderDecorator.setColor(bundle.whiteColor)
        val strokeColor = bundle.borderColor

        // Find the gradient drawable
        val gradient = borderDecorator.findGradientDrawable()
        if (gradient != null) {
            // mutate gives this card its own drawable state, so the stroke change does not spread
            // to other views sharing the drawable.
            gradient.mutate()
            // The stroke width is 1 pixel.
            gradient.setStroke(1, strokeColor)
            borderDecorator.view.setBackground(gradient)
        }
    }

    companion object {
        /**
         * Highest index for which the counter is hidden
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Implemented by FormListFragment, which receives the form uuid here.
     */
    interface OnDeleteRequestListener {
        fun onDeleteRequest(name: String)
    }
}
