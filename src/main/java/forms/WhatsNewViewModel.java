/*
 * A rating-prompt model of kind 2 that also carries a WhatsNewTracker and stores the version of
 * the tracker's WhatsNew in the default shared preferences.
 */
package forms;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import home.slider.WhatsNew;
import home.slider.WhatsNewTracker;

public final class WhatsNewViewModel extends RatingViewModel
{

    public WhatsNewTracker whatsNewTracker = new WhatsNewTracker();
    public WhatsNew whatsNew;
    public final MutableLiveData<Boolean> dismissed = new MutableLiveData<>();

    public WhatsNewViewModel(Application application)
    {
        super(application);
    }

    @Override
    public final int getKind()
    {
        return 2;
    }

    public void saveWhatsNewVersion(Activity owner)
    {
        WhatsNewTracker tracker = this.whatsNewTracker;
        WhatsNew prev = tracker.whatsNew;
        int new_version = 0;
        // Writes only when the tracker holds a WhatsNew with a non-zero version; otherwise the
        // stored value is left untouched. The field is read again below, and 0 is written if it
        // has become null by then.
        if ((prev != null ? prev.getVersion() : 0) != 0)
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner).edit();
            WhatsNew current = this.whatsNewTracker.whatsNew;
            if (current != null)
            {
                new_version = current.getVersion();
            }

            editor.putInt("preference_whats_new_version", new_version);
            editor.apply();
        }

    }
}
