package permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.nfc2.BaseActivity

object PermissionUtils {
    /**
     * Runs [onGranted] at once when [permission] is already held; otherwise asks the user through
     * [activity] and runs it once granted. Without an activity nothing happens.
     */
    @JvmStatic
    fun requestPermission(activity: BaseActivity?, permission: String, onGranted: Runnable) {
        if (activity == null) return
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run()
        } else {
            val request = PermissionRequestFragment()
            request.arguments = Bundle().apply { putString("permission", permission) }
            request.onGranted = onGranted
            activity.supportFragmentManager.beginTransaction().add(request, "permission_request").commit()
        }
    }

    /** Screenless fragment that asks for one permission and removes itself on the answer. */
    class PermissionRequestFragment : Fragment() {
        var onGranted: Runnable? = null
        private var asked = false

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted?.run()
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        override fun onStart() {
            super.onStart()
            if (onGranted != null) {
                // Asked once; onStart runs again when the screen comes back from the question.
                if (!asked) {
                    asked = true
                    launcher.launch(requireArguments().getString("permission"))
                }
            } else {
                // Recreated without its action (e.g. after a configuration change): nothing to run.
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
    }
}
