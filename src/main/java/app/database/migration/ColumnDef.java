/*
 * Mutable description of one table column: name, SQL type, constraint text and default value;
 * toString renders them as a column definition, which ConsumerAdapter appends to ALTER TABLE ...
 * ADD.
 */
package app.database.migration;

import android.text.TextUtils;

import app.model2.SyncStatus;


public final class ColumnDef {
    public String constraint;
    public String defaultValue;
    public String name;
    public String type;

    public ColumnDef(String name) {
        this.name = name;
    }

    /**
     * The type string comes from SyncStatus.toSqlType for the code, and the constraint words are
     * joined with spaces.
     */
    public static ColumnDef create(String name, String defaultValue, int typeCode, String... constraints) {
        return new ColumnDef(name, SyncStatus.toSqlType(typeCode), TextUtils.join(" ", constraints), defaultValue);
    }

    @Override
    public final String toString() {
        // Example: name "title", type "TEXT", constraint "NOT NULL", default "''" gives "title
        // TEXT NOT NULL DEFAULT ''"; a null constraint or default drops that part.
        String text = this.name + " " + this.type;
        if (this.constraint != null) {
            text = new StringBuilder(text).append(" ").append(this.constraint).toString();
        }
        if (this.defaultValue == null) {
            return text;
        }
        return new StringBuilder(text).append(" DEFAULT ").append(this.defaultValue).toString();
    }

    /**
     * Copies all four fields, so later edits to the copy leave the source unchanged.
     */
    public ColumnDef(ColumnDef columnDef) {
        this.name = columnDef.name;
        this.type = columnDef.type;
        this.constraint = columnDef.constraint;
        this.defaultValue = columnDef.defaultValue;
    }

    public ColumnDef(String name, String type, String constraint, String defaultValue) {
        this.name = name;
        this.type = type;
        this.constraint = constraint;
        this.defaultValue = defaultValue;
    }
}
