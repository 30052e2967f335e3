/*
 * Declares the file_relations table, which links a file_id to a relation_id with a source, a
 * category and an is_synced column, and its content URI.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class FileRelationsTable extends TableContract {

    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("file_id", null, 2),
            ColumnDef.create("relation_id", null, 2),
            ColumnDef.create("source", null, 2),
            ColumnDef.create("category", null, 2),
            ColumnDef.create("is_synced", null, 1)
    };


    //URIs
    public static final Uri contentUri = TableContract.buildUri("file_relations");

}
