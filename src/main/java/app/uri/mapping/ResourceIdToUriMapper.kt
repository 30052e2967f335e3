/*
 * Turns a numeric resource ID into an android.resource URI for the app's own package, or null when
 * the ID names no resource.
 */
package app.uri.mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.image.ImageOptions

class ResourceIdToUriMapper : DataMapper {
    override fun map(o: Any?, mapperContext: ImageOptions): Any? {
        val resId = (o as Number).toInt()

        val resources = mapperContext.context.resources
        val existingEntries = try {
            // An unknown ID makes getResourceEntryName throw Resources.NotFoundException, which
            // becomes false here instead of escaping.
            resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
        return if (existingEntries.not()) null else Uri.parse(
            StringBuilder()
                .append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .append("://")
                .append(mapperContext.context.packageName)
                .append('/')
                .append(resId)
                .toString())
    }
}
