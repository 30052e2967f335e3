package app.endpoint

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import org.joda.time.DateTime

/**
 * Keeps the state of the app-rating prompt shared by every rating view model: whether rating is
 * done, until when the prompt is postponed, and the answers given (actions 1, 2 and 5 postpone
 * it; 3, 4 and 6 end it).
 */
class RatingManager(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    @JvmField
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmField
    val analytics = Analytics()

    @JvmField
    var postponedUntil: DateTime? = prefs.getString("ratingPostponedDatetime", null)?.let { DateTime.parse(it) }

    fun recordAction(kind: Int, action: Int) {
        analytics.logEvent(context, RatingEvent.action(kind, action), null)
        when (action) {
            1, 2, 5 -> {
                val until = DateTime().plusDays(POSTPONE_DAYS)
                postponedUntil = until
                prefs.edit().putString("ratingPostponedDatetime", until.toString()).apply()
            }
            else -> prefs.edit().remove("ratingPostponedDatetime").putBoolean("ratingCompleted", true).apply()
        }
    }

    /**
     * Writes the events to the log; the app sends no analytics anywhere.
     */
    class Analytics {
        fun logEvent(context: Context, name: String, params: Bundle?) {
            Log.i("Analytics", name + (params?.let { " $it" } ?: ""))
        }
    }

    companion object {
        private const val POSTPONE_DAYS = 14

        @JvmField
        var instance: RatingManager? = null
    }
}
