/*
 * Rebuilds a table through a MigrationTransaction: creates tableName with the given columns,
 * copies rows from newTableName, drops newTableName and renames tableName to it, so the data ends
 * up under newTableName with the new schema.
 */
package app.database.migration;

import java.util.function.Consumer;

import java.util.List;

public final class TableRebuildMigration implements Consumer {
    public final List columns;
    public final String newTableName;
    public final List selectColumns;
    public final String tableName;
    public final List copyColumns;

    public TableRebuildMigration(String tableName, List columns, String newTableName, List copyColumns, List selectColumns) {
        this.tableName = tableName;
        this.columns = columns;
        this.newTableName = newTableName;
        this.copyColumns = copyColumns;
        this.selectColumns = selectColumns;
    }

    @Override
    public final void accept(Object value) {
        String tableName = this.tableName;
        List columns = this.columns;
        String newTableName = this.newTableName;
        List copyColumns = this.copyColumns;
        List selectColumns = this.selectColumns;
        MigrationTransaction migrationTransaction = (MigrationTransaction) value;
        migrationTransaction.createTable(tableName, columns);
        // Both lists map each ColumnDef to its name; copyColumns feed the SELECT and selectColumns
        // name the INSERT targets, matched by position, so both need the same length and order.
        String copiedColumns = migrationTransaction.joinColumns(copyColumns, column -> ((ColumnDef) column).name);
        String insertedColumns = migrationTransaction.joinColumns(selectColumns, column -> ((ColumnDef) column).name);
        migrationTransaction.database.execSQL("INSERT INTO " + tableName + " (" + insertedColumns + ") SELECT " + copiedColumns + " FROM " + newTableName);
        // The drop has to come before the rename, which would otherwise hit an existing table
        // name.
        migrationTransaction.dropTable(newTableName);
        migrationTransaction.database.execSQL("ALTER TABLE " + tableName + " RENAME TO " + newTableName);
    }
}
