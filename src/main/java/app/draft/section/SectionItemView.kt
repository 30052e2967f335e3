/*
 * Shows one Section as a row with an icon and a subtitle in theme colors. The constructor inflates
 * the row, requires both child views and fills the containers with the theme's secondary color.
 * setSection must be called before the section property is read, because that getter throws until
 * a section is stored. Each setSection call picks the icon and the text color from the section's
 * flags.
 */
package app.draft.section

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.ThemeManager
import com.ixtadex.inspect4all.deopnameapp.R
import ui.binding2.SimpleStateBinding
import androidx.viewbinding.ViewBindings

class SectionItemView(context : Context) : LinearLayout(context) {

	private lateinit var binding : SimpleStateBinding
	private var currentSection : Section? = null

	val section : Section
		get() = currentSection!!

	init {
		val view = LayoutInflater.from(context).inflate(R.layout.draft_section_item, this, false)
		addView(view)
		val layout = view as RelativeLayout
		// missingId is set before each lookup, so the exception names the first child that was not
		// found.
		var missingId = R.id.draft_section_item_icon
		val iconView = ViewBindings.findChildViewById<View>(view, R.id.draft_section_item_icon) as ImageView?
		if (iconView != null) {
			missingId = R.id.draft_section_item_name
			val nameView = ViewBindings.findChildViewById<View>(view, R.id.draft_section_item_name) as TextView?
			if (nameView != null) {
				binding = SimpleStateBinding(layout, layout, iconView, nameView)
			}
		}
		if (!::binding.isInitialized) {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
		}
		// In the layout editor preview ThemeManager is not read, so the row keeps its layout
		// colors there.
		if (!binding.topContainer.isInEditMode) {
			val colors = ThemeManager.INSTANCE.colors
			binding.topContainer.setBackgroundColor(colors.secondaryColor)
			binding.contentContainer.setBackgroundColor(colors.secondaryColor)
		}
	}

	fun setSection(section : Section) {
		currentSection = section
		binding.messageView.text = section.subtitle

		val colors = ThemeManager.INSTANCE.colors
		var textColor = colors.whiteColor

		// The icon is made visible first because the last branch may have left it INVISIBLE on an
		// earlier call.
		binding.iconView.visibility = View.VISIBLE
		if (section.flags[0]) {
			textColor = colors.leftMenuActiveColor
		}
		// The first set flag wins, in the order 2, 1, 3. For flags true, true, false, true the
		// text uses leftMenuActiveColor and the icon is the hidden one, tinted with that same
		// color. If none of flags 1 to 3 is set, the icon is INVISIBLE, so it still takes up its
		// space.
		if (section.flags[2]) {
			binding.iconView.setImageResource(R.drawable.ic_high_priority)
			binding.iconView.setColorFilter(colors.formIndexErrorColor, PorterDuff.Mode.SRC_ATOP)
		} else if (section.flags[1]) {
			binding.iconView.setImageResource(R.drawable.ic_formindex_hidden)
			binding.iconView.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
		} else if (section.flags[3]) {
			binding.iconView.setImageResource(R.drawable.ic_checkmark)
			binding.iconView.setColorFilter(colors.leftMenuActiveColor)
		} else {
			binding.iconView.visibility = View.INVISIBLE
		}
		binding.messageView.setTextColor(textColor)
	}


}
