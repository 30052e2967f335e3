/*
 * Kind 0 wraps a byte array in a ByteBuffer without copying it; any other kind parses a string as
 * a Uri.
 */
package app.uri.mapping

import android.net.Uri
import app.image.ImageOptions
import java.nio.ByteBuffer

class ByteOrUriMapper(val kind: Int) : DataMapper {
    override fun map(o: Any?, mapperContext: ImageOptions): Any {
        if (kind == 0) {
            return ByteBuffer.wrap(o as ByteArray)
        }
        return Uri.parse(o as String)
    }
}
