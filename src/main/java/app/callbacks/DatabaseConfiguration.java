/*
 * Carries the settings for opening a Room database: how to create the SQLite helper, the database
 * name and version, the migrations, and the executors for queries and transactions. Every field is
 * final and set once in the constructor.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class DatabaseConfiguration {
    public final SupportSQLiteOpenHelper.Factory openHelperFactory;
    public final Context context;
    public final String name;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final int version;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final boolean multiInstanceEnabled;
    public final List<Object> typeConverters;
    public final List<AutoMigrationSpec> autoMigrationSpecs;

    @SuppressLint("LambdaLast")
    public DatabaseConfiguration(
            Context context,
            String name,
            SupportSQLiteOpenHelper.Factory openHelperFactory,
            RoomDatabase.MigrationContainer migrationContainer,
            int version,
            Executor queryExecutor,
            Executor transactionExecutor) {
        this.openHelperFactory = openHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // This constructor never enables multi-instance mode and supplies no type converters or
        // auto-migration specs. The empty lists come from Collections.emptyList, so nothing can be
        // added to them.
        this.multiInstanceEnabled = false;
        this.typeConverters = Collections.emptyList();
        this.autoMigrationSpecs = Collections.emptyList();
    }
}
