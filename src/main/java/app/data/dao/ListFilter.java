/*
 * Stream predicate whose test is chosen by mode. Modes 0, 1 and 4 keep records of their type that
 * the list does not contain, and mode 2 keeps assignment records that it does contain. Mode 3
 * compares a form version with the first draft in the list, and any other mode keeps case
 * summaries named by a group member in the list. Each mode casts its argument, so the mode must
 * match the element type or a ClassCastException follows.
 */
package app.data.dao;

import java.util.function.Predicate;

import app.collection.CaseList;

import app.model2.AssignmentRecord;
import app.model2.BaseRecord;
import app.model2.CaseMetaRecord;
import app.model2.CaseSummary;
import app.model2.Draft;
import app.model2.FormVersion;
import app.model2.GroupMember;
import app.model2.SyncEntity;
import app.model2.TaskMetaRecord;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ListFilter implements Predicate<Object> {

    public final int mode;

    public final CaseList list;

    public ListFilter(CaseList src, int mode) {
        this.mode = mode;
        this.list = src;
    }

    @Override
    public final boolean test(Object obj) {
        int i10 = this.mode;
        boolean z10 = true;
        switch (i10) {
            case 0:
                return !this.list.contains((BaseRecord) obj);
            case 1:
                return !this.list.contains((TaskMetaRecord) obj);
            case 2:
                return this.list.contains((AssignmentRecord) obj);
            case 3: {
                AbstractList abstractList = this.list;
                // Reads element 0, so the list must be non-empty and hold a draft. A form version
                // passes when its identifier equals that draft's formVersionId.
                return ((FormVersion) obj).uniqueIdentifier.equals(((Draft) abstractList.get(0)).formVersionId);
            }
            case 4:
                return !this.list.contains((CaseMetaRecord) obj);
            // Matches on groupMemberId, not groupId as GroupRelationFilter does; an empty list
            // gives false.
            default: {
                ArrayList myGroupRelations = this.list;
                SyncEntity entity = (CaseSummary) obj;
                if (!myGroupRelations.isEmpty()) {
                    Iterator it = myGroupRelations.iterator();
                    do {
                        if (!it.hasNext()) {
                            return false;
                        }
                    } while (!Objects.equals(((GroupMember) it.next()).groupMemberId, entity.uniqueIdentifier));
                    return z10;
                }
                return false;
            }
        }
    }
}
