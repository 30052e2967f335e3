/*
 * fileName joins id and extension once, so later extension changes leave it unchanged.
 */
package app.model2

data class FileEntity(@JvmField val id: String, @JvmField var extension: String, @JvmField var downloaded: Boolean) {
    val fileName: String = id + extension
}
