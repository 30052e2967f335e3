/*
 * Holds the mutable state that migration steps fill in: the table name, its temporary name, and
 * untyped lists of column definitions, added, inserted and dropped columns, and foreign keys.
 */
package app.database.migration;

import java.util.ArrayList;

public final class TableChanges {
    public String tableName;
    public String tempTableName;
    public final ArrayList columns = new ArrayList();
    public final ArrayList addedColumns = new ArrayList();
    public final ArrayList insertedColumns = new ArrayList();
    public final ArrayList droppedColumns = new ArrayList();
    public final ArrayList foreignKeys = new ArrayList();

    /**
     * Returns null for an empty list instead of throwing.
     */
    public final ColumnDef getLastColumn() {
        if (this.columns.isEmpty()) {
            return null;
        }

        ArrayList arrayList = this.columns;
        return (ColumnDef) arrayList.get(arrayList.size() - 1);
    }
}
