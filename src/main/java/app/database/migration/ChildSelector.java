/*
 * Starts a new column in the pending changes by appending a ColumnDef that has only a name; its
 * type, constraint and default stay null here.
 */
package app.database.migration;

import query.SelectorBase;

public final class ChildSelector extends SelectorBase {
    public String name;

    public ChildSelector(SelectorBase selectorBase, String name) {
        super(selectorBase);
        this.name = name;
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        String name = this.name;
        tableChanges.columns.add(new ColumnDef(name));
        return tableChanges;
    }
}
