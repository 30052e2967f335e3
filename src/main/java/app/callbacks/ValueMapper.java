/*
 * Holds many small callbacks in one class, and the kind number chosen at construction picks the
 * branch. apply turns models into records, reads ids, names and emails, or runs an update
 * statement. test checks whether a record is syncable or an attachment is synced. get supplies an
 * empty case list and ignores the kind, so every instance supplies the same thing.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.ClassicFormModel;
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormVersionModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMetaModel;

import app.collection.CaseList;
import app.database.migration.ColumnDef;
import app.functions.Mapper;
import app.model2.AttachmentRecord;
import app.model2.BaseRecord;
import app.model2.CaseSummary;
import app.model2.ClassicFormRecord;
import app.model2.FormVersion;
import app.model2.AssignmentRecord;
import app.model2.Notification;
import app.model2.NotificationMeta;
import app.model2.PickerGroupEntity;
import app.model2.TaskMetaRecord;
import app.model2.TaskRecord;
import app.rx.RxMapper;
import app.rx.RxPredicate;
import app.rx.RxSupplier;

public final class ValueMapper implements Mapper, RxMapper, RxPredicate, RxSupplier {
    public final int kind;

    public static final ValueMapper MAPPER_0 = new ValueMapper(0);
    public static final ValueMapper MAPPER_1 = new ValueMapper(1);
    public static final ValueMapper MAPPER_2 = new ValueMapper(2);
    public static final ValueMapper MAPPER_3 = new ValueMapper(3);
    public static final ValueMapper MAPPER_4 = new ValueMapper(4);
    public static final ValueMapper MAPPER_5 = new ValueMapper(5);
    public static final ValueMapper MAPPER_6 = new ValueMapper(6);
    public static final ValueMapper MAPPER_7 = new ValueMapper(7);
    public static final ValueMapper MAPPER_8 = new ValueMapper(8);
    public static final ValueMapper MAPPER_9 = new ValueMapper(9);
    public static final ValueMapper MAPPER_10 = new ValueMapper(10);
    public static final ValueMapper MAPPER_11 = new ValueMapper(11);
    public static final ValueMapper MAPPER_12 = new ValueMapper(12);
    public static final ValueMapper MAPPER_13 = new ValueMapper(13);
    public static final ValueMapper MAPPER_14 = new ValueMapper(14);
    /** A relation's file id. */
    public static final ValueMapper TARGET_ID = MAPPER_14;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Returns a new list on each call, so collected results are never shared between calls.
        return new CaseList();
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 6:
                // Only kind 6 asks isSyncable; every other kind, 9 included, reads the
                // attachment's synced flag.
                return ((BaseRecord) o).isSyncable();
            case 9:
                return ((AttachmentRecord) o).synced;
            default:
                return ((AttachmentRecord) o).synced;
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // Database callback without a result.
                return null;
            case 1:
                // Returns the boxed count of rows that the update or delete changed.
                return ((SupportSQLiteStatement) o).executeUpdateDelete();
            case 2:
                return new ClassicFormRecord((ClassicFormModel) o);
            case 3:
                // Kinds 3 and 4 both build an AssignmentRecord from an id and a version, kind 3
                // from a server model and kind 4 from a group entity; ResultMapper kind 10 goes
                // the other way.
                return new AssignmentRecord(((GroupMetaModel) o).getId(), ((GroupMetaModel) o).getVersion());
            case 4:
                return new AssignmentRecord(((PickerGroupEntity) o).uniqueIdentifier, ((PickerGroupEntity) o).version);
            case 5:
                return new TaskMetaRecord((TaskRecord) o);
            case 8:
                return ((ColumnDef) o).name;
            case 11:
                return new Notification((NotificationMeta) o);
            case 12:
                return new FormVersion((FormVersionModel) o);
            case 13:
                return ((CaseSummary) o).email;
            // Kinds 6, 7, 9, 10 and 14 end here, so TARGET_ID maps an AttachmentRecord to its file
            // id.
            default:
                return ((AttachmentRecord) o).fileId;
        }
    }
}
