/*
 * ContentRedirectTask callback that shows the result text as an error dialog from the given
 * fragment's context and parent fragment manager. A null result shows nothing.
 */
package app.settings

import app.task2.ContentRedirectTask

class AltResultListener(val fragment: UserSettingsDialogFragment) :
    ContentRedirectTask.Callback {
    override fun onResult(result: String?) {
        // The only branch is the non-null case, so a null result is ignored.
        when {
            result != null -> {
                app.endpoint.ErrorDialogs.show(
                    fragment.requireContext(),
                    result,
                    fragment.parentFragmentManager
                )
            }
        }
    }
}
