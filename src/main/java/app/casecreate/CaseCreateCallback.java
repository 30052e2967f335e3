package app.casecreate;

import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseNewCaseFragment;

import confirm.ConfirmCallback;

/**
 * Receives a delete from the image preview of a new case and returns to the new-case screen.
 */
public final class CaseCreateCallback extends ConfirmCallback {

    public final CaseNewCaseActivity activity;

    public CaseCreateCallback(CaseNewCaseActivity activity) {
        super(10);
        this.activity = activity;
    }

    @Override
    public final void onConfirm(String caseUuid) {
        /*
         * Find the new case fragment by its tag
         */
        CaseNewCaseFragment fragment = (CaseNewCaseFragment)
                activity.getSupportFragmentManager().findFragmentByTag("new_case_fragment");
        // If the fragment is gone, the activity stays where it is.
        if (fragment == null) return;
        /*
         * Drop the deleted image from the new case
         */
        fragment.presenter.removeFile(caseUuid);
        fragment.updateImages();
        /*
         * Then navigate back
         */
        activity.onBackPressed();
    }

    @Override
    public final void onError(String message) {
        activity.setToolbarTitle(message);
    }
}
