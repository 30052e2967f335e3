package app.migrations;

import android.database.sqlite.SQLiteDatabase;

import query.SelectorBase;

/**
 * A table-change chain that can be run against a database.
 */
public abstract class Migration extends SelectorBase {
    public Migration(SelectorBase parent) {
        super(parent);
    }

    public abstract Migration migrate(SQLiteDatabase database);
}
