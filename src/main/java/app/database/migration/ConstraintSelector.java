/*
 * Chain step that adds constraint text to the column returned by getLastColumn, appending to any
 * constraint already there.
 */
package app.database.migration;

import query.SelectorBase;

public final class ConstraintSelector extends Selector {
    public String constraintText;

    public ConstraintSelector(SelectorBase selectorBase, String constraintText) {
        super(selectorBase);
        this.constraintText = constraintText;
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        ColumnDef lastColumn = tableChanges.getLastColumn();
        String text = this.constraintText;
        // Earlier text is kept: "NOT NULL" followed by "UNIQUE" yields "NOT NULL UNIQUE".
        if (lastColumn.constraint == null) {
            lastColumn.constraint = text;
        } else {
            lastColumn.constraint += " " + text;
        }
        return tableChanges;
    }

    /**
     * Builds the same ChildSelector that Selector.child would, typed as ChildSelector.
     */
    @Override
    public final ChildSelector child(String name) {
        return new ChildSelector(this, name);
    }
}
