/*
 * Chain step that sets the default value of the column returned by getLastColumn, replacing any
 * default set earlier rather than appending as ConstraintSelector does.
 */
package app.database.migration;

import query.SelectorBase;

public final class DefaultSelector extends Selector {
    public String defaultText;

    public DefaultSelector(SelectorBase selectorBase, String defaultText) {
        super(selectorBase);
        this.defaultText = defaultText;
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        tableChanges.getLastColumn().defaultValue = this.defaultText;
        return tableChanges;
    }
}
