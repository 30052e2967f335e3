/*
 * Serves two unrelated callbacks, each reading the two stored objects as different types. As a
 * snackbar dismiss listener, owner is a DraftViewHolder and draft is a Draft: the draft is
 * undeleted and stored again. As a CallbackArray result, owner is a DraftEditorFragment and draft
 * is a BooleanCallback: the page's JSON goes into the active draft, which is then updated or
 * inserted. An instance built for one role fails with ClassCastException if used in the other.
 */
package app.draft.callbacks;

import android.content.Context;

import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import app.dao.DraftDao;
import draft.DraftViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.model2.Draft;
import org.joda.time.DateTime;
import app.model.CallbackArray;
import app.database.task.BooleanCallback;
import snackbars.SnackbarCallbacks;

public final class DraftSaveCallback2 implements CallbackArray.Callback, SnackbarCallbacks.DismissListener {
    public final Object owner;
    public final Object draft;

    @Override
    public final void onSnackbarDismissed(Snackbar snackbar) {
        // This role expects owner to be the view holder and draft to be the Draft it showed.
        DraftViewHolder draftViewHolder = (DraftViewHolder) this.owner;
        Draft recordToAlter = (Draft) this.draft;
        int defaultPosition = DraftViewHolder.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(draftViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(recordToAlter, "$draft");
        Intrinsics.checkNotNullParameter(snackbar, "snackbar");
        Context context = draftViewHolder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Clearing the deleted flag and inserting the record again restores a draft that was
        // marked deleted; the empty lambda discards the insert result.
        recordToAlter.deleted = false;
        DraftDao draftDao = new DraftDao(context);
        draftDao.insertAsync(recordToAlter, result -> { });
        // The snackbar is dismissed after the insert has been started, without waiting for it to
        // finish.
        snackbar.dismiss();
    }

    @Override
    public final void onResult(String task) {
        DraftEditorFragment draftEditorFragment = (DraftEditorFragment) this.owner;
        BooleanCallback booleanCallback = (BooleanCallback) this.draft;
        // In this role owner is the editor and draft is the BooleanCallback that receives the DAO
        // result.
        Draft draft = draftEditorFragment.activeDraft;
        // task is the page's draft json; the dao stores it in the draft's json file.
        draft.jsonFile = task;
        draft.dateLastUpdated = DateTime.now();
        // Content and update time are set before either path. Status 2 updates the stored draft; any
        // other status is first changed to 4 and saved instead.
        if (draftEditorFragment.activeDraft.status == 2) {
            DraftDao draftDao = new DraftDao(draftEditorFragment.getContext());
            // Updating keeps the stored row for a draft in status 2; in the other path the status
            // becomes 4 first, so the inserted record carries the new status.
            draftDao.updateAsync(draftEditorFragment.activeDraft, booleanCallback);
        } else {
            draftEditorFragment.activeDraft.status = 4;
            DraftDao draftDao2 = new DraftDao(draftEditorFragment.getContext());
            draftDao2.insertAsync(draftEditorFragment.activeDraft, booleanCallback);
        }
    }

    public DraftSaveCallback2(Object owner, Object draft) {
        this.owner = owner;
        this.draft = draft;
    }
}
