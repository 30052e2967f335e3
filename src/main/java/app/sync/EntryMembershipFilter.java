package app.sync;

import app.collection.CaseList;
import java.util.function.Predicate;
import app.model2.SyncEntity;
import app.model2.CaseMetaRecord;
import app.model2.TaskMetaRecord;

/**
 * Mode 0 keeps items contained in entries, mode 1 keeps items whose id no entry has, and any other mode
 * behaves like mode 0. The cast depends on the mode, so an item of another type throws
 * ClassCastException.
 */
public final class EntryMembershipFilter implements Predicate {
    public final int mode;
    public final CaseList entries;

    @Override
    public final boolean test(final Object o) {
        switch (mode) {
            case 0:
                return entries.contains((CaseMetaRecord)o);
            case 1: {
                // Compared by id only, so a row whose version changed still counts as listed.
                // entries holds either rows or their ids.
                String id = ((SyncEntity) o).uniqueIdentifier;
                for (Object entry : entries) {
                    if (id.equals(entry instanceof SyncEntity ? ((SyncEntity) entry).uniqueIdentifier : entry)) {
                        return false;
                    }
                }
                return true;
            }
            default:
                return entries.contains((TaskMetaRecord)o);
        } // switch
    }

    public EntryMembershipFilter(final CaseList entries, final int mode) {
        this.mode = mode;
        this.entries = entries;
    }
}
