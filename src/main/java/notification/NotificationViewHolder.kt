package notification

import android.graphics.drawable.PictureDrawable
import android.text.TextUtils
import android.view.View
import app.account.ThemeManager
import app.cursor.EntityViewHolder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import databinding.NotificationItemBinding
import java.io.ByteArrayInputStream
import java.util.Locale
import id.TextBlobRecord
import org.joda.time.format.DateTimeFormat

/**
 *
 * Item view holder that binds a UI-view to a [TextBlobRecord] notification.
 *
 */
class NotificationViewHolder(private val binding: NotificationItemBinding) :
    EntityViewHolder<TextBlobRecord>(binding.root) {

    override fun setEntity(notification: TextBlobRecord) {
        // Stored so the click observer receives the bound notification.
        entity = notification
        val colorScheme = ThemeManager.INSTANCE.getColors(context)


        // colorize the notification emblem by the position of its type (code less one: INFO,
        // SUCCESS, WARNING, CRITICAL); INFO uses the default color
        val color: Int = when (notification.type - 1) {
            2 -> colorScheme.orangeColor
            3 -> colorScheme.redColor
            1 -> colorScheme.greenColor
            else -> colorScheme.whiteColor
        }

        binding.state.setBackgroundColor(color)

        // update time
        binding.time.text = notification.date.toString(
            DateTimeFormat.shortTime().withLocale(Locale.getDefault())
        )

        // update name
        binding.name.text = notification.name

        // update organization
        binding.organization.visibility =
            if (notification.isCompanyNotification) View.VISIBLE else View.GONE

        //update formrecord
        if (notification.hasText()) {

            // The blob is rendered as SVG. A missing blob or an SVGParseException falls back to
            // lazyIcon; other exceptions are not caught.
            val drawable = if (notification.blob != null) {
                try {
                    PictureDrawable(SVG.getFromInputStream(ByteArrayInputStream(notification.blob)).renderToPicture())
                } catch (ex: SVGParseException) {
                    notification.lazyIcon.value
                }
            } else {
                notification.lazyIcon.value
            }
            binding.formIcon.setImageDrawable(drawable)
            binding.formName.text = notification.text
            binding.formGroup.visibility = View.VISIBLE
        } else binding.formGroup.visibility = View.GONE

        // show or hide document indicator
        binding.document.visibility =
            if (TextUtils.isEmpty(notification.documentId)) View.GONE else View.VISIBLE
    }
}
