/*
 * Base for chain steps that can keep the chain going: attr adds a new column, child starts a named
 * column, and withParts turns an array of ColumnDef values into ChildSelector, TypeSelector,
 * ConstraintSelector and DefaultSelector steps. Each new selector is constructed on top of the
 * selector it was made from, so a chain is built by calling these methods on the result of the
 * previous call.
 */
package app.database.migration;

import app.data.tables.TableContract;

import query.SelectorBase;

public abstract class Selector extends TableRebuilder {
    public Selector(SelectorBase selectorBase) {
        super(selectorBase);
    }

    public AttributeSelector attr(String name, int typeCode, String... constraints) {
        return new AttributeSelector(this, name, typeCode, null, constraints);
    }

    public ChildSelector child(String name) {
        return new ChildSelector(this, name);
    }

    /**
     * Gives the same result as root: the columns in TableContract.syncedColumns are added to the
     * chain.
     */
    public final Selector withVersionedColumns() {
        return root();
    }

    public final Selector withColumns(ColumnDef... columnDefs) {
        return withParts(columnDefs);
    }

    public final Selector root() {
        return withParts(TableContract.syncedColumns);
    }

    public final AttributeSelector attrWithValue(String name, String defaultValue, String... constraints) {
        return new AttributeSelector(this, name, 1, defaultValue, constraints);
    }

    /**
     * Example: columns a (INTEGER) and b (TEXT, "NOT NULL", default "0") give this, Child a, Type
     * INTEGER, Child b, Type TEXT, Constraint NOT NULL, Default 0, and the Default step is
     * returned.
     */
    public final Selector withParts(ColumnDef... columnDefs) {
        DefaultSelector defaultSelector = null;
        ConstraintSelector constraintSelector = null;
        TypeSelector typeSelector = null;
        for (ColumnDef columnDef : columnDefs) {
            // Each column is chained onto the last selector built for the previous column.
            ChildSelector childSelector;
            if (defaultSelector != null) {
                String name = columnDef.name;
                childSelector = new ChildSelector(defaultSelector, name);
            } else if (constraintSelector != null) {
                String name = columnDef.name;
                childSelector = new ChildSelector(constraintSelector, name);
            } else if (typeSelector != null) {
                String name = columnDef.name;
                childSelector = new ChildSelector(typeSelector, name);
            } else {
                // Only the first column reaches this branch, because typeSelector is set for every
                // column; with an empty array the loop never runs and this is returned.
                childSelector = child(columnDef.name);
            }
            String type = columnDef.type;
            typeSelector = new TypeSelector(childSelector, type);
            String constraint = columnDef.constraint;
            if (constraint != null) {
                constraintSelector = new ConstraintSelector(typeSelector, constraint);
            } else {
                constraintSelector = null;
            }
            String defaultValue = columnDef.defaultValue;
            if (defaultValue != null) {
                // A default is chained after the constraint when both exist, so each column's
                // steps run as type, constraint, then default.
                defaultSelector = constraintSelector != null
                        ? new DefaultSelector(constraintSelector, defaultValue)
                        : new DefaultSelector(typeSelector, defaultValue);
            } else {
                defaultSelector = null;
            }
        }
        if (defaultSelector != null) {
            return defaultSelector;
        }
        if (constraintSelector != null) {
            return constraintSelector;
        }
        if (typeSelector != null) {
            return typeSelector;
        }
        return this;
    }
}
