/*
 * Shows a token input and an NFC write status. onCreateView inflates the layout and looks up each
 * required child in a fixed order. It builds NfcWriteBinding only when all of them exist, and
 * otherwise throws with the resource name of the first missing view. onViewCreated keeps token in
 * sync with the input, sets the initial status and attaches click listeners. setStatus and
 * showStatusIcon then drive the status text and icons. binding is non-null only between
 * onCreateView and onDestroyView, and every later method dereferences it with !!.
 */
package app.nfcwrite

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.document.ActionClickListener
import app.datasource.ClickHandler
import com.ixtadex.inspect4all.deopnameapp.R
import nfcbinding.NfcWriteBinding

class NfcWriteFragment : Fragment() {
	@JvmField
	var status : Int = 0
	@JvmField
	var token : String? = null
	@JvmField
	var binding : NfcWriteBinding? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = layoutInflater.inflate(R.layout.nfc_write_fragment, container, false)
		// id always holds the view currently being looked up, so the exception below names the one
		// that was missing. For example, if nfc_status is absent, id is R.id.nfc_status when the
		// chain stops.
		var id = R.id.nfc_input_token
		val text = ViewBindings.findChildViewById<EditText>(view, R.id.nfc_input_token)
		if (text != null) {
			id = R.id.nfc_scan_qr_barcode
			val scanButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.nfc_scan_qr_barcode)
			if (scanButton != null) {
				id = R.id.nfc_scanned_title
				if (ViewBindings.findChildViewById<TextView>(view, R.id.nfc_scanned_title) != null) {
					id = R.id.nfc_status
					val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.nfc_status)
					if (statusText != null) {
						id = R.id.nfc_status_icon_await
						val awaitIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.nfc_status_icon_await)
						if (awaitIcon != null) {
							id = R.id.nfc_status_icon_failed
							val failedIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.nfc_status_icon_failed)
							if (failedIcon != null) {
								id = R.id.nfc_status_icon_success
								val successIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.nfc_status_icon_success)
								if (successIcon != null) {
									id = R.id.nfc_write_container
									val writeContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.nfc_write_container)
									if (writeContainer != null) {
										// The inflated root must be a ScrollView; any other type
										// fails this cast with ClassCastException.
										val root = view as ScrollView
										binding = NfcWriteBinding(root, text, scanButton, statusText, awaitIcon, failedIcon, successIcon, writeContainer)
										return root
									}
								}
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// After this, any call that uses binding!!, such as setStatus, throws until the view is
		// created again.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding!!.text.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable) {

			}

			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				// token follows every edit, and any error shown on the field is cleared as soon as
				// the text changes.
				token = charSequence.toString()
				binding!!.text.error = null
			}

		})
		binding!!.text.requestFocus()
		// Status 1 shows the search text with the await icon.
		setStatus(0x1)
		binding!!.scanButton.setOnClickListener(ActionClickListener(this, 0xB))
		binding!!.container.setOnClickListener(ClickHandler(this, 0x8))
	}

	/**
	 * Hides all three icons and then shows the given one, so exactly one is visible if the
	 * argument is one of the binding's icons.
	 */
	fun showStatusIcon(statusIcon: ImageView) {
		binding!!.nfcStatusIconAwait.visibility = View.GONE
		binding!!.nfcStatusIconFailed.visibility = View.GONE
		binding!!.nfcStatusIconSuccess.visibility = View.GONE
		statusIcon.visibility = View.VISIBLE
	}

	// Status values: 1 search, 2 writing, 3 success, 4 failed; 0 is not a valid status
	fun setStatus(newStatus: Int) {
		status = newStatus
		if (newStatus == 0) {
			throw NullPointerException()
		}
		// Statuses 1 and 2 share the await icon and differ only in text. Any other non-zero value
		// is stored in status but leaves the views unchanged.
		when (newStatus) {
			0x1 -> {
				binding!!.status.setText(R.string.view_nfc_write_status_search)
				showStatusIcon(binding!!.nfcStatusIconAwait)
			}
			0x2 -> {
				binding!!.status.setText(R.string.view_nfc_write_status_writing)
				showStatusIcon(binding!!.nfcStatusIconAwait)
			}
			0x3 -> {
				binding!!.status.setText(R.string.view_nfc_write_status_success)
				showStatusIcon(binding!!.nfcStatusIconSuccess)
			}
			0x4 -> {
				binding!!.status.setText(R.string.view_nfc_write_status_failed)
				showStatusIcon(binding!!.nfcStatusIconFailed)
			}
		}
	}
}
