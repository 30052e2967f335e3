/*
 * Chain step that runs the inherited apply and then appends a name-only ColumnDef built from
 * className to addedColumns, leaving type, constraint and default null.
 */
package app.database.migration;

import query.SelectorBase;

public final class ClassSelector extends TableRebuilder {
    public String className;

    public ClassSelector(SelectorBase selectorBase, String className) {
        super(selectorBase);
        this.className = className;
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        String className = this.className;
        tableChanges.addedColumns.add(new ColumnDef(className));
        return tableChanges;
    }
}
