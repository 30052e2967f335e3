package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContract
import app.startup.InspectApplication

/**
 * Picks one e-mail address from the contacts: the result is the chosen address, or null when the
 * pick is cancelled or the row has no address.
 */
class ContractCall : ActivityResultContract<Void?, String?>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI)

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        val uri = intent?.data
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return null
        }
        val projection = arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS)
        InspectApplication.instance.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }
}
