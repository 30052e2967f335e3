package app.listener

/**
 * Host of the draft picker of a form; told the form's name once it has loaded.
 */
interface DraftListener {
    fun notifyTitleChanged(title: String?)
}
