package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

// A Selector that specifies what the temporary table's name will be.
public final class TempRenameMigration extends Selector {
    public final String tableName;

    public TempRenameMigration(String tableName) {
        super(null);
        this.tableName = tableName;
    }

    @Override
    public final TableChanges apply(TableChanges tableChangesIn) {
        super.apply(tableChangesIn);
        tableChangesIn.tableName = tableName;
        // A table named "forms" gets the temporary name "forms_temp_".
        tableChangesIn.tempTableName = tableName + "_temp_";

        return tableChangesIn;
    }

    /**
     * This runs in its own transaction, so a failed drop is logged and rolled back, not thrown.
     */
    public final void execute(SQLiteDatabase database) {
        // MultiCallback kind 0 does this step; it stays out of the build, so the step is written here.
        MigrationTransaction.runInTransaction(database, transaction -> transaction.dropTable(tableName));
    }
}
