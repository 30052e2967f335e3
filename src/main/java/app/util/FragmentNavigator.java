package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts fragments into a container of the screen.
 */
public final class FragmentNavigator {
    private FragmentNavigator() {
    }

    /** Shows the fragment in the container in place of the one there, without a back stack entry. */
    public static void replace(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commit();
    }

    /** Adds the fragment to the container, on top of what it shows. */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commit();
    }
}
