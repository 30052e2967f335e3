/*
 * Routes several asynchronous results to UI code through one class: the constructor stores an
 * untyped owner and argument, and each callback method casts them to the types it expects.
 * onResult picks a branch by kind to show a draft or document deletion snackbar or to open a
 * document's file. onComplete opens the image editor for a Uri, and sendSignatureImage scales a
 * signature bitmap, encodes it and sends it to the owner's WebBridge. The caller must pair owner
 * and argument with the method that will fire, or the cast throws ClassCastException.
 */
package app.document.actions;

import bridge.CallbackFormatter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Base64;

import app.document2.DocumentListFragment;
import app.document2.DocumentViewHolder;
import app.draft.callbacks.DraftSaveCallback2;
import app.endpoint.ErrorDialogs;
import app.endpoint.SnackbarHelper;
import app.database.task.BooleanCallback;
import app.model.WebBridge;
import app.model2.DocumentEntity;
import app.model2.DocumentFileEntity;
import app.model2.Draft;
import app.storage2.TempImageImportTask;

import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.CaseDetailFragment;

import draft.DraftViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

public final class ActionCallback implements SignatureDialogFragment.SignatureCallback, TempImageImportTask.OnCompleteListener, BooleanCallback {
    // Selects which owner/argument pair onResult handles
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionCallback(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onResult(boolean result) {
        int kind = this.kind;
        // Every kind other than 2 and 3, such as 0 or 1, falls into the draft branch.
        if (kind != 2 && kind != 3) {
            DraftViewHolder holder = (DraftViewHolder) this.owner;
            Draft draft = (Draft) this.argument;
            int classInit = DraftViewHolder.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(draft, "$draft");
            // Shows the success message and hands holder and draft to DraftSaveCallback2 for the
            // snackbar's follow-up.
            SnackbarHelper.show(holder.itemView, R.string.view_draft_delete_success, new DraftSaveCallback2(holder, draft));
        } else if (kind == 3) {
            DocumentViewHolder holder = (DocumentViewHolder) this.owner;
            DocumentEntity document = (DocumentEntity) this.argument;
            Intrinsics.checkNotNullParameter(holder, "this$0");
            // NewCaseCallback, given the same holder and document, marks the document SYNCHRONIZED
            // and runs the table check once this snackbar is dismissed.
            SnackbarHelper.show(holder.itemView, R.string.view_document_delete, new NewCaseCallback(holder, document));
        } else {
            DocumentListFragment fragment = (DocumentListFragment) this.owner;
            DocumentEntity document = (DocumentEntity) this.argument;
            int classInit = DocumentListFragment.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(document, "$document");
            DocumentFileEntity file = document.getFile();
            // Fails fast with an exception when the document has no attached file, before anything
            // is opened.
            Intrinsics.checkNotNull(file);
            ErrorDialogs.openFile(fragment.getContext(), file);
        }
    }

    @Override
    public final void onComplete() {
        CaseDetailFragment fragment = (CaseDetailFragment) this.owner;
        int classInit = CaseDetailFragment.ZERO;
        Intent editorIntent = ImageEditorActivity.createIntent(fragment.getContext(), (Uri) this.argument);
        // NewCaseCallback launches the same editor with the same request code 10002, from a
        // CaseNewCaseFragment.
        fragment.startActivityForResult(editorIntent, 10002);
    }

    public final void sendSignatureImage(Bitmap bitmap) {
        DraftFinalizeFragment fragment = (DraftFinalizeFragment) this.owner;
        String callbackId = (String) this.argument;
        int classInit = DraftFinalizeFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(callbackId, "$callbackId");
        // SignatureDialogFragment passes null when its close button is pressed, so closing sends
        // nothing to the web side.
        if (bitmap != null) {
            Matrix m = new Matrix();
            // ScaleToFit.CENTER keeps the aspect ratio and fits the image inside 450 by 300,
            // enlarging small images too: a 900 by 300 signature scales by 0.5 to 450 by 150, and
            // a 100 by 100 one scales by 3 to 300 by 300.
            m.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), new RectF(0.0f, 0.0f, 450.0f, 300.0f), Matrix.ScaleToFit.CENTER);
            Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            bitmap.recycle();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored.
            resized.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
            byte[] byteList = byteOut.toByteArray();
            Intrinsics.checkNotNullExpressionValue(byteList, "stream.toByteArray()");
            // Flag 2 is Base64.NO_WRAP, which keeps the text on one line for embedding in the data
            // URI.
            String payload = Base64.encodeToString(byteList, 2);
            String callback = CallbackFormatter.format(callbackId, Intrinsics.stringPlus("data:image/jpeg;base64,", payload), true);
            Intrinsics.checkNotNullExpressionValue(callback, "callback(\n              …       true\n            )");
            WebBridge webBridge = fragment.controller;
            if (webBridge != null) {
                webBridge.notifyJson(callback);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                // If controller was never set, this throws Kotlin's
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                throw null;
            }
        }
    }
}
