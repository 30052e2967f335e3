/*
 * Adds one new column to the pending table changes as a step in a selector chain: its name, SQL
 * type code, joined constraint words and optional default become a ColumnDef appended to
 * insertedColumns.
 */
package app.database.migration;

import android.text.TextUtils;

import query.SelectorBase;

public final class AttributeSelector extends Selector {
    public final String attrName;
    public final int typeCode;
    public final String attrValue;
    public final String constraints;

    public AttributeSelector(SelectorBase selectorBase, String attrName, int typeCode, String attrValue, String... constraints) {
        super(selectorBase);
        this.attrName = attrName;
        this.typeCode = typeCode;
        this.attrValue = attrValue;
        // The varargs constraints are joined with single spaces, so ("NOT NULL", "UNIQUE") is
        // stored as "NOT NULL UNIQUE".
        this.constraints = TextUtils.join(" ", constraints);
    }

    @Override
    public final TableChanges apply(TableChanges tableChanges) {
        super.apply(tableChanges);
        String attrValue = this.attrValue;
        // A null value means no DEFAULT clause; create is passed null in both branches, so a
        // default is set on the built column afterwards.
        if (attrValue != null) {
            ColumnDef columnDef = ColumnDef.create(this.attrName, null, this.typeCode, this.constraints);
            columnDef.defaultValue = attrValue;
            tableChanges.insertedColumns.add(columnDef);
        } else {
            tableChanges.insertedColumns.add(ColumnDef.create(this.attrName, null, this.typeCode, this.constraints));
        }
        return tableChanges;
    }

    @Override
    public final AttributeSelector attr(String name, int typeCode, String... constraints) {
        return new AttributeSelector(this, name, typeCode, null, constraints);
    }
}
