/*
 * Runs one of eleven click actions on the fragment it holds, chosen by the integer given at
 * construction and cast to the fragment type that case expects. Most cases dismiss a dialog, go
 * back or call one fragment method. The rest start a support redirect, step or reset the month a
 * list shows, or open a time picker seeded from a task's date.
 */
package app.document;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.drafts.DraftSettingsDialogFragment;
import app.document2.DocumentListFragment;
import app.document2.DocumentShareDialog;
import notification.NotificationListFragment;
import app.settings.AltResultListener;
import app.settings.UserSettingsDialogFragment;
import app.task.TaskListFragment;
import app.task.editor.TaskEditorFragment;
import app.task.editor.TimeSetListener;
import app.task2.ContentRedirectTask;
import com.ixtadex.inspect4all.common.api.v1.model.request.ContentRedirectRequest;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateFragment;

import org.joda.time.DateTime;

import share.ShareDialog;

import java.util.Calendar;
import java.util.Locale;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Selects which action a click runs
     */
    public final int ignoredEvent;

    /**
     * Fragment the action runs on
     */
    public final Fragment listener;

    /**
     * Any number outside 0 to 9 reaches the time-picker branch, which needs a TaskEditorFragment.
     */
    public FragmentClickListener(Fragment listener, int ignoredEvent) {
        this.ignoredEvent = ignoredEvent;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each case casts listener to its own type, so a mismatched number fails with
        // ClassCastException at click time.
        switch (ignoredEvent) {
            case 0: {
                ComponentActivity activity = listener.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1:
                ((DraftSettingsDialogFragment) listener).dismiss();
                break;
            case 2:
                ((ShareDialog) listener).dismiss();
                break;
            case 3: {
                UserSettingsDialogFragment fragment = (UserSettingsDialogFragment) listener;
                // Ignored without an account; otherwise the Support redirect task reports to an
                // AltResultListener for this fragment.
                if (fragment.account != null) {
                    new ContentRedirectTask(fragment.requireContext(), ContentRedirectRequest.ContentRedirectAlias.Support,
                            new AltResultListener(fragment)).execute();
                }
                break;
            }
            case 4:
                ((BrataTraChildFragment) listener).onSendClicked();
                break;
            case 5:
                ((DocumentListFragment) listener).getViewModel().advance();
                break;
            case 6:
                ((DocumentShareDialog) listener).dismiss();
                break;
            case 7:
                ((TemplateFragment) listener).addTemplate();
                break;
            case 8: {
                NotificationListFragment fragment = (NotificationListFragment) listener;
                // Advances one month, then the next button and list are updated so they match the
                // new month.
                fragment.selectedMonth = fragment.selectedMonth.plusMonths(1);
                fragment.updateMonthVisibility();
                fragment.adapter.setQueryFactory(fragment.buildQuery());
                break;
            }
            case 9: {
                TaskListFragment fragment = (TaskListFragment) listener;
                // Jumps back to midnight on the first day of the current month and reloads; unlike
                // the forward step in ActionClickListener, no tasks are requested here.
                fragment.monthShown = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
                fragment.reload();
                break;
            }
            default: {
                TaskEditorFragment fragment = (TaskEditorFragment) listener;
                // The picker starts at the hour and minute of the task's date in the default
                // locale, and TimeSetListener receives that same Calendar along with the fragment.
                Calendar calendar = fragment.task.date.toCalendar(Locale.getDefault());
                // Whether the clock shows 24 or 12 hours follows the device setting read from the
                // fragment's context.
                new TimePickerDialog(fragment.getContext(), new TimeSetListener(calendar, fragment),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(fragment.getContext())).show();
                break;
            }
        }
    }
}
