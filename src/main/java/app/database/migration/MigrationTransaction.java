package app.database.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Runs migration steps inside a database transaction and keeps a log of the transaction.
 * Offers creating and dropping tables.
 */
public final class MigrationTransaction {

    /**
     * This logs only the transaction framing. createTable and dropTable run their SQL without
     * appending it here.
     */
    public StringBuilder sql = new StringBuilder();
    public SQLiteDatabase database;

    public MigrationTransaction(SQLiteDatabase database) {
        // Define the database and write the initial step.
        this.database = database;
        sql.append("BEGIN TRANSACTION\n");
    }

    /**
     * The step's exceptions never reach the caller. They are logged and the transaction is rolled
     * back, so a failed step looks like a completed call.
     */
    public static void runInTransaction(SQLiteDatabase database, java.util.function.Consumer<MigrationTransaction> migrationTransaction) {
        database.beginTransaction();
        MigrationTransaction transaction = new MigrationTransaction(database);

        try {
            migrationTransaction.accept(transaction);
            // This must come before endTransaction, because without the success mark
            // endTransaction rolls everything back.
            transaction.database.setTransactionSuccessful();
            transaction.database.endTransaction();

            // Record the commit in the log.
            transaction.sql.append("COMMIT\n");
            Log.d("Transaction", transaction.sql.toString());

        } catch (Exception exception) {

            // Properly end the transaction.
            transaction.database.endTransaction();
            // endTransaction ran without setTransactionSuccessful, so the work was rolled back.
            transaction.sql.append("ROLLBACK\n");
            Log.e("Transaction", "Failed to complete transaction", exception);
        }
    }

    /**
     * Takes a CREATE TABLE operation by passing in the table's name and the columns
     * that will be created along with it during the operation.
     *
     * @param tableName   the table's name
     * @param createDraft the columns to be created
     * @return this transaction
     */
    public final MigrationTransaction createTable(String tableName, List<ColumnDef> createDraft) {
        // The column definitions are separated by a single comma and no spaces.
        String completeSQL = "CREATE TABLE " + tableName + " (" +
                joinColumns(createDraft, column -> column.toString()) + ")";

        // The definitions "id INTEGER" and "name TEXT" give CREATE TABLE t (id INTEGER,name TEXT).
        // An empty list gives "()", which SQLite rejects.
        database.execSQL(completeSQL);
        return this;
    }

    public final MigrationTransaction dropTable(String tableName) {
        // DROP TABLE [tableName]
        String removeDraft = "DROP TABLE " + tableName;

        database.execSQL(removeDraft);
        return this;
    }

    public final String joinColumns(Iterable iterable, java.util.function.Function mapper) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = iterable.iterator();
        String item;
        // An empty iterable gives an empty string, and a single element gives no comma.
        if (iterator.hasNext()) {
            item = (String) mapper.apply(iterator.next());

            builder.append(item);
            while (iterator.hasNext()) {
                builder.append(",");
                item = (String) mapper.apply(iterator.next());
                builder.append(item);
            }
        }

        // Build the column content by separating it with commas without spaces.
        return builder.toString();
    }
}
