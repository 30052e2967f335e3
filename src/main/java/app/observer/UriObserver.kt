package app.observer

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Content observer that hands every changed uri to its listener on the main thread.
 */
class UriObserver(private val listener: UriListener) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (uri != null) {
            listener.onUriChanged(uri)
        }
    }

    fun interface UriListener {
        fun onUriChanged(uri: Uri)
    }
}
