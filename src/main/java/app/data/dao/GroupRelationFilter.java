/*
 * Tests objects against a list in one of three ways chosen by mode, for use as a stream filter.
 * Mode 0 marks a record as changed when compared with its stored copies in the list. Mode 1 keeps
 * assignment records the list lacks. Any other mode keeps group entities that some group member in
 * the list points to by groupId.
 */
package app.data.dao;

import java.util.function.Predicate;

import app.collection.CaseList;

import app.model2.AssignmentRecord;
import app.model2.BaseRecord;
import app.model2.GroupMember;
import app.model2.PickerGroupEntity;
import app.model2.SyncEntity;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class GroupRelationFilter implements Predicate<Object> {

    public final int mode;

    public final CaseList list;

    public GroupRelationFilter(CaseList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final boolean test(Object obj) {
        int i10 = this.mode;
        boolean z10 = true;
        switch (i10) {
            case 0: {
                AbstractCollection collection = this.list;
                // Records the list does not contain return true. An empty filtered stream also
                // gives true, because allMatch on no elements is true.
                BaseRecord record = (BaseRecord) obj;
                if (collection.contains(record)) {
                    RecordMapper mapper = new RecordMapper(record, 0);
                    // A stored copy is changed when it differs from the record and is active, or
                    // when it conflicts.
                    Predicate<BaseRecord> predicate = stored -> (record.isDifferentFrom(stored) && stored.isActive()) || stored.isConflicting();
                    // Only accepted when every stored copy of the record satisfies the predicate.
                    if (!((Collection<BaseRecord>) collection).stream().filter(mapper).allMatch(predicate)) {
                        z10 = false;
                    }
                }
                return z10;
            }
            case 1:
                return !this.list.contains((AssignmentRecord) obj);
            // Scans for a member whose groupId equals the entity's identifier. Objects.equals also
            // matches two nulls, and an empty list returns false.
            default: {
                ArrayList myGroupRelations = this.list;
                SyncEntity entity = (PickerGroupEntity) obj;
                if (!myGroupRelations.isEmpty()) {
                    Iterator it2 = myGroupRelations.iterator();
                    do {
                        if (!it2.hasNext()) {
                            return false;
                        }
                    } while (!Objects.equals(((GroupMember) it2.next()).groupId, entity.uniqueIdentifier));
                    return z10;
                }
                return false;
            }
        }
    }
}
