/*
 * Predicate over AttachmentRecord objects that passes an item when its uniqueIdentifier is not in
 * ids; either mode runs the same test, and other item types throw ClassCastException.
 */
package app.sync;

import java.util.function.Predicate;
import app.model2.AttachmentRecord;

import java.util.List;

public final class NotInIdFilter implements Predicate {
    public final int mode;
    public final List ids;

    @Override
    public final boolean test(final Object o) {
        switch (mode) {
            case 0:
                return !ids.contains(((AttachmentRecord)o).uniqueIdentifier);
            default:
                return !ids.contains(((AttachmentRecord)o).uniqueIdentifier);
        } // switch
    }

    public NotInIdFilter(final List ids, final int mode) {
        this.mode = mode;
        this.ids = ids;
    }

}
