package app.model2

data class FileEntity(val id: String, var extension: String, var downloaded: Boolean) {
    /**
     * Computed once at construction, so a later change to extension does not update fileName.
     */
    val fileName: String = id + extension
}
