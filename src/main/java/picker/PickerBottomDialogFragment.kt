/*
 * Bottom sheet with two tappable options, each sending its click to a different handler.
 * onCreateView looks up the required child views one at a time and builds
 * PickerBottomDialogBinding from them. If any view is absent it throws a NullPointerException
 * naming the first missing id. onViewCreated relies on that binding already being set.
 * onDestroyView clears it, so the sheet holds views only between those two calls. Both handlers
 * receive this fragment and the argument 1.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.datasource.ClickHandler
import app.datasource.DataSourceClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixtadex.inspect4all.deopnameapp.R
import dialogbinding.PickerBottomDialogBinding
import androidx.viewbinding.ViewBindings

class PickerBottomDialogFragment(
    @JvmField val listener: PickerBottomDialogListener,
    @JvmField val optionFlag: Boolean
) : BottomSheetDialogFragment() {

    /**
     * Declares no members, so any type that implements it can be passed as the listener.
     */
    interface PickerBottomDialogListener

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Non-null only from a successful onCreateView until onDestroyView; the !! reads in
     * onViewCreated depend on that window.
     */
    private var binding: PickerBottomDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.picker_bottom_dialog_fragment, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.bottom_dialog_option_contacts
        // The lookups are nested so missingId always holds the first view that failed, giving the
        // error message an exact id.
        val optionContacts = ViewBindings.findChildViewById<View>(view, R.id.bottom_dialog_option_contacts) as LinearLayout?
        if (optionContacts != null) {
            missingId = R.id.bottom_dialog_option_user
            val optionUser = ViewBindings.findChildViewById<View>(view, R.id.bottom_dialog_option_user) as LinearLayout?
            if (optionUser != null) {
                missingId = R.id.tv_bottom_sheet_heading
                val heading = ViewBindings.findChildViewById<View>(view, R.id.tv_bottom_sheet_heading) as TextView?
                if (heading != null) {
                    // The root is cast to LinearLayout, so the layout's root must be one or this
                    // throws ClassCastException.
                    binding = PickerBottomDialogBinding(view as LinearLayout, optionContacts, optionUser, heading)
                    return binding!!.root
                }
            }
        }
        // getResourceName turns the numeric id into readable package:type/name text for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the old view tree alive after it
        // is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // "Find a user" opens the app's e-mail picker, "Pick from contacts" the contacts app once
        // READ_CONTACTS is granted; the editor sends the picked address to the page and closes the
        // sheet.
        binding!!.optionUser.setOnClickListener {
            ClickHandler(this, 1).onClick(it)
        }

        binding!!.optionContacts.setOnClickListener {
            DataSourceClickHandler(this, 1).onClick(it)
        }
    }
}
