package app.callbacks;

import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;

import app.database.task.BooleanCallback;
import app.endpoint.ErrorDialogs;
import app.model2.DocumentEntity;
import app.model2.DocumentFileEntity;

/**
 * Runs after a document's open time was stored. Kind 3: the case screen opens the document's file
 * (its origin document), whatever the update's result.
 */
public final class DocumentUpdateCallback implements BooleanCallback {
    public final Object owner;
    public final DocumentEntity document;
    public final int kind;

    public DocumentUpdateCallback(Object owner, DocumentEntity document, int kind) {
        this.owner = owner;
        this.document = document;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean updated) {
        if (kind == 3) {
            BrataTraChildFragment fragment = (BrataTraChildFragment) owner;
            DocumentFileEntity file = document.getFile();
            if (file != null) {
                ErrorDialogs.openFile(fragment.getContext(), file);
            }
        }
    }
}
