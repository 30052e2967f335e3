/*
 * Stream predicate that tests whether an object is in the list, using contains and therefore
 * equals. Mode 0 keeps base records the list lacks, mode 1 keeps assignment records it holds, and
 * any other mode keeps notification records it lacks.
 */
package app.data.dao;

import java.util.function.Predicate;

import app.collection.CaseList;

import app.model2.AssignmentRecord;
import app.model2.BaseRecord;
import app.model2.NotificationMeta;

public final class ListContainsFilter implements Predicate<Object> {

    public final int mode;

    public final CaseList list;

    public ListContainsFilter(CaseList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return !this.list.contains((BaseRecord) obj);
            case 1:
                return this.list.contains((AssignmentRecord) obj);
            default:
                return !this.list.contains((NotificationMeta) obj);
        }
    }
}
