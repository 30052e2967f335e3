/*
 * Adapts a cursor of notification rows into NotificationViewHolder items and rebuilds a list of
 * day section headers for SectionAdapter each time a cursor finishes loading. readEntity turns the
 * current row into a TextBlobRecord, and onCursorLoaded walks every row once, recording where each
 * new day starts along with a localized medium date title.
 */
package notification

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import app.cursor.LoaderCursorAdapter
import app.settings.SectionAdapter
import com.ixtadex.inspect4all.deopnameapp.R
import databinding.NotificationItemBinding
import java.util.Locale
import id.TextBlobRecord
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 *
 * A [LoaderCursorAdapter] implementation which returns [NotificationViewHolder] items.
 * <br></br>
 * While a cursor is loaded, one [SectionAdapter.SectionHeader] per day is collected
 * for the section headers in [SectionAdapter].
 *
 */
class NotificationCursorAdapter(
    context: Context,
    loaderManager: LoaderManager
) : LoaderCursorAdapter<TextBlobRecord, NotificationViewHolder>(context, loaderManager) {
    /**
     * Section headers in row order; cleared and refilled on every onCursorLoaded call, so it only
     * describes the latest cursor.
     */
    val items: ArrayList<SectionAdapter.SectionHeader> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.main_drawer_toolbar_notification_item,
                parent,
                false
            )
        return NotificationViewHolder(
            NotificationItemBinding.bind(itemView)
        )
    }

    override fun readEntity(cursor: Cursor): TextBlobRecord {
        return TextBlobRecord(cursor)
    }

    override fun onCursorLoaded(cursor: Cursor) {
        // Epoch-start sentinel; the loop compares against this exact instance by identity to
        // recognise that no section has been opened yet.
        val initialDateTime = DateTime(0L).withTimeAtStartOfDay()

        items.clear()
        // On an empty cursor isAfterLast is already true, so the loop is skipped and items stays
        // empty.
        cursor.moveToFirst()

        var previousDateTime = initialDateTime
        while (!cursor.isAfterLast) {
            // The date column is read as epoch milliseconds and truncated to start of day in the
            // default zone before its day of month is compared.
            val notificationDate =
                DateTime(cursor.getLong(cursor.getColumnIndex("date"))).withTimeAtStartOfDay()

            // the first row always opens a section, every further one only on a new day
            if (previousDateTime === initialDateTime ||
                notificationDate.dayOfMonth != previousDateTime.dayOfMonth
            ) {
                val localizedTitleDate = notificationDate.toString(
                    DateTimeFormat.mediumDate().withLocale(Locale.getDefault())
                )

                // The header stores the cursor position of the first row of its day, e.g. rows
                // dated day 5, day 5, day 4 yield headers at positions 0 and 2.
                items.add(
                    SectionAdapter.SectionHeader(cursor.position, localizedTitleDate)
                )
                previousDateTime = notificationDate
            }

            cursor.moveToNext()
        }
    }
}
