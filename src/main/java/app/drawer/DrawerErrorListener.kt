/*
 * Turns a ContentRedirectTask result into an error dialog over the drawer fragment's activity; a
 * null result means no error and is ignored.
 */
package app.drawer

import app.endpoint.ErrorDialogs
import app.task2.ContentRedirectTask

internal class DrawerErrorListener(private val fragment: MainDrawerFragment) : ContentRedirectTask.Callback {

    override fun onResult(errorString: String?) {
        if (errorString == null) {
            return
        }
        ErrorDialogs.showError(fragment.requireActivity(), errorString, fragment.parentFragmentManager)
    }
}
