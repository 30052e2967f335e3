/*
 * Builds a dialog in code with an email field and a message field and sends a follow-up through
 * SendFollowUpTask. The page data and form version come from the fragment's arguments. The send
 * button checks the address, starts the task and closes the dialog at once; the task's callback
 * then shows a toast saying whether the follow-up was sent.
 */
package com.ixtadex.inspect4all.editor.draft.followup

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixtadex.inspect4all.deopnameapp.R
import followup.SendFollowUpTask

/**
 * Sends a follow-up of the form page's data ("json", for the form version "form_version_id") to an
 * address the user enters, with an optional message.
 */
class FollowUpDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0; the bottom padding is 0 because the
        // dialog's buttons sit below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, 0)
        val emailInput = EditText(context)
        emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        emailInput.setHint(R.string.generic_label_email)
        layout.addView(emailInput)
        val bodyInput = EditText(context)
        bodyInput.setHint(R.string.view_editor_follow_up_message)
        layout.addView(bodyInput)

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.view_editor_follow_up_title)
            .setView(layout)
            .setPositiveButton(R.string.view_document_share_action_send, null)
            .setNegativeButton(R.string.generic_response_cancel, null)
            .create()
        // The send button is wired after showing, so an invalid address keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val email = emailInput.text.toString()
                // Only an address matching the platform's email pattern goes on; otherwise the
                // field shows an error and the dialog stays open.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.error = getString(R.string.view_draft_share_dialog_email_error)
                    return@setOnClickListener
                }
                val args = requireArguments()
                // The toast in the callback uses the application context because dismiss below
                // closes the dialog before the task answers.
                val appContext = context.applicationContext
                // Missing "json" or "form_version_id" arguments are sent as empty strings;
                // requireArguments throws if the fragment has no arguments at all.
                SendFollowUpTask(
                    appContext, email, bodyInput.text.toString(),
                    args.getString("json") ?: "", args.getString("form_version_id") ?: ""
                ) { sent ->
                    val message = if (sent) R.string.view_editor_follow_up_sent else R.string.view_editor_follow_up_failed
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
                }.execute()
                dismiss()
            }
        }
        return dialog
    }
}
