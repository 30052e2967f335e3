/*
 * Turns one input object into one output, and the kind number fixed at construction picks the
 * behavior, so one class serves as many small mapping callbacks. Kinds 0 and 1 read a flag from an
 * open SupportSQLiteDatabase. Kinds 2, 3, 8 and 9 wrap a server model or record in another record,
 * and kinds 4 to 7 pull an id or a column name. Every other kind returns an attachment's file id.
 * The shared constants hold one instance per kind for reuse, and the same object also acts as a
 * change listener that ignores every notification.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftModel;
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormTemplate;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskMetaModel;

import app.cursor.CursorRecyclerAdapter;
import app.database.migration.ColumnDef;
import app.functions.Mapper;
import app.model2.AttachmentRecord;
import app.model2.BaseRecord;
import app.model2.Draft;
import app.model2.FormTemplateRecord;
import app.model2.ProcedureEntity;
import app.model2.SyncEntity;
import app.model2.TaskMetaRecord;
import app.model2.TaskRecord;
import app.rx.RxMapper;
import app.storage2.BaseStorage;

public final class ColumnMapper implements Mapper, RxMapper, BaseStorage.ExclusionMarker, CursorRecyclerAdapter.OnDataChangedListener {
    /**
     * Set once in the constructor and never changed; it decides which branch apply takes, and any
     * kind above 9, or a negative one, falls to the file-id branch.
     */
    public final int kind;

    public static final ColumnMapper MAPPER_0 = new ColumnMapper(0);
    public static final ColumnMapper MAPPER_1 = new ColumnMapper(1);
    public static final ColumnMapper MAPPER_2 = new ColumnMapper(2);
    public static final ColumnMapper MAPPER_3 = new ColumnMapper(3);
    public static final ColumnMapper MAPPER_4 = new ColumnMapper(4);
    public static final ColumnMapper MAPPER_5 = new ColumnMapper(5);
    public static final ColumnMapper MAPPER_6 = new ColumnMapper(6);
    public static final ColumnMapper MAPPER_7 = new ColumnMapper(7);
    public static final ColumnMapper MAPPER_8 = new ColumnMapper(8);
    public static final ColumnMapper MAPPER_9 = new ColumnMapper(9);
    public static final ColumnMapper MAPPER_10 = new ColumnMapper(10);
    public static final ColumnMapper MAPPER_11 = new ColumnMapper(11);
    /**
     * MAPPER_10, MAPPER_11 and MAPPER_12 all take the default branch in apply. The aliases below
     * are these same objects, so NONE and ANY_FILE are one instance and a reference comparison
     * cannot tell them apart.
     */
    public static final ColumnMapper MAPPER_12 = new ColumnMapper(12);
    /** A listener that does nothing, for adapters whose screen is gone. */
    public static final ColumnMapper NONE = MAPPER_11;
    /** Marks a clear that keeps the assets archive. */
    public static final ColumnMapper ANY_FILE = MAPPER_11;
    /** A relation's file id. */
    public static final ColumnMapper DOCUMENT_ID = MAPPER_10;

    public ColumnMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        // The input must be of the type the kind expects, and a mismatch throws ClassCastException
        // rather than returning null. For example, MAPPER_7 given a ColumnDef returns its name,
        // but given an AttachmentRecord it throws.
        switch (this.kind) {
            case 0:
                return ((SupportSQLiteDatabase) o).isReadOnly();
            case 1:
                return ((SupportSQLiteDatabase) o).isWriteAheadLoggingEnabled();
            case 2:
                return new FormTemplateRecord((FormTemplate) o);
            case 3:
                return new TaskMetaRecord((TaskMetaModel) o);
            case 4:
                return ((ProcedureEntity) o).getUuid();
            case 5:
                return ((BaseRecord) o).uniqueIdentifier;
            case 6:
                return ((SyncEntity) o).uniqueIdentifier;
            case 7:
                return ((ColumnDef) o).name;
            case 8:
                return new Draft((DraftModel) o);
            case 9:
                return new TaskRecord((TaskMetaRecord) o);
            default:
                return ((AttachmentRecord) o).fileId;
        }
    }

    @Override
    public final void onDataChanged() {
        // Nothing to do: this is the listener left on an adapter whose screen is gone.
    }
}
