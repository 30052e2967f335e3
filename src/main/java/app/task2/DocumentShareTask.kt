/*
 * Shares a document with a recipient through the server, or stores the share request in the local
 * note store when the device is offline or the server reports no login. performTask sets the three
 * outcome fields that onFinished passes to the callback: success, whether a login redirect
 * applies, and an error message. A stored request counts as success with a login redirect.
 */
package app.task2

import android.content.Context
import app.api.Api
import app.dao.NoteDao
import app.model2.ExportRequestRecord
import app.task.BaseTask
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.deopnameapp.R

class DocumentShareTask(
    private val context: Context,
    private val sender: String,
    private val recipient: String,
    private val message: String,
    private val copy: Boolean,
    private val secure: Boolean,
    private val callback: ((Boolean, Boolean, String?) -> Unit)?,
) : BaseTask<Any>() {
    private var success = false
    private var loginRedirect = false
    private var error: String? = null

    override suspend fun performTask() {
        val request = ExportRequestRecord(sender, recipient, message, copy, secure)
        // Offline: store the request locally instead of calling the server
        if (!ConnectivityState.getInstance(context).isConnected) {
            NoteDao(context).insert(request)
            loginRedirect = true
            success = true
            return
        }

        val response = Api(context).shareDocument(sender, recipient, message, copy, secure)
        if (response.isError) {
            success = false
            error = response.getErrorString(context)
        } else if (!response.login) {
            NoteDao(context).insert(request)
            loginRedirect = true
            success = true
        } else if (!response.isAccess()) {
            success = false
            error = context.getString(R.string.view_main_notification_error_document_none)
        } else {
            // A false reply counts as failure and gets the generic server error text.
            success = (response.responseObject as Boolean) == true
            if (!success) {
                error = context.getString(R.string.error_server)
            }
        }
    }

    override fun onFinished() {
        callback?.invoke(success, loginRedirect, error)
    }
}
