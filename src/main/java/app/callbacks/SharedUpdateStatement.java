/*
 * Runs a shared UPDATE or DELETE for one bound value and returns how many rows it changed.
 */
package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedUpdateStatement extends SharedStatement {

    public SharedUpdateStatement(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, Object value);

    public final int executeUpdate(Object value){
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, value);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
