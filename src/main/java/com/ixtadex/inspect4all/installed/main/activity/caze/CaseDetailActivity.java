/*
 * Case detail screen that opens with a CaseDetailFragment built from the launching intent's
 * extras. Callbacks from that fragment and its children push further fragments through
 * showFragment: snippets, notes, related-file images and image previews. Back presses check the
 * detail presenter's formChanged value and prompt before discarding changes, and confirming leaves
 * through navigateBack, which skips the prompt. Preview confirmations remove an image, either from
 * the notes child fragment's list or from the detail presenter, and then go back.
 */
package com.ixtadex.inspect4all.installed.main.activity.caze;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.caze.image.CaseNewImageAdapter;

import id.CaseModel2;

import com.ixtadex.inspect4all.common.ui.activity.themed.ThemedActivity;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseDetailFragment;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseSnippetFragment;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraFragment;

import confirm.ConfirmCallback;

import app.draft.callbacks.DismissDialogAction;

import app.dao.RelationDao;


import app.bratatra.download.BrataTraImagesFragment;

import app.model2.AttachmentRecord;

import app.model2.CaseNoteRecord;
import app.model2.FileEntry;

import app.ui.preview.ImagePreviewFragment;

import app.collection.CaseList;

import java.util.ArrayList;

public class CaseDetailActivity extends ThemedActivity 
        implements CaseDetailFragment.CaseDetailListener {

  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupToolbar();
    // Runs only on first creation. After recreation the FragmentManager restores the detail
    // fragment under its class-name tag, which onBackPressed and the image callbacks look up. The
    // intent's extras, possibly null, become its arguments unchanged.
    if (savedInstanceState == null) {
      Fragment caseDetailFragment = new CaseDetailFragment();
      Bundle fragmentArguments = getIntent().getExtras();
      caseDetailFragment.setArguments(fragmentArguments);
      replaceFragment(caseDetailFragment, CaseDetailFragment.class.getName(), false, false);
    }
  }

  /**
   * Shows the case snippets fragment.
   */
  @Override
  public final void onCaseLoaded(CaseModel2 details) {
    // The snippet fragment and, below, the notes fragment each receive the whole case model, under
    // different argument keys.
    Fragment fragment = new CaseSnippetFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argument_key_case_id", details);
    fragment.setArguments(bundle);
    showFragment(fragment);
  }

  /**
   * Shows the case note list fragment.
   * 
   */
  @Override
  public final void onNotesRequested(CaseModel2 details) {
    Fragment fragment = new BrataTraFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argument_key_case_entity", details);
    fragment.setArguments(bundle);
    showFragment(fragment);
  }

  @Override
  public final void onCaseReady(CaseModel2 caseDetails) {
    // Relations of kind 1 from the case identifier give form ids, and kind 2 below gives document
    // ids. Both lists open BrataTraImagesFragment under the same key.
    CaseList<AttachmentRecord> caseRelations = new RelationDao(this).findBySource(caseDetails.uniqueIdentifier, 1);
    // putStringArrayList needs an ArrayList, so the mapped file ids are copied into one.
    ArrayList<String> formIds = new ArrayList<>(caseRelations.map(relation -> relation.fileId));
    Fragment fragment = new BrataTraImagesFragment();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("ARGUMENTS_KEY", formIds);
    fragment.setArguments(bundle);
    showFragment(fragment);
  }

  @Override
  public final void onDocumentSelected(CaseNoteRecord caseRecord) {
    // Unlike onCaseReady, the relation source here is the selected note record's identifier, not
    // the case's.
    CaseList<AttachmentRecord> caseRelations = new RelationDao(this).findBySource(caseRecord.uniqueIdentifier, 2);
    ArrayList<String> documentIds = new ArrayList<>(caseRelations.map(relation -> relation.fileId));
    Fragment fragment = new BrataTraImagesFragment();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("ARGUMENTS_KEY", documentIds);
    fragment.setArguments(bundle);
    showFragment(fragment);
  }

  /**
   * Called when back is pressed to allow the user to exit screen. If detail
   * have been changed, prompt the user to discard or ignore their changes.
   */
  @Override
  public final void onBackPressed() {
      CaseDetailFragment detailFragment = (CaseDetailFragment) getSupportFragmentManager()
              .findFragmentByTag(CaseDetailFragment.class.getName());
      // The unsaved-changes check applies only while the detail fragment is added. A null
      // formChanged value counts as no changes and goes straight back.
      if (detailFragment != null && detailFragment.isAdded()) {
        Boolean unsavedChanges = detailFragment.presenter.formChanged.getValue();
        if (unsavedChanges == null || !unsavedChanges) {
          super.onBackPressed();
          return;
        }
        ThemedDialog dialog = new ThemedDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", R.string.view_main_case_detail_unsaved_changes_title);
        arguments.putInt("message", R.string.view_main_case_detail_unsaved_changes_message);
        DismissDialogAction cancel = DismissDialogAction.DISMISS_FIRST;
        // Confirming goes through navigateBack, which calls the inherited onBackPressed directly;
        // going through this override again would reopen the same prompt.
        ThemedDialog.DialogActionListener callback = d -> navigateBack(this);
        arguments.putInt("positive", R.string.view_main_case_detail_unsaved_changes_confirm);
        dialog.positiveListener = callback;
        arguments.putInt("negative", R.string.generic_response_cancel);
        dialog.negativeListener = cancel;
        dialog.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        dialog.show(supportFragmentManager, "ThemedDialog");
        return;
      }
      super.onBackPressed();
  }

  @Override
  public final void onNoteImageSelected(String caseNoteId) {
    showFragment(ImagePreviewFragment.newInstance(caseNoteId, true, new ConfirmCallback(10) {

      @Override
      public final void onError(String message) {
        // Preview errors are shown as the toolbar title instead of a dialog.
        setToolbarTitle(message);
      }

      @Override
      public final void onConfirm(String caseNoteId) {
        BrataTraFragment brataTraFragment = (BrataTraFragment) getSupportFragmentManager()
                .findFragmentByTag(BrataTraFragment.class.getName());
        // Without a BrataTraFragment the method returns before onBackPressed, so no back
        // navigation happens from here.
        if (brataTraFragment == null) return;
        BrataTraChildFragment imagesChildFragment = (BrataTraChildFragment) brataTraFragment
                .getChildFragmentManager().findFragmentByTag("notes_child_fragment_key");
        if (imagesChildFragment != null) {
          // The first image whose identifier matches ignoring case is removed from both the
          // adapter's items and the child fragment's own list. The loop breaks right after the
          // removal, so the for-each never continues over the modified list.
          for (FileEntry image : imagesChildFragment.images) {
            if (!image.uniqueIdentifier.equalsIgnoreCase(caseNoteId)) {
              continue;
            }
            CaseNewImageAdapter imageAdapter = imagesChildFragment.imageAdapter;
            imageAdapter.items.remove(image);
            imageAdapter.notifyDataSetChanged();
            imagesChildFragment.images.remove(image);
            break;
          }
        }
        // Back then runs through this activity's onBackPressed, so the unsaved-changes check above
        // still applies.
        onBackPressed();
      }
    }));
  }

  @Override
  public final void onImageSelectedForCase(String path, boolean preview) {
    showFragment(ImagePreviewFragment.newInstance(path, preview, new ConfirmCallback(10) {
      @Override
      public final void onError(String message) {
        setToolbarTitle(message);
      }

      @Override
      public final void onConfirm(String path) {
        // Trigger save from the details fragment
        CaseDetailFragment detailFragment = (CaseDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(CaseDetailFragment.class.getName());
        if (detailFragment == null) return;
        // The presenter drops the file and the image views are rebuilt before going back, so the
        // detail screen no longer shows the image.
        detailFragment.presenter.removeFile(path);
        detailFragment.updateImageViews();
        onBackPressed();
      }
    }));
  }

  /**
   * A saved case needs nothing more from this screen: the detail fragment shows it already.
   */
  @Override
  public final void onCaseChanged(CaseModel2 caseModel) {
  }

  @Override
  public final void onMessage(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Leaves the screen without the unsaved-changes prompt.
   */
  public static void navigateBack(CaseDetailActivity activity) {
    // Static so the dialog's lambda can leave through the private helper below.
    activity.superOnBackPressed();
  }

  /**
   * Calls ThemedActivity's onBackPressed directly, skipping this class's unsaved-changes override.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
