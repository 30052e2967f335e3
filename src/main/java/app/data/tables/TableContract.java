/*
 * Gathers the shared pieces of the table classes. It holds three arrays of leading column
 * definitions, a builder for a table's provider URI and a helper for SQL foreign-key clauses.
 */
package app.data.tables;

import android.net.Uri;
import android.provider.BaseColumns;

import app.database.migration.ColumnDef;

import com.ixtadex.inspect4all.common.database.provider.IncontrolContentProvider;

public abstract class TableContract implements BaseColumns {
    /**
     * Each of the three shared arrays starts with _ID as the autoincrement primary key, which
     * comes from BaseColumns, followed by a unique unique_identifier.
     */
    public static final ColumnDef[] baseColumns = {
            ColumnDef.create(_ID, null, 1, " PRIMARY KEY", " AUTOINCREMENT"),
            ColumnDef.create("unique_identifier", null, 2, " UNIQUE"),
    };

    public static final ColumnDef[] syncedColumns = {
            ColumnDef.create(_ID, null, 1, " PRIMARY KEY", " AUTOINCREMENT"),
            ColumnDef.create("unique_identifier", null, 2, " UNIQUE"),
            ColumnDef.create("deleted", null, 1),
            ColumnDef.create("date_last_updated", null, 2),
    };

    public static final ColumnDef[] versionedColumns = {
            ColumnDef.create(_ID, null, 1, " PRIMARY KEY", " AUTOINCREMENT"),
            ColumnDef.create("unique_identifier", null, 2, " UNIQUE"),
            ColumnDef.create("version", "0" /* default */, 1),
    };

    public static Uri buildUri(String tableName) {
        // Appends the table name as one encoded path segment to the provider's CONTENT_URI. For
        // example, "cases" yields CONTENT_URI followed by "/cases".
        return IncontrolContentProvider.CONTENT_URI.buildUpon().appendPath(tableName).build();
    }

    // SQL helpers

    public static String referenceClause(String tableName) {
        // For example, "files" gives " REFERENCES files(unique_identifier)". The leading space
        // lets the clause be appended to a column definition, and the target column is UNIQUE, as
        // SQLite requires of a foreign-key parent.
        return " REFERENCES " + tableName + "(unique_identifier)";
    }
}
