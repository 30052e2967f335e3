package app.diff;

import java.util.List;

/**
 * The result of diffing a server list against the stored rows: the records to insert, the records
 * to update and the stored records to delete.
 */
public final class DiffResult {
    public final List inserts;
    public final List updates;
    public final List deletes;

    public DiffResult(List inserts, List updates, List deletes) {
        this.inserts = inserts;
        this.updates = updates;
        this.deletes = deletes;
    }
}
