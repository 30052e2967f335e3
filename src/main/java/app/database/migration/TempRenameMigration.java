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
    public final TableChanges describeChanges(TableChanges tableChangesIn) {
        super.describeChanges(tableChangesIn);
        tableChangesIn.tableName = tableName;
        // A table named "forms" gets the temporary name "forms_temp_".
        tableChangesIn.tempTableName = tableName + "_temp_";

        return tableChangesIn;
    }

    /**
     * This runs in its own transaction, so a failed drop is logged and rolled back, not thrown.
     */
    public final void execute(SQLiteDatabase database) {
        MigrationTransaction.runInTransaction(database, new MultiCallback(this, 0));
    }
}
