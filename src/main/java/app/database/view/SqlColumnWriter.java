/*
 * Shared helper for the view builders that writes three "table.column AS column" entries at a
 * time, each followed by its own separator.
 */
package app.database.view;

public final class SqlColumnWriter {

    /**
     * Appends three table-qualified columns to the builder, each followed by its separator.
     */
    public static void appendColumns(String tableName, String field1, StringBuilder builder,
                                     String separator1, String field2, String column2String,
                                     String separator2, String field3, String field3String,
                                     String separator3) {
        // The arguments are (table, column) pairs at positions 1-2, 5-6 and 8-9. For example,
        // ("cases","_id",b,", ","cases","deleted",", ","cases","version",", ") appends "cases._id
        // AS _id, cases.deleted AS deleted, cases.version AS version, ".
        builder.append(SqlFragments.column(tableName, field1)).append(separator1)
                .append(SqlFragments.column(field2, column2String)).append(separator2)
                .append(SqlFragments.column(field3, field3String)).append(separator3);
    }
}
