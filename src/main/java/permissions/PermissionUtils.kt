package permissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.nfc2.BaseActivity

object PermissionUtils {
    /**
     * Runs [onGranted] at once when [permission] is already held; otherwise [activity] asks the user
     * and runs it once granted. Without an activity nothing happens.
     */
    @JvmStatic
    fun requestPermission(activity: BaseActivity?, permission: String, onGranted: Runnable) {
        if (activity == null) return
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run()
        } else {
            activity.requestPermission(permission, onGranted)
        }
    }
}
