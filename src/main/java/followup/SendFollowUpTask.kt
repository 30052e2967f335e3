/*
 * Background task that sends a follow-up for a form version through Api.followUp when the device
 * is online. It then reports through onResult whether the call succeeded. onFinished passes on
 * wasSent, which only performTask sets.
 */
package followup

import android.content.Context
import app.api.Api
import app.thread.ConnectivityState
import app.task.BaseTask

class SendFollowUpTask(
    private val context: Context,
    private val email: String,
    private val body: String,
    private val json: String,
    private val formVersionId: String,
    private val onResult: (Boolean) -> Unit
) : BaseTask<Void?>() {

    /**
     * Stays false unless the request completes without an error.
     */
    private var wasSent = false

    override suspend fun performTask() {
        if (ConnectivityState.get(context).isConnected()) {
            val api = Api(context)

            // Success means the response's error is null, and any non-null error reports false.
            wasSent =
                api.followUp(
                    formVersionId,
                    body,
                    email,
                    json
                ).error ==
                        null

        } else {
            // Offline, no request is made and false is reported.
            wasSent = false
        }
    }

    override fun onFinished() {
        onResult(wasSent)
    }
}
