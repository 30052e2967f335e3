/*
 * Bundles several small callbacks behind one class: a one-argument mapper, a two-argument list
 * merge, a predicate, a boolean result callback and a do-nothing change listener. Only
 * apply(Object) and test read the kind number. The merge, the result callback and the listener act
 * the same for every instance. Shared constants give one reusable instance per kind.
 */
package app.callbacks;

import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseMetaModel;
import com.ixtadex.inspect4all.editor.draft.DraftEditorFragment;

import id.CaseModel2;
import app.collection.CaseList;
import app.cursor.CursorRecyclerAdapter;
import app.database.migration.ColumnDef;
import app.database.task.BooleanCallback;
import app.functions.Mapper;
import app.model2.CaseMetaRecord;
import app.model2.CaseSummary;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberModel;
import app.model2.Notification;
import app.model2.NotificationMeta;
import app.model2.PickerGroupEntity;
import app.rx.RxBiFunction;
import app.rx.RxMapper;
import app.rx.RxPredicate;
import app.cases.CaseStatus;

public final class DraftHandler implements Mapper, RxMapper, RxBiFunction, BooleanCallback, RxPredicate, CursorRecyclerAdapter.OnDataChangedListener {
    public final int kind;

    public static final DraftHandler HANDLER_0 = new DraftHandler(0);
    public static final DraftHandler HANDLER_1 = new DraftHandler(1);
    public static final DraftHandler HANDLER_2 = new DraftHandler(2);
    public static final DraftHandler HANDLER_3 = new DraftHandler(3);
    public static final DraftHandler HANDLER_4 = new DraftHandler(4);
    public static final DraftHandler HANDLER_5 = new DraftHandler(5);
    public static final DraftHandler HANDLER_6 = new DraftHandler(6);
    public static final DraftHandler HANDLER_7 = new DraftHandler(7);
    public static final DraftHandler HANDLER_8 = new DraftHandler(8);
    public static final DraftHandler HANDLER_9 = new DraftHandler(9);
    public static final DraftHandler HANDLER_10 = new DraftHandler(10);
    public static final DraftHandler HANDLER_11 = new DraftHandler(11);
    public static final DraftHandler HANDLER_12 = new DraftHandler(12);
    public static final DraftHandler HANDLER_13 = new DraftHandler(13);
    public static final DraftHandler HANDLER_14 = new DraftHandler(14);
    /** Keeps the closed cases. */
    public static final DraftHandler FILTER = HANDLER_13;

    public DraftHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Logs the same debug line whether the result is true or false; the value is never read.
     */
    @Override
    public final void onResult(boolean result) {
        Log.d("DraftEditor", "Locked active draft");
    }

    /**
     * Adds every element of the second list to the first and returns the first, so the first
     * argument is changed in place and the second is left as it was. With lists [a] and [b, c],
     * the result is the first list, now [a, b, c].
     */
    @Override
    public final Object apply(Object o, Object other) {
        CaseList list = (CaseList) o;
        list.addAll((CaseList) other);
        return list;
    }

    @Override
    public final boolean test(Object o) {
        // Every kind except 12 tests for a closed case, so FILTER, which is kind 13, keeps a case
        // only when its status is CLOSED.
        switch (this.kind) {
            // Needs both an id and the right to add cases to the group.
            case 12: {
                PickerGroupEntity entity = (PickerGroupEntity) o;
                return entity.uniqueIdentifier != null && entity.rightsAddCase;
            }
            default:
                return ((CaseModel2) o).status == CaseStatus.CLOSED;
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return ((SupportSQLiteDatabase) o).getAttachedDbs();
            case 1:
                // Yields the boxed row id that executeInsert returns for the inserted row.
                return ((SupportSQLiteStatement) o).executeInsert();
            case 3:
                return new CaseMetaRecord((CaseMetaModel) o);
            case 4:
                return new NotificationMeta((Notification) o);
            case 6:
                return ((ColumnDef) o).name;
            case 7:
                // Unlike kind 6, this gives the ColumnDef's whole string form rather than just its
                // name.
                return ((ColumnDef) o).toString();
            case 8:
                return new CaseSummary((GroupMemberModel) o);
            // Kinds 2, 5 and 9 to 14 return the group's id.
            default:
                return ((PickerGroupEntity) o).uniqueIdentifier;
        }
    }

    @Override
    public final void onDataChanged() {
        // Nothing to do: this is the listener left on an adapter whose screen is gone.
    }
}
