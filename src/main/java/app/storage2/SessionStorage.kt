/*
 * Storage rooted at the "session" subdirectory of the app's files directory.
 */
package app.storage2

import android.content.Context

class SessionStorage(context: Context) : BaseStorage2(context, "session")
