package com.ixtadex.inspect4all.common.ui.fragment.themed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. The hosting activity shows getTitle in its toolbar when the
 * fragment is put on screen.
 */
public class ThemedFragment extends Fragment {

    /**
     * The toolbar title of this screen; null keeps the activity's current title.
     */
    public String getTitle() {
        return null;
    }
}
