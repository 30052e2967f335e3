/*
 * Chain step that records the column named form_id in droppedColumns; the name is fixed in the
 * constructor and only a name-only ColumnDef is added.
 */
package app.database.migration;

import query.SelectorBase;

public final class FormIdSelector extends Selector {
    public String formIdName;

    public FormIdSelector(SelectorBase selectorBase) {
        super(selectorBase);
        this.formIdName = "form_id";
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        String formIdName = this.formIdName;
        tableChanges.droppedColumns.add(new ColumnDef(formIdName));
        return tableChanges;
    }
}
