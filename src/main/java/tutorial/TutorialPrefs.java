/*
 * Records in the default shared preferences whether one tutorial step has been shown, under a key
 * built from the fixed step name for index 2.
 */
package tutorial;

import android.content.Context;
import android.preference.PreferenceManager;


public final class TutorialPrefs {
    public Context context;

    public TutorialPrefs(Context context) {
        this.context = context;
    }

    public final void markStepShown() {
        String key = "tutorial_step_" + TutorialSteps.name(2);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, true)
                .apply();
    }

    public final boolean isStepShown() {
        String key = "tutorial_step_" + TutorialSteps.name(2);
        // Returns false until markStepShown has stored true under the same key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
