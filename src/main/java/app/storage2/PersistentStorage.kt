/*
 * Storage rooted at the "persistent" subdirectory of the app's files directory.
 */
package app.storage2

import android.content.Context

class PersistentStorage(context: Context) : BaseStorage2(context, "persistent")
