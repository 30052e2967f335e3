package com.ixtadex.inspect4all.installed.main.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixtadex.inspect4all.deopnameapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.ThemeManager;
import app.database.view.ExpandedDraftView;
import app.model2.Draft;
import app.progress.SyncEvent;
import enums.CaseTypes;

/**
 * Turns a form request token (from a barcode, an NFC tag or a link) into a draft: it asks the
 * server for the draft behind the token, syncs that draft and opens it in the editor. Request type
 * 2 first waits for an NFC tag ("ready"); the screen hands the tag's token over and calls open.
 */
public class DraftRequestDialog extends DialogFragment {

    private static final String DRAFT_EDITOR_ACTIVITY =
            "com.ixtadex.inspect4all.editor.draft.DraftEditorActivity";

    /** Waiting for a token; only then does the screen hand one over. */
    public boolean ready;
    public String token;
    /** A request was sent and its answer has not arrived. */
    public boolean requestPending;

    private String draftUuid;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        if (token == null) token = args.getString("form_request_token");
        ready = args.getInt("request_type") == 2 && token == null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        alertDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.view_draftrequest_title)
                .setMessage(ready ? R.string.draftrequest_nfc_scan_message : R.string.view_draftrequest_progress)
                .setNegativeButton(R.string.generic_response_cancel, (dialog, which) -> dismiss())
                .create();
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (token != null && !requestPending && draftUuid == null) open();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sends the token to the server (a request-draft sync).
     */
    public void open() {
        requestPending = true;
        if (alertDialog != null) alertDialog.setMessage(getString(R.string.view_draftrequest_progress));
        Bundle settingsBundle = new Bundle();
        settingsBundle.putString("request_draft_token", token);
        settingsBundle.putInt("sync_type", 25);
        settingsBundle.putBoolean("force", true);
        settingsBundle.putBoolean("expedited", true);
        ContentResolver.requestSync(ThemeManager.INSTANCE.account,
                "com.ixtadex.inspect4all.deopnameapp.provider", settingsBundle);
    }

    /**
     * Shows the error; a waiting dialog takes a new token again.
     */
    public void showError(int errorRes) {
        requestPending = false;
        draftUuid = null;
        ready = requireArguments().getInt("request_type") == 2;
        if (alertDialog != null) alertDialog.setMessage(getString(errorRes));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncThreadUpdate(SyncEvent syncEvent) {
        if (!requestPending) return;
        if (syncEvent.error != null) {
            showError(R.string.error_draft_notfound);
        } else if (draftUuid == null && syncEvent.hasStep(SyncEvent.SyncStep.REQUEST_DRAFT)) {
            // The server answered with the draft's uuid; the draft itself is synced next.
            draftUuid = syncEvent.getDraftUUID();
            if (draftUuid == null) {
                showError(R.string.error_draft_notfound);
                return;
            }
            Bundle settingsBundle = new Bundle();
            settingsBundle.putString("sync_draft_uuid", draftUuid);
            settingsBundle.putInt("sync_type", CaseTypes.code(25));
            settingsBundle.putBoolean("force", true);
            settingsBundle.putBoolean("expedited", true);
            ContentResolver.requestSync(ThemeManager.INSTANCE.account,
                    "com.ixtadex.inspect4all.deopnameapp.provider", settingsBundle);
        } else if (draftUuid != null && syncEvent.hasStep(SyncEvent.SyncStep.SPECIFIC_DRAFT)) {
            openDraft();
        }
    }

    private void openDraft() {
        Draft draft = null;
        try (Cursor cursor = requireContext().getContentResolver().query(ExpandedDraftView.contentUri,
                null, "unique_identifier = ?", new String[]{draftUuid}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                draft = new Draft(cursor);
            }
        }
        if (draft == null) {
            showError(R.string.error_draft_notfound);
            return;
        }
        requestPending = false;
        try {
            Intent intent = new Intent(requireContext(), Class.forName(DRAFT_EDITOR_ACTIVITY));
            intent.putExtra("draft", draft);
            startActivity(intent);
            dismiss();
        } catch (ClassNotFoundException e) {
            showError(R.string.error_draft_notfound);
        }
    }
}
