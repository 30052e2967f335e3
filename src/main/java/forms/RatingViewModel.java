/*
 * Runs a rating prompt as a state machine held in LiveData, starting at HIDDEN, and reports
 * through a shared RatingManager how the user leaves it, each report tagged with the subclass's
 * kind. advance moves INITIAL to POSITIVE, POSITIVE to RATED and NEGATIVE to FEEDBACK; dismiss
 * moves INITIAL to NEGATIVE and closes the rest; postpone closes with a code for the current
 * state. sendFeedback and rateApp close the prompt and then open a mail draft or the store page.
 */
package forms;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.endpoint.RatingEvent;
import app.endpoint.RatingManager;
import app.startup.InspectApplication;

public abstract class RatingViewModel extends androidx.lifecycle.AndroidViewModel
{
    public RatingManager manager;
    public final MutableLiveData<RatingState> state = new MutableLiveData<>();

    public RatingViewModel(Application application)
    {
        super(application);
        Application app = getApplication();
        // One RatingManager is created lazily and shared by every rating model in the process
        // through the static instance.
        if (RatingManager.instance == null)
        {
            RatingManager.instance = new RatingManager(app);
        }
        this.manager = RatingManager.instance;
        this.state.setValue(RatingState.HIDDEN);
    }

    public final void postpone()
    {
        // Records code 1, 5 or 2 for INITIAL, POSITIVE or NEGATIVE; from HIDDEN, RATED or FEEDBACK
        // nothing is recorded but the prompt still hides.
        if (state.getValue() == RatingState.INITIAL)
            manager.recordAction(getKind(), 1);
        else if (state.getValue() == RatingState.POSITIVE)
            manager.recordAction(getKind(), 5);
        else if (state.getValue() == RatingState.NEGATIVE)
            manager.recordAction(getKind(), 2);

        // postValue delivers on the main thread later, so a getValue straight after this may still
        // return the old state.
        state.postValue(RatingState.HIDDEN);
    }

    public final void dismiss()
    {
        RatingState HIDDEN = RatingState.HIDDEN;
        RatingState NEGATIVE = RatingState.NEGATIVE;
        // Codes differ from postpone: closing from NEGATIVE records 4 and from POSITIVE records 6,
        // while the first dismiss from INITIAL records nothing.
        if (state.getValue() == RatingState.INITIAL)
            state.postValue(NEGATIVE);
        else if (state.getValue() == NEGATIVE)
        {
            manager.recordAction(getKind(), 4);
            state.postValue(HIDDEN);
        }
        else if (state.getValue() == RatingState.POSITIVE)
        {
            manager.recordAction(getKind(), 6);
            state.postValue(HIDDEN);
        }
        else
            state.postValue(HIDDEN);
    }

    public final void advance()
    {
        RatingState POSITIVE = RatingState.POSITIVE;
        if (state.getValue() == RatingState.INITIAL)
            state.postValue(POSITIVE);
        else if (state.getValue() == RatingState.NEGATIVE)
            state.postValue(RatingState.FEEDBACK);
        else if (state.getValue() == POSITIVE)
            state.postValue(RatingState.RATED);
        else
            state.postValue(RatingState.HIDDEN);
    }


    public final void sendFeedback(Activity activity)
    {

        this.state.postValue(RatingState.HIDDEN);
        this.manager.recordAction(getKind(), 3);

        if (activity != null)
        {
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            String appLabel;
            // A labelRes of 0 means the label is stored as plain text, so nonLocalizedLabel is
            // used; a label Notes gives the uri mailto:?subject=Notes feedback.
            if (labelRes == 0)
            {
                appLabel = applicationInfo.nonLocalizedLabel.toString();
            }
            else
            {
                appLabel = activity.getString(labelRes);
            }

            Uri uri = Uri.parse("mailto:?subject=" + appLabel + " feedback");
            try
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                activity.startActivity(intent);
            }

            catch (Exception ex)
            {

				// A failure is only logged; the prompt is already hidden and code 3 is already
				// recorded.
				Log.e("tag", "Failed to open mail for feedback");
			}

        }
    }

    public final void rateApp(Activity activity)
    {

        this.state.postValue(RatingState.HIDDEN);
        RatingManager manager = this.manager;
        int kind = getKind();

        Context context = InspectApplication.instance.getApplicationContext();

        manager.analytics.logEvent(context, RatingEvent.of(kind), null);
        // Marks rating as done in preferences and clears the postponement both on disk and in the
        // manager's field.
        manager.prefs.edit().remove("ratingPostponedDatetime").putBoolean("ratingCompleted", true).apply();
        manager.postponedUntil = null;
        if (activity != null)
        {
            String packageName = activity.getPackageName();
            Uri urlWithPackageName = Uri.parse("market://details?id=" + packageName);
            try
            {
                Intent marketIntent = new Intent("android.intent.action.VIEW", urlWithPackageName);
                marketIntent.addFlags(1207959552);
                activity.startActivity(marketIntent);
            }
            catch (ActivityNotFoundException e)
            {
                // no store app installed, fall back to the web page
                Uri webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                activity.startActivity(webIntent);
            }

        }
    }

    /**
     * Each subclass returns its own kind, which is passed with every recorded action and with the
     * rating event.
     */
    public abstract int getKind();

    public enum RatingState
    {
        HIDDEN, INITIAL, NEGATIVE, POSITIVE, RATED, FEEDBACK

    }
}
