/*
 * New-case screen that hosts a CaseNewCaseFragment under the tag new_case_fragment and registers
 * itself as that fragment's callbacks. On recreation it finds the restored fragment by tag so the
 * callbacks are attached again. A back press prompts when the presenter's formChanged is true, and
 * a null value counts as no changes. onDialogConfirmed leaves through the inherited onBackPressed
 * without the prompt.
 */
package com.ixtadex.inspect4all.installed.main.activity.caze;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.draft.callbacks.DialogActionHandler;
import app.draft.callbacks.DismissDialogAction;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseNewCaseFragment;

public class CaseNewCaseActivity extends ThemedActivity implements CaseNewCaseFragment.Callbacks {

  /**
   * This fragment holds the main content of the activity.
   */
  public CaseNewCaseFragment newCaseFragment;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
    if (savedInstanceState == null) {
      newCaseFragment = new CaseNewCaseFragment();
      replaceFragment(newCaseFragment, "new_case_fragment", false, false);
    } else {
      // The restored instance is looked up by the same tag used when it was added, so the field
      // and callbacks point at the fragment actually shown.
      newCaseFragment = (CaseNewCaseFragment) getSupportFragmentManager().findFragmentByTag("new_case_fragment");
    }
    newCaseFragment.callbacks = this;
  }

  @Override
  public final void onBackPressed() {
    if (newCaseFragment != null && newCaseFragment.isAdded()) {
      Boolean unsavedChanges = newCaseFragment.presenter.formChanged.getValue();
      if (unsavedChanges != null && unsavedChanges) {
        ThemedDialog dialog = new ThemedDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", R.string.view_main_case_detail_unsaved_changes_title);
        arguments.putInt("message", R.string.view_main_case_detail_unsaved_changes_message);
        // Confirming goes to a DialogActionHandler bound to this activity, and cancel only
        // dismisses the dialog.
        DialogActionHandler callback = new DialogActionHandler(this, 2);
        arguments.putInt("positive", R.string.view_main_case_detail_unsaved_changes_confirm);
        dialog.positiveListener = callback;
        arguments.putInt("negative", R.string.generic_response_cancel);
        dialog.negativeListener = DismissDialogAction.DISMISS_FIRST;
        dialog.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        dialog.show(supportFragmentManager, "ThemedDialog");
        return;
      }
    }
    super.onBackPressed();
  }

  /**
   * Leaves the screen without the unsaved-changes prompt.
   */
  public static void onDialogConfirmed(CaseNewCaseActivity activity) {
    activity.superOnBackPressed();
  }

  /**
   * Calls ThemedActivity's onBackPressed directly; calling the override instead would show the
   * prompt again.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
