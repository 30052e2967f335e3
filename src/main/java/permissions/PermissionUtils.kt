package permissions

import app.nfc2.BaseActivity

/** The name some screens call the runtime-permission request by; [PermissionHelper] does the work. */
object PermissionUtils {
    /**
     * Runs [onGranted] at once when [permission] is already held; otherwise asks the user through
     * [activity] and runs it once granted. Without an activity nothing happens.
     */
    @JvmStatic
    fun requestPermission(activity: BaseActivity?, permission: String, onGranted: Runnable) {
        if (activity != null) PermissionHelper.requestPermission(activity, permission, onGranted)
    }
}
