/*
 * Returns the value held by a GroupRelationsColumns input; any other input type fails the cast.
 */
package app.uri.mapping

import app.image.ImageOptions
import relations.GroupRelationsColumns

class FieldMapper : DataMapper {

    override fun map(o: Any?, mapperContext: ImageOptions): Any? {
        val field = o as GroupRelationsColumns

        return field.value
    }
}
