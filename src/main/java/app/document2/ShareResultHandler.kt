package app.document2

import android.view.Gravity
import android.widget.Toast
import com.ixtadex.inspect4all.deopnameapp.R

/**
 * This receives the share outcome as success, offline and message, and updates the dialog to
 * match.
 */
class ShareResultHandler(private val fragment: DocumentShareDialog) : (Boolean, Boolean, String) -> Unit {

    override fun invoke(success: Boolean, offline: Boolean, message: String) {

        // Return early if this call was async and this fragment is no longer attached
        if (fragment.isRemoving || !fragment.isAdded || !fragment.isResumed)
            return

        // Hide the loading screen
        fragment.setLoadingState(isLoading = false)

        // Display correct toast
        if (!success) {
            Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).apply {

                // Set location to center of the screen
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        } else {

            // RESET DIALOG
            fragment.receiver.setText("")
            fragment.message.setText("")
            fragment.pdf.isChecked = true
            fragment.docx.isChecked = false

            // Create share toast
            Toast.makeText(fragment.context, if (offline) R.string.view_document_share_offline else R.string.view_document_share_send, Toast.LENGTH_LONG).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }

            // Close sharing dialog
            fragment.dismissAllowingStateLoss()
        }
    }
}
