package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.storage2.TempStorage
import com.google.android.gms.auth.api.credentials.Credential

/**
 * Reads what a picker or capture activity handed back in its result intent.
 */
object UriUtils {

    /**
     * A picked image comes back as the intent's data. A camera capture has no data and was written
     * to the temp file, whose content uri is returned; null when there is neither.
     */
    @JvmStatic
    fun getUriFromIntent(context: Context?, intent: Intent?): Uri? {
        intent?.data?.let { return it }
        val storage = TempStorage(context ?: return null)
        val file = storage.getTempFile() ?: return null
        return storage.getUri(file)
    }

    /**
     * The account name from a credential hint picker result, or null when the intent holds none.
     */
    @JvmStatic
    fun getTextFromIntent(context: Context?, intent: Intent?): String? =
        intent?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.id
}
