/*
 * Shows a sync screen that fetches an endpoint list and then hands off to a subclass through
 * onSyncSuccess. onCreate binds the spinner, status label and retry button. If persisted data
 * exists, it queues an asynchronous fetch and continues at once. Otherwise it sets pendingSync so
 * that a blocking fetch runs when the window gains focus. A failed blocking fetch replaces the
 * spinner with an error label and a retry button.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.endpoint.EndpointListCallback
import app.endpoint.EndpointSyncer
import app.storage.StorageHolder
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.deopnameapp.databinding.ActivityEndpointSyncBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

public abstract class EndpointSyncActivity : AppCompatActivity() {

    /**
     * Set when onCreate finds no persisted data. From then on, onWindowFocusChanged runs the sync
     * whenever focus is gained.
     */
    private var pendingSync: Boolean = false

    public lateinit var endpointHelper: EndpointSyncer

    public lateinit var endpointSyncSpinner: ProgressBar

    public lateinit var endpointSyncStatusLabel: TextView

    public lateinit var endpointSyncRetryButton: Button

    public abstract fun onSyncSuccess()

    /**
     * Blocks the calling thread until fetchEndpoint returns. The result leaves runBlocking through
     * success and selects either onSyncSuccess or the retry state.
     */
    public fun runEndpointSync() {
        var success = false
        runBlocking {
            success = endpointHelper.fetchEndpoint(this@EndpointSyncActivity)
        }

        if (success) {
            onSyncSuccess()
        } else {
            endpointSyncSpinner.visibility = View.INVISIBLE
            endpointSyncStatusLabel.text = resources.getString(R.string.error_endpoint_sync)
            endpointSyncRetryButton.visibility = View.VISIBLE
            endpointSyncRetryButton.isClickable = true
        }
    }

    /**
     * Final, so subclasses must assign endpointHelper before this runs, for example in their own
     * initializer.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityEndpointSyncBinding.inflate(layoutInflater)
        setContentView(binding.root)
        endpointSyncStatusLabel = binding.endpointSyncStatusLabel
        endpointSyncRetryButton = binding.endpointSyncRetryButton
        endpointSyncSpinner = binding.endpointSyncSpinner

        // If sync failed previously and user has tapped retry button, retry
        binding.endpointSyncRetryButton.setOnClickListener { runEndpointSync() }

        // Fails here already if the helper has not been set
        endpointHelper

        if (StorageHolder.hasPersistedData(this)) {
            val helper = endpointHelper
            val api = helper.repository
            val callback = EndpointListCallback(helper, this)
            CoroutineScope(Dispatchers.IO).launch {
                api.apiVersion3ServiceNoAuth.getEndpointList(null).enqueue(callback)
            }
            // Called right after the request is queued, without waiting for the callback to
            // finish.
            onSyncSuccess()
        } else {
            // We do not have storage rights yet, do nothing. onWindowFocusChanged will be called
            // once we have them.
            pendingSync = true
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus && pendingSync) {
            runEndpointSync()
        }
    }
}
