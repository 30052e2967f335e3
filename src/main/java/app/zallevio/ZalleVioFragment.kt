/*
 * Shows a finished message with close and install buttons. onCreateView inflates the layout,
 * requires all three views and builds ZalleVioBinding. It also applies any message stored before
 * the view existed. onViewCreated attaches an ActionClickListener to the close button. setMessage
 * stores the text and writes it straight to the view.
 */
package app.zallevio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.document.ActionClickListener
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment as BaseFragment
import com.ixtadex.inspect4all.deopnameapp.R
import draftbinding.ZalleVioBinding

class ZalleVioFragment : BaseFragment() {
	@JvmField
	var binding : ZalleVioBinding? = null
	@JvmField
	var message : String? = null
	override fun onCreateView(inflater: LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.activity_finished_draft_done, container, false)
		// id tracks the view being looked up so the thrown message names the first missing one.
		var id = R.id.close_app_button
		val closeAppButton = ViewBindings.findChildViewById<Button>(view, R.id.close_app_button)
		if (closeAppButton != null) {
			id = R.id.finished_text
			val finishedText = ViewBindings.findChildViewById<TextView>(view, R.id.finished_text)
			if (finishedText != null) {
				id = R.id.install_app_button
				val installAppButton = ViewBindings.findChildViewById<Button>(view, R.id.install_app_button)
				if (installAppButton != null) {
					binding = ZalleVioBinding(view as RelativeLayout, closeAppButton, finishedText, installAppButton)
					// A message set before the view was created is shown here; a null message
					// keeps the layout's own text.
					message?.let {
						finishedText.text = it
					}
					val root = binding!!.root as RelativeLayout
					return root
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		(binding!!.closeAppButton as Button).setOnClickListener(ActionClickListener(this, 0x3))
	}

	/**
	 * binding must be non-null, so this works only between onCreateView and onDestroyView;
	 * otherwise binding!! throws.
	 */
	fun setMessage(message: String?) {
		this.message = message
		(binding!!.finishedText as TextView).text = this.message
	}
}
