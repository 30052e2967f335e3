/*
 * Migrates the document table through TempRenameMigration in two steps: on creation a
 * ClassSelector built from that table and the client_state column runs its migration, and on every
 * open the client_state column is migrated with a value for the rows already there.
 */
package appdata;

import android.database.sqlite.SQLiteDatabase;

import app.database.migration.ClassSelector;
import app.database.migration.TempRenameMigration;
import app.database2.DatabaseCallback;

public final class ClientStateMigration implements DatabaseCallback
{

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        TempRenameMigration table = new TempRenameMigration("document");
        (new ClassSelector(table, "client_state")).migrate(database);
    }

    @Override
    public void onOpen(SQLiteDatabase database)
    {
        TempRenameMigration table = new TempRenameMigration("document");
        // Adds the column back with the default "1" for the rows already there.
        table.attrWithValue("client_state", String.valueOf(1)).migrate(database);
    }
}
