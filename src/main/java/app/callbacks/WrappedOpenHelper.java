/*
 * Fronts another SupportSQLiteOpenHelper held in delegate. The database name and the
 * write-ahead-logging setting pass straight through to it, reads go through the same path as
 * writes, and close goes to the held connection. getOpenHelper exposes the delegate itself.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public abstract class WrappedOpenHelper implements SupportSQLiteOpenHelper, OpenHelperProvider {
    public SupportSQLiteOpenHelper delegate;
    public ConnectionStub connection;

    public abstract static class ConnectionStub implements SupportSQLiteDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }

    public abstract static class SqlStatement implements SupportSQLiteStatement {
        public String sql;
        /**
         * Positional arguments kept in order; StatementRunner binds element i at parameter i + 1.
         */
        public ArrayList<Object> bindArgs;
    }

    @Override
    public final SupportSQLiteOpenHelper getOpenHelper() {
        return delegate;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        Objects.requireNonNull(connection);
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    @Override
    public final String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public final void close() {
        try {
            connection.close();
        } catch (Throwable th) {
            // Any throwable from close leaves as it is, checked or not, without being wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so close
        // needs no throws clause. The throw at the call site only satisfies flow analysis, since
        // this method never returns.
        throw (T) thrown;
    }
}
