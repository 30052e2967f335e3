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
            // The scheme is dropped so that "file:" stays out of the File path.
            File((if (uri.scheme != null) uri.buildUpon().scheme(null).build() else uri).toString())
        else
            null
    }
}
