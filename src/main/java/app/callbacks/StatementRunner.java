/*
 * Serves as two unrelated callbacks whose meaning depends on the two held objects. As a mapper, it
 * compiles the held SQL with its arguments against a database and passes the statement to the held
 * mapper. As a boolean callback, it finishes a screen or opens a document, with the kind picking
 * which, and it never reads the boolean passed to onResult. The held objects are typed Object and
 * cast on use, so a wrong pairing of kind and objects surfaces as a ClassCastException.
 */
package app.callbacks;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;

import app.database.task.BooleanCallback;
import app.docs.DocumentViewer;
import app.document.actions.DraftFinalizeFragment;
import listeners.DraftHost;
import com.ixtadex.inspect4all.installed.main.MainActivity;
import app.functions.Mapper;
import app.model2.DocumentEntity;
import app.model2.SyncEntity;

public final class StatementRunner implements Mapper, BooleanCallback {
    public final int kind;
    public final Object statement;
    public final Object callback;

    public StatementRunner(Object statement, Object callback, int kind) {
        this.kind = kind;
        this.statement = statement;
        this.callback = callback;
    }

    // Binds the collected arguments (1-based) and hands the compiled statement to the mapper.
    @Override
    public final Object apply(Object o) {
        WrappedOpenHelper.SqlStatement sqlStatement = (WrappedOpenHelper.SqlStatement) this.statement;
        Mapper mapper = (Mapper) this.callback;
        SupportSQLiteProgram program = ((SupportSQLiteDatabase) o).compileStatement(sqlStatement.sql);
        int index;
        for (int i = 0; i < sqlStatement.bindArgs.size(); i = index) {
            index = i + 1;
            Object arg = sqlStatement.bindArgs.get(i);
            // Arguments [5L, "a", null] bind as bindLong(1, 5), bindString(2, "a") and
            // bindNull(3). An argument of any other type, such as an Integer, is skipped and its
            // position left unbound.
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Long) {
                program.bindLong(index, (Long) arg);
            } else if (arg instanceof Double) {
                program.bindDouble(index, (Double) arg);
            } else if (arg instanceof String) {
                program.bindString(index, (String) arg);
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            }
        }
        return mapper.apply(program);
    }

    @Override
    public final void onResult(boolean result) {
        switch (this.kind) {
            case 1: {
                DraftEditorFragment fragment = (DraftEditorFragment) this.statement;
                ThemedDialog dialog = (ThemedDialog) this.callback;
                // The host is cast to DraftEditorActivity, so this kind works only while the
                // fragment sits in that activity.
                DraftEditorActivity activity = (DraftEditorActivity) fragment.host;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                dialog.dismiss();
                return;
            }
            case 2: {
                DraftFinalizeFragment fragment = (DraftFinalizeFragment) this.statement;
                DocumentEntity document = (DocumentEntity) this.callback;
                DraftHost host = fragment.getEditorActivity();
                // With no editor host, nothing is done.
                if (host != null) {
                    SyncEntity draft = fragment.draft;
                    DraftEditorActivity activity = (DraftEditorActivity) host;
                    // When the editor was started for a result, the document goes back to that
                    // caller with RESULT_OK (-1). Otherwise the main screen opens with the new
                    // document and the draft id.
                    if (activity.getCallingActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("document", document);
                        activity.setResult(-1, intent);
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("created_document", document);
                        intent.putExtra("draft", draft.uniqueIdentifier);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                }
                return;
            }
            default: {
                Fragment fragment = (BrataTraChildFragment) this.statement;
                DocumentEntity document = (DocumentEntity) this.callback;
                // Kinds other than 1 and 2, including 0, open the document's file by its name.
                DocumentViewer.open(fragment.getContext(), document.getFile().getFileName());
                return;
            }
        }
    }
}
