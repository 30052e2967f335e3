/*
 * Chain step that sets the SQL type text on the column returned by getLastColumn; in withParts it
 * follows each ChildSelector.
 */
package app.database.migration;

import query.SelectorBase;

public final class TypeSelector extends Selector {
    public String typeName;

    public TypeSelector(SelectorBase selectorBase, String typeName) {
        super(selectorBase);
        this.typeName = typeName;
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        tableChanges.getLastColumn().type = this.typeName;
        return tableChanges;
    }
}
