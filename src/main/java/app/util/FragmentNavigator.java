package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions the activities share.
 */
public final class FragmentNavigator {
    private FragmentNavigator() {
    }

    /**
     * Shows fragment in the container, in place of whatever it held.
     */
    public static void replace(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        fm.beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
