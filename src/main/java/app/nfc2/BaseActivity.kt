package app.nfc2

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Activity that asks for runtime permissions on behalf of its screens: the action handed to
 * [requestPermission] runs once the user grants the permission.
 */
open class BaseActivity : AppCompatActivity() {
    private val pendingActions = HashMap<Int, Runnable>()
    private var nextRequestCode = 1

    fun requestPermission(permission: String, onGranted: Runnable) {
        val requestCode = nextRequestCode++
        pendingActions[requestCode] = onGranted
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val action = pendingActions.remove(requestCode)
        if (action != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            action.run()
        }
    }
}
