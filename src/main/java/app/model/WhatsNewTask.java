/*
 * Runs one of two deferred tasks chosen by opcode. Opcode 0 passes a picker request's callback id
 * and id to the bridge listener's setProperty. Any other value loads the what's-new data for an
 * activity and posts to dismissed whether it should stay hidden.
 */
package app.model;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import forms.WhatsNewViewModel;
import picker.GetDetailsPickerRequestModel;

import java.util.Locale;

public final class WhatsNewTask implements Runnable {

    public final int opcode;
    public final Object first;
    public final Object second;

    public WhatsNewTask(final Object first, final Object second, final int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                final WebBridge br = (WebBridge) this.first;
                final GetDetailsPickerRequestModel value = (GetDetailsPickerRequestModel) this.second;
                br.listener.setProperty(value.getCallbackId(), value.getId());
                break;
            default:
                final WhatsNewViewModel wnvm = (WhatsNewViewModel) this.first;
                final Activity h = (Activity) this.second;
                // The loaded result is stored on the view model before the checks, so it is kept
                // even when dismissed ends up true.
                wnvm.whatsNew = wnvm.whatsNewTracker.load(h);

                if (wnvm.whatsNew != null
                        && Locale.getDefault().getLanguage().toLowerCase().equals("nl")) {
                    final int whatsNewVersion = wnvm.whatsNew.getVersion();
                    final Application application = wnvm.getApplication();
                    // last whats-new version stored in the preferences
                    final int version = application != null
                            ? PreferenceManager.getDefaultSharedPreferences(application)
                            .getInt("preference_whats_new_version", 0)
                            : 0;

                    // For an nl locale, a stored version of 3 and a loaded version of 4 posts
                    // false, and the break skips the final post. A stored 4 with a loaded 3 falls
                    // through and posts true. Without an application the stored version counts as
                    // 0.
                    if (whatsNewVersion > version) {
                        wnvm.dismissed.postValue(false);
                        break;
                    }
                }

                wnvm.dismissed.postValue(true);
                break;
        }
    }
}
