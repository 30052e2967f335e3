package permissions;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import app.ui2.CallbackDispatcher;

/**
 * Headless fragment that asks the user for a runtime permission and runs the waiting action
 * once it is granted (the results arrive in CallbackDispatcher kind 1). A permission that is
 * already held runs the callback at once.
 */
public final class PermissionHelper extends Fragment {

    private static final String TAG = "PermissionHelper";

    /**
     * Run when the permission it waits for has been granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    public final Map<String, PermissionCallback> pendingCallbacks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(this, 1));

    /**
     * Asks for the precise location.
     */
    public static void requestLocation(FragmentActivity activity, Runnable callback) {
        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, callback);
    }

    public static void requestPermission(FragmentActivity activity, String permission, Runnable callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.run();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionHelper helper = (PermissionHelper) manager.findFragmentByTag(TAG);
        if (helper == null) {
            helper = new PermissionHelper();
            manager.beginTransaction().add(helper, TAG).commitNow();
        }
        helper.pendingCallbacks.put(permission, callback::run);
        helper.launcher.launch(new String[]{permission});
    }
}
