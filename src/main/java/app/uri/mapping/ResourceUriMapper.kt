/*
 * Rewrites a name-based android.resource URI into its numeric-ID form: null for URIs of another
 * shape, an exception when the named resource doesn't exist.
 */
package app.uri.mapping

import android.content.ContentResolver
import android.net.Uri
import app.image.ImageOptions

class ResourceUriMapper : DataMapper {

    override fun map(o: Any?, mapperContext: ImageOptions): Any? {
        val uri = o as Uri
        val authority = uri.authority
        // Only android.resource URIs with a package authority and exactly two path segments, type
        // then name, are rewritten.
        val valid = ContentResolver.SCHEME_ANDROID_RESOURCE == uri.scheme
                && !authority.isNullOrBlank()
                && uri.pathSegments.size == 2
        if (!valid) {
            return null
        }

        val res = mapperContext.context.packageManager.getResourcesForApplication(authority ?: "")
        // android.resource://[package]/[type]/[name]
        val segments = uri.pathSegments
        val id = res.getIdentifier(segments[1], segments[0], authority)
        if (id == 0) {
            throw IllegalStateException("Invalid android.resource URI: $uri")
        } else {
            return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
        }
    }
}
