/*
 * Another untyped owner-and-argument callback whose interface methods each cast the pair to their
 * own types. Snackbar dismissal expects a DocumentViewHolder and a DocumentEntity, a boolean
 * result expects a DraftFinalizeFragment and a DocumentEntity, and import completion expects a
 * CaseNewCaseFragment and a Uri. Building it with a pair that does not match the method that fires
 * throws ClassCastException.
 */
package app.document.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dao.DocumentTable;
import app.callbacks.StatementRunner;
import app.data.dao.ExistsCheckTask;
import app.document2.DocumentViewHolder;
import snackbars.SnackbarCallbacks;
import app.database.task.BooleanCallback;
import app.model2.DocumentEntity;
import app.storage2.TempImageImportTask;

import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseNewCaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NewCaseCallback implements BooleanCallback, TempImageImportTask.OnCompleteListener, SnackbarCallbacks.DismissListener {
    public final Object owner;
    public final Object argument;

    public NewCaseCallback(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onSnackbarDismissed(Snackbar snackbar) {
        DocumentViewHolder holder = (DocumentViewHolder) this.owner;
        DocumentEntity document = (DocumentEntity) this.argument;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(snackbar, "snackbar");
        Intrinsics.checkNotNullExpressionValue(document, "document");
        // The state is set before runCheck so that the DocumentTable check sees the document as
        // SYNCHRONIZED.
        document.setState(DocumentEntity.EntityState.SYNCHRONIZED);
        Context context = holder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        new DocumentTable(context).runCheck(document, null);
        snackbar.dismiss();
    }

    @Override
    public final void onResult(boolean result) {
        DraftFinalizeFragment fragment = (DraftFinalizeFragment) this.owner;
        DocumentEntity document = (DocumentEntity) this.argument;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(document, "$document");
        DocumentTable table = new DocumentTable(fragment.requireContext());
        // The result flag is ignored: either value starts an ExistsCheckTask on the document with
        // a StatementRunner bound to the fragment.
        new ExistsCheckTask(document, new StatementRunner(fragment, document, 2), table).execute();
    }

    @Override
    public final void onComplete() {
        CaseNewCaseFragment fragment = (CaseNewCaseFragment) this.owner;
        Intent editorIntent = ImageEditorActivity.createIntent(fragment.getContext(), (Uri) this.argument);
        // Same editor launch and request code 10002 as ActionCallback.onComplete, here started
        // from a CaseNewCaseFragment.
        fragment.startActivityForResult(editorIntent, 10002);
    }
}
