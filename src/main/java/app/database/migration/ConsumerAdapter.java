/*
 * Packs several unrelated callbacks into one class that holds two untyped objects, first and
 * second, and casts them to whatever each callback needs. accept handles two cases chosen by kind:
 * adding columns to a table inside a migration, or hiding a progress bar after an animation.
 * onResult saves a finished draft and onComplete opens the image editor; neither reads kind, so
 * each callback works only when the instance was built with the matching pair of objects.
 */
package app.database.migration;

import android.animation.Animator;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.data.dao.CallbackDispatcher;
import app.data.dao.ItemStore;
import app.dao.DraftDao;
import app.document.actions.DraftFinalizeFragment;
import app.model.CallbackArray;
import app.model2.Draft;
import app.storage2.TempImageImportTask;

import com.ixtadex.inspect4all.common.ui.themed.ThemedProgressBar;
import com.ixtadex.inspect4all.editor.image.ImageEditorActivity;
import com.ixtadex.inspect4all.installed.main.fragment.caze.bratatra.BrataTraChildFragment;

import functions.Consumer;

import java.util.List;

import org.joda.time.DateTime;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Consumer, CallbackArray.Callback, TempImageImportTask.OnCompleteListener {
    // Selects which of the callbacks this instance stands for.
    public final int kind;
    public final Object first;
    public final Object second;

    public ConsumerAdapter(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                List columns = (List) this.first;
                String tableName = (String) this.second;
                MigrationTransaction migrationTransaction = (MigrationTransaction) value;
                // One ALTER TABLE ... ADD runs per column, in list order, e.g. "ALTER TABLE notes
                // ADD title TEXT NOT NULL"; an empty list runs nothing.
                for (ColumnDef columnDef : (List<ColumnDef>) columns) {
                    String sql = "ALTER TABLE " + tableName + " ADD " + columnDef.toString();
                    migrationTransaction.database.execSQL(sql);
                }
                return;
            }
            default: {
                ThemedProgressBar themedProgressBar = (ThemedProgressBar) this.first;
                Consumer consumer = (Consumer) this.second;
                Animator animator = (Animator) value;
                // 4 is View.INVISIBLE, so the bar keeps its layout space; the animator is
                // forwarded only when a consumer was given.
                themedProgressBar.setVisibility(4);
                if (consumer != null) {
                    consumer.accept(animator);
                }
                return;
            }
        }
    }

    @Override
    public final void onResult(String jsonString) {
        DraftFinalizeFragment fragment = (DraftFinalizeFragment) this.first;
        Function1 listener = (Function1) this.second;
        Draft draft = fragment.draft;
        // The draft's JSON, update time and status are changed in memory first, then written
        // through DraftDao asynchronously, with listener reached through CallbackDispatcher.
        draft.jsonFile = jsonString;
        draft.dateLastUpdated = DateTime.now();
        fragment.draft.status = 5;
        ItemStore<Draft> store = new DraftDao(fragment.getContext());
        store.updateAsync(fragment.draft, new CallbackDispatcher(listener, 3));
    }

    @Override
    public final void onComplete() {
        Fragment fragment = (BrataTraChildFragment) this.first;
        Uri uri = (Uri) this.second;
        fragment.startActivityForResult(ImageEditorActivity.createIntent(fragment.getContext(), uri), 10002);
    }
}
