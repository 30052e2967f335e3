package query;

import app.database.migration.TableChanges;

/**
 * One node of a table-change chain. apply runs the parent first, so the changes collect from the
 * root (the table) to the last node.
 */
public abstract class SelectorBase {
    public final SelectorBase parent;

    public SelectorBase(SelectorBase parent) {
        this.parent = parent;
    }

    public TableChanges apply(TableChanges tableChanges) {
        if (parent != null) {
            parent.apply(tableChanges);
        }
        return tableChanges;
    }
}
