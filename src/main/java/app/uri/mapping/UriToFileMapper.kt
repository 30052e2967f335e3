package app.uri.mapping

import android.net.Uri
import app.image.ImageOptions
import app.uri.UriUtils
import java.io.File

class UriToFileMapper : DataMapper {

    override fun map(o: Any?, mapperContext: ImageOptions): Any? {
        val uri = o as Uri
        val isContentUri = UriUtils.isContentUri(uri)
        // Only non-content URIs with no scheme or the file scheme can become a File; all others
        // give null.
        var canBeConvertedToDirectFile = !isContentUri && (uri.scheme == null || uri.scheme == "file")
        if (canBeConvertedToDirectFile) {
            //path must start with '/' and have at least one segment
            val path = uri.path ?: ""
            var valid = path.isNotEmpty() && path[0] == '/'
            if (valid.not()) {
                canBeConvertedToDirectFile = false
            } else {
                valid = uri.pathSegments.firstOrNull() != null
                if (valid.not()) canBeConvertedToDirectFile = false
            }
        }

        return if (canBeConvertedToDirectFile)
            // A file URI gives its decoded path, so "file:", the query and the fragment stay out of the
            // File path; a URI without a scheme is a literal path and is taken whole.
            File(if (uri.scheme != null) uri.path ?: "" else uri.toString())
        else
            null
    }
}
