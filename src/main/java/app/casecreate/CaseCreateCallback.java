package app.casecreate;

import com.ixtadex.inspect4all.installed.main.activity.caze.CaseNewCaseActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseNewCaseFragment;

import common.ResultCallback;

/**
 * Receives the result of saving a new case and returns from the new-case screen.
 */
public final class CaseCreateCallback extends ResultCallback {

    public final CaseNewCaseActivity activity;

    public CaseCreateCallback(CaseNewCaseActivity activity) {
        super(10);
        this.activity = activity;
    }

    @Override
    public final void  onSaved(String caseUuid) {
        /*
         * Find the new case fragment by its tag
         */
        CaseNewCaseFragment fragment = (CaseNewCaseFragment)
                activity.getSupportFragmentManager().findFragmentByTag("new_case_fragment");
        // If the fragment is gone, the activity stays where it is.
        if (fragment == null) return;
        /*
         * Hand the saved case id to the fragment
         */
        fragment.caseState.setCaseUuid(caseUuid);
        // The case id is set first so that finishCase works with the saved case.
        fragment.finishCase();
        /*
         * Then navigate back
         */
        activity.onBackPressed();
    }

    @Override
    public final void showMessage(String message) {
        activity.displayMessage(message);
    }
}
