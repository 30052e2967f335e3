package app.database.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.migrations.Migration;

import query.SelectorBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Migration that applies the column changes collected in a {@link TableChanges} to a table,
 * either through a single transaction step or by rebuilding the table.
 */
public abstract class TableRebuilder extends Migration {

    public TableRebuilder(SelectorBase migration) {
        super(migration);
    }

    /**
     * The order matters. Changes are validated before any query runs, then the live schema is
     * read, and only then is one of three transaction paths chosen. Exceptions thrown here
     * propagate, but a failing transaction step is only logged and rolled back by
     * runInTransaction, so migrate still returns normally.
     */
    @Override
    public final Migration migrate(SQLiteDatabase database) {
        // Pass back the table changes that should be accomplished.
        TableChanges changes = apply(new TableChanges());

        // Gather up the added and inserted columns
        List<ColumnDef> allColumns = new ArrayList<>(changes.addedColumns);
        // Added columns come first, then inserted ones, and the duplicate check below runs over
        // both lists together.
        allColumns.addAll(changes.insertedColumns);

        // Run through the columns and throw an exception if a column was trying to be added and dropped.
        for (ColumnDef column1 : allColumns) {
            for (ColumnDef column2 : allColumns) {
                // Two distinct entries with the same name abort the migration before the database
                // is touched, whether both are added, both inserted or one of each. An entry is
                // never compared with itself.
                if (column1 != column2 && column1.name.equals(column2.name)) {
                    throw new SchemaException("Unable to simultaneous remove and add column " + column1.name);
                }
            }
        }

        // Foreign keys together with column changes always fail here
        for (ForeignKey foreignKey : (List<ForeignKey>) changes.foreignKeys) {
            Iterator<ColumnDef> columnIterator = allColumns.iterator();
            if (columnIterator.hasNext()) {
                ColumnDef column = columnIterator.next();
                Objects.requireNonNull(foreignKey);
                String columnName = column.name;
                throw new NullPointerException();
            }
        }

        // Is there anything to change at all?
        boolean shouldPerformTableRebuild = !(changes.addedColumns.isEmpty() && changes.foreignKeys.isEmpty()
                && changes.insertedColumns.isEmpty() && changes.droppedColumns.isEmpty());

        if (shouldPerformTableRebuild) {

            // Local copies of the collected changes.
            String tableName = changes.tableName;
            String tempTableName = changes.tempTableName;
            List<ColumnDef> addedColumns = changes.addedColumns;
            List<ForeignKey> foreignKeys = changes.foreignKeys;
            List<ColumnDef> insertedColumns = changes.insertedColumns;
            List droppedColumns = changes.droppedColumns;

            // Reads the current column layout of the table
            String retrieveCurrentInfoQuery = "PRAGMA table_info(" + tableName + ")";

            // List of column we'll be grabbing from the database cursor
            List<ColumnDef> tableInfoColumns;

            try (Cursor currentInfoCursor = database.rawQuery(retrieveCurrentInfoQuery, null)) {

                // Get the number of columns available in the database table
                int numColumns = currentInfoCursor.getCount();

                // Initialize the total number of columns available for this table
                tableInfoColumns = new ArrayList<>(numColumns);

                // Index of the name field.
                int nameStatement = currentInfoCursor.getColumnIndexOrThrow("name");

                // Index of the type field.
                int typeStatement = currentInfoCursor.getColumnIndexOrThrow("type");

                // Index of the not-null field.
                int notNullStatement = currentInfoCursor.getColumnIndexOrThrow("notnull");

                // Index of the default value field.
                int dfltValueStatement = currentInfoCursor.getColumnIndexOrThrow("dflt_value");

                // Index of the primary key field.
                int pkStatement = currentInfoCursor.getColumnIndexOrThrow("pk");

                // Finds out whether the table was created with AUTOINCREMENT
                String autoincrementQuery = "SELECT \"is-autoincrement\" FROM sqlite_master WHERE tbl_name=\"" + tableName + "\" AND sql LIKE \"%AUTOINCREMENT%\"";

                // The flag applies to the whole table. If any sqlite_master row for this table has
                // AUTOINCREMENT in its SQL, every primary key column gets it. Only the row count
                // matters, never the selected value.
                boolean isAutoincrement = false;

                Cursor autoincrementCursor = database.rawQuery(autoincrementQuery, null);
                if (autoincrementCursor != null) {

                    // Close the cursor when finished
                    try (Cursor cursor = autoincrementCursor) {
                        isAutoincrement = cursor.getCount() > 0;
                    }
                }

                // Loop through the current columns and create a ColumnDef for each
                while (currentInfoCursor.moveToNext()) {

                    // Get the current column name from the cursor
                    String columnName = currentInfoCursor.getString(nameStatement);

                    // Get the current column type from the cursor
                    String columnType = currentInfoCursor.getString(typeStatement);

                    // The column will persist NULL values if true
                    boolean columnIsNullable = currentInfoCursor.getInt(notNullStatement) == 0;

                    // Is the column part of the primary key?
                    boolean columnIsPrimaryKey = currentInfoCursor.getInt(pkStatement) != 0;

                    // The default value is read according to the column type
                    String defaultValueAsString;

                    // Only the exact declared spellings TEXT, DATETIME and INTEGER are accepted.
                    // Any other type, lowercase spellings included, throws, and the try block
                    // still closes the cursor.
                    switch (columnType) {
                        case "TEXT":
                            // dflt_value holds the default's SQL text, so a quoted literal keeps
                            // its quotes.
                            defaultValueAsString = currentInfoCursor.getString(dfltValueStatement);
                            break;

                        case "DATETIME":
                            // DATETIME reads a long and INTEGER reads an int, and both become
                            // decimal text, so a default of 5 becomes "5".
                            defaultValueAsString = currentInfoCursor.isNull(dfltValueStatement) ? null
                                    : String.valueOf(currentInfoCursor.getLong(dfltValueStatement));
                            break;

                        case "INTEGER":
                            defaultValueAsString = currentInfoCursor.isNull(dfltValueStatement) ? null
                                    : String.valueOf(currentInfoCursor.getInt(dfltValueStatement));
                            break;

                        default:
                            throw new UnsupportedOperationException("Type \"" + columnType + "\" is not supported");
                    }

                    // No constraint by default.
                    String constraint = "";

                    // Apply the primary key constraint
                    if (columnIsPrimaryKey) {

                        // A NOT NULL key in an AUTOINCREMENT table gets "PRIMARY KEY AUTOINCREMENT
                        // NOT NULL". A nullable key keeps the trailing space, giving "PRIMARY KEY
                        // ".
                        constraint = "PRIMARY KEY ";

                        // Are primary keys supposed to generate automatically?
                        if (isAutoincrement) {

                            constraint = "PRIMARY KEY AUTOINCREMENT ";
                        }
                    }

                    // Append "NOT NULL" to the constraint argument
                    if (!columnIsNullable) {

                        constraint += "NOT NULL";
                    }

                    ColumnDef columnDef = new ColumnDef(
                            columnName, // column's name
                            columnType, // column's data type
                            constraint, // column constraint
                            defaultValueAsString // default value as a string
                    );

                    // Add the ColumnDef to the ArrayList of columns
                    tableInfoColumns.add(columnDef);
                }
            }

            // Only inserted columns can be applied without rebuilding the table
            if (!addedColumns.isEmpty() || !foreignKeys.isEmpty() || !droppedColumns.isEmpty() || insertedColumns.isEmpty()) {

                // Names of the added columns
                List<String> addedColumnsTable = addedColumns.stream()
                        .map(column -> column.name).collect(Collectors.toList());

                // Names taken from the dropped columns
                List<String> droppedColumnsTable = (List<String>) droppedColumns.stream()
                        .map(column -> ((ColumnDef) column).name).collect(Collectors.toList());

                // Loop through and attempt to remove elements based on the addedColumnsTable
                Iterator<ColumnDef> columnDefIterator = tableInfoColumns.iterator();
                // Current columns that share a name with an added column are removed from
                // tableInfoColumns itself. Both the copies and the old column list handed to
                // TableRebuildMigration therefore lack them.
                while (columnDefIterator.hasNext()) {
                    ColumnDef columnDef = columnDefIterator.next();
                    if (addedColumnsTable.contains(columnDef.name)) {
                        columnDefIterator.remove();
                    }
                }

                // Current columns filtered by the dropped column names
                List<ColumnDef> filteredColumns = tableInfoColumns.stream()
                        .filter(column -> droppedColumnsTable.contains(column.name)).collect(Collectors.toList());

                // We'll be copying over these columns
                ArrayList<ColumnDef> columnsToCopy = new ArrayList<>(tableInfoColumns.size());
                // Each entry is a new ColumnDef built from its original, so clearing a name in the
                // loop below leaves tableInfoColumns unchanged.
                copyColumns(columnsToCopy, tableInfoColumns);

                for (ColumnDef columnDef : columnsToCopy) {
                    Iterator<ForeignKey> foreignKeyIterator = foreignKeys.iterator();
                    boolean shouldBreak = false;

                    while (foreignKeyIterator.hasNext() && !shouldBreak) {
                        ForeignKey fkToDrop = foreignKeyIterator.next();
                        String columnName = columnDef.name;
                        Objects.requireNonNull(fkToDrop);

                        // Compares with a null name, so no column is ever cleared here
                        if (columnName.equals(null)) {

                            // Clear out the column in the list
                            columnDef.name = null;

                            // Remove the foreign key from the list of keys
                            foreignKeyIterator.remove();

                            // Stop checking the foreign keys for this column
                            shouldBreak = true;
                        }
                    }
                }

                // The columns of the rebuilt table
                List<ColumnDef> columnsToCreate = new ArrayList<>(columnsToCopy.size());

                // Copy the columns over
                copyColumns(columnsToCreate, columnsToCopy);

                // Add newly inserted columns
                columnsToCreate.addAll(insertedColumns);

                // Add the filtered columns
                columnsToCreate.addAll(filteredColumns);

                // Pass the new columns to the database
                MigrationTransaction.runInTransaction(database, new TableRebuildMigration(
                        tempTableName,
                        columnsToCreate,
                        tableName,
                        tableInfoColumns,
                        columnsToCopy
                ));

            } else if (!insertedColumns.isEmpty()) {
                // This branch is reached only when inserted columns are the sole change. They are
                // applied with AlterTableStep and no rows are copied.
                // ConsumerAdapter kind 0 is this step; it stays out of the build, so the step is written here.
                MigrationTransaction.runInTransaction(database, transaction -> {
                    for (ColumnDef columnDef : insertedColumns) {
                        transaction.database.execSQL("ALTER TABLE " + tableName + " ADD " + columnDef.toString());
                    }
                });
            }
        } else {
            // This branch is reached only when all four change lists are empty.
            MigrationTransaction.runInTransaction(database, transaction -> transaction.createTable(changes.tableName, changes.columns));
        }

        return this;
    }

    // Adds a copy of every column of from to the list to.
    public final void copyColumns(List<ColumnDef> to, List<ColumnDef> from) {
        for (ColumnDef column : from) {
            to.add(new ColumnDef(column));
        }
    }
}
