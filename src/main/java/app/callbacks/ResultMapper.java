/*
 * Packs many small mappers and predicates into one class, and the kind number chosen at
 * construction selects the branch in both test and apply. The apply branches read a database path,
 * wrap server models in local records, pull ids, or pass a list through unchanged. The test
 * branches check deletion, add-case rights or an email. Each method has its own branch table, so
 * one instance can mean different things as a predicate and as a mapper.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftModel;
import com.ixtadex.inspect4all.common.api.v1.model.response.model.FormVersionModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.FileModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationMetaModel;

import app.collection.CaseList;
import app.functions.Mapper;
import app.model2.AttachmentRecord;
import app.model2.BaseRecord;
import app.model2.CaseSummary;
import app.model2.Draft;
import app.model2.FormVersion;
import app.model2.GroupMember;
import app.model2.AssignmentRecord;
import app.model2.NotificationMeta;
import app.model2.PickerGroupEntity;
import app.rx.RxMapper;
import app.rx.RxPredicate;

public final class ResultMapper implements Mapper, RxMapper, RxPredicate {
    public final int kind;

    /**
     * No shared instance exists for kind 0, so the database-path branch is reached only through
     * new ResultMapper(0).
     */
    public static final ResultMapper MAPPER_1 = new ResultMapper(1);
    public static final ResultMapper MAPPER_2 = new ResultMapper(2);
    public static final ResultMapper MAPPER_3 = new ResultMapper(3);
    public static final ResultMapper MAPPER_4 = new ResultMapper(4);
    public static final ResultMapper MAPPER_5 = new ResultMapper(5);
    public static final ResultMapper MAPPER_6 = new ResultMapper(6);
    public static final ResultMapper MAPPER_7 = new ResultMapper(7);
    public static final ResultMapper MAPPER_8 = new ResultMapper(8);
    public static final ResultMapper MAPPER_9 = new ResultMapper(9);
    public static final ResultMapper MAPPER_10 = new ResultMapper(10);
    public static final ResultMapper MAPPER_11 = new ResultMapper(11);
    public static final ResultMapper MAPPER_12 = new ResultMapper(12);
    public static final ResultMapper MAPPER_13 = new ResultMapper(13);
    public static final ResultMapper MAPPER_14 = new ResultMapper(14);
    /** Keeps the records that are not deleted. */
    public static final ResultMapper NEEDS_UPLOAD = MAPPER_4;
    /** A relation's file id. */
    public static final ResultMapper FORM_ID = MAPPER_13;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.kind) {
            case 4:
                // Kinds 4 and 5 both ask whether a record is kept, one through isNotDeleted and
                // the other by reading the deleted flag directly.
                return ((BaseRecord) o).isNotDeleted();
            case 5:
                return !((BaseRecord) o).deleted;
            case 12:
                return ((PickerGroupEntity) o).rightsAddCase;
            // Every kind other than 4, 5 and 12 lands here. For example, MAPPER_1 used as a
            // predicate keeps only summaries that have an email address.
            default:
                return ((CaseSummary) o).email != null;
        }
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return ((SupportSQLiteDatabase) o).getPath();
            case 1:
                return new FormVersion((FormVersionModel) o);
            case 2:
                return new NotificationMeta((NotificationMetaModel) o);
            case 3:
                return ((GroupMember) o).groupMemberId;
            case 6:
                // Returns its input unchanged; the cast only checks that it is a CaseList, and any
                // other type throws ClassCastException.
                return (CaseList) o;
            case 7:
                return ((FileModel) o).getId();
            case 8:
                return ((FileModel) o).getId();
            case 9:
                return new FormVersion((FormVersionModel) o);
            case 10:
                // Only the identifier and version are known, as in the server's group list.
                return new PickerGroupEntity(((AssignmentRecord) o).uniqueIdentifier, ((AssignmentRecord) o).version, null, false);
            case 11:
                return new Draft((DraftModel) o);
            // Kinds 4, 5, 12, 13 and 14 end here. So FORM_ID, which is kind 13, maps an
            // AttachmentRecord to its file id, and NEEDS_UPLOAD used as a mapper does the same.
            default:
                return ((AttachmentRecord) o).fileId;
        }
    }
}
