/*
 * Runs the confirm action of a dialog for one of four targets, chosen by the integer code given at
 * construction. The stored target is cast to the type that code expects. Code 0 dismisses the
 * dialog and saves the draft, and code 1 opens onboarding with forced registration. Code 2 hands
 * off to CaseNewCaseActivity, and any other code logs the user out from the settings dialog. A
 * target whose type does not match its code makes the cast throw ClassCastException.
 */
package app.draft.callbacks;

import android.content.Intent;

import com.ixtadex.inspect4all.OnboardingActivity;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity;

import appdata.AppDataManager;
import kotlin.jvm.internal.Intrinsics;
import reporting.ErrorReporter;
import app.settings.UserSettingsDialogFragment;

import java.util.Objects;

public final class DialogActionHandler implements ThemedDialog.DialogActionListener {
    public final int action;
    public final Object target;

    @Override
    public final void onDialogAction(ThemedDialog dialog) {
        // The default branch covers every code other than 0, 1 and 2, so any unexpected code is
        // handled as the settings logout.
        switch (this.action) {
            case 0:
                DraftEditorFragment draftEditorFragment = (DraftEditorFragment) this.target;
                ErrorReporter errorReporter = DraftEditorFragment.DEFAULT_ERROR_REPORTER;
                Objects.requireNonNull(draftEditorFragment);
                dialog.dismiss(false, false);
                // The dialog is dismissed before the save starts, and the save result goes to a
                // DraftSaveCallback built around the same fragment.
                draftEditorFragment.saveDraft(new DraftSaveCallback(draftEditorFragment));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(mainActivity);
                // MainActivity stays open here; OnboardingActivity starts on top of it with
                // force_register set to true.
                mainActivity.startActivity(new Intent(mainActivity, OnboardingActivity.class).putExtra("force_register", true));
                return;
            case 2:
                CaseNewCaseActivity.onDialogConfirmed((CaseNewCaseActivity) this.target);
                return;
            default:
                UserSettingsDialogFragment userSettingsDialogFragment = (UserSettingsDialogFragment) this.target;
                int defaultFlag2 = UserSettingsDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(userSettingsDialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Logout runs first, then the hosting activity is finished, and the dialog is
                // dismissed last; both true flags are passed to AppDataManager.logout unchanged.
                AppDataManager.logout(userSettingsDialogFragment.requireContext(), true, true);
                userSettingsDialogFragment.requireActivity().finish();
                dialog.dismiss(false, false);
                return;
        }
    }

    /**
     * Arguments come as target then code, the reverse of the field order.
     */
    public DialogActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
