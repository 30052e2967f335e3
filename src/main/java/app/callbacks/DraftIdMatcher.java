/*
 * Holds one string and uses it two ways: test keeps open cases whose group id equals it, and apply
 * runs it through execSQL on the given database and returns null.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;

import id.CaseModel2;
import app.functions.Mapper;
import app.model2.CaseEntity;
import app.rx.RxPredicate;
import app.cases.CaseStatus;

public final class DraftIdMatcher implements Mapper, RxPredicate {
    public final String groupId;

    public DraftIdMatcher(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final boolean test(Object o) {
        String groupId = this.groupId;
        CaseEntity entity = (CaseModel2) o;
        boolean matches = false;
        // A CLOSED case never matches. A case with no group id also gives false, and so does a
        // null held id, because equals(null) is false.
        if (entity.status != CaseStatus.CLOSED) {
            String entityGroupId = entity.groupId;
            if (entityGroupId != null && entityGroupId.equals(groupId)) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final Object apply(Object o) {
        ((SupportSQLiteDatabase) o).execSQL(this.groupId);
        return null;
    }
}
