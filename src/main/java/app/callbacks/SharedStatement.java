/*
 * Lends one compiled SQL statement to one caller at a time, and compiles a throwaway copy for any
 * caller who arrives while it is lent; a subclass supplies the SQL text. Every acquire must be
 * paired with a release.
 */
package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatement {
    public final RoomDatabase mDatabase;
    public volatile SupportSQLiteStatement mStmt;
    public final AtomicBoolean mLock = new AtomicBoolean(false);

    public SharedStatement(RoomDatabase database) {
        mDatabase = database;
    }

    public abstract String sql();

    // Reuses the cached statement unless another caller holds it.
    public final SupportSQLiteStatement acquire() {
        mDatabase.assertNotMainThread();
        SupportSQLiteStatement statement;
        if (mLock.compareAndSet(false, true)) {
            if (mStmt == null) {
                mStmt = create();
            }
            statement = mStmt;
        } else {
            statement = create();
        }
        return statement;
    }

    public final SupportSQLiteStatement create() {
        String sql = sql();
        RoomDatabase database = mDatabase;
        database.assertNotMainThread();
        // Compiling is refused on the main thread and while a suspending transaction is open.
        database.assertNotSuspendingTransaction();
        return database.getOpenHelper().getWritableDatabase().compileStatement(sql);
    }

    public final void release(SupportSQLiteStatement statement) {
        // Only releasing the cached statement clears the lock, and a throwaway copy leaves it as
        // is. If release is skipped, the lock stays set and every later acquire compiles a new
        // statement.
        if (statement == mStmt) {
            mLock.set(false);
        }
    }
}
