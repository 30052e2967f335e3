package home.slider

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.IOException

/**
 * Reads the release notes the app ships in assets/whats_new.json; without that file there is
 * nothing new to show.
 */
class WhatsNewTracker {
    @JvmField
    var whatsNew: WhatsNew? = null

    fun load(context: Context): WhatsNew? {
        whatsNew = try {
            context.assets.open("whats_new.json").bufferedReader().use { Gson().fromJson(it, WhatsNew::class.java) }
        } catch (e: IOException) {
            Log.d("WhatsNewTracker", "No release notes")
            null
        }
        return whatsNew
    }
}
