/*
 * Opens the app's SQLite database at schema version 89 and brings stored files at other versions
 * to that version. A file older than version 61 has its cached app data wiped and execute run for
 * each of its tables, and is then rebuilt by createTables. createTables runs a TempRenameMigration
 * with the column list for each table, then adds the views. From version 61 up, each version runs
 * one TileMigrations step, through onOpen going up and onCreate going down. Every upgrade ends by
 * dropping five views and calling createViews again.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.database.migration.TempRenameMigration;
import app.database.view.ExpandedCaseView;
import app.database.view.ExpandedDraftView;
import app.database.view.WelriNiaView;
import app.database.view.ExpandedNotificationView;
import app.database.view.ExpandedTaskView;
import migrations.TileMigrations;
import app.data.tables.AssetsTable;
import app.data.tables.BrataTraTable;
import app.data.tables.CasesTable;
import app.data.tables.ColorsTable;
import app.data.tables.DocumentCopyTable;
import app.data.tables.DocumentShareTable;
import app.data.tables.DocumentTable;
import app.data.tables.DraftTable;
import app.data.tables.FileRelationsTable;
import app.data.tables.FilesTable;
import app.data.tables.FilesTable2;
import app.data.tables.FormTable2;
import app.data.tables.FormVersionTable;
import app.data.tables.GroupMembersTable;
import app.data.tables.GroupRelationsTable;
import app.data.tables.GroupsTable;
import app.data.tables.IconTable;
import app.data.tables.LastUpdatedTable;
import app.data.tables.ListHashesTable;
import app.data.tables.NotificationsTable;
import app.data.tables.OrganizationTable;
import app.data.tables.TasksTable;
import app.data.tables.UserTable;
import app.startup.InspectApplication;
import appdata.AppDataManager;

public final class InspectDatabase extends SQLiteOpenHelper {

    public static final int FLAG_NONE = 0;

    public InspectDatabase(Context context) {
        // A null cursor factory makes SQLiteOpenHelper use its default. When the stored version is
        // below 89, SQLiteOpenHelper calls onUpgrade on open; when it is above, it calls
        // onDowngrade.
        super(context, "inspect4all_new", null, 89);
    }

    /**
     * Builds each table from the column lists in the app.data.tables classes, then the views;
     * onUpgrade calls it after the old tables have been processed.
     */
    public final void createTables(SQLiteDatabase database) {
        // Turns on SQLite foreign key enforcement for this connection before any table is built,
        // so any foreign key constraints in the column lists apply from here on.
        database.execSQL("PRAGMA foreign_keys = ON");
        // Most tables also get withVersionedColumns; document, organization, user, list_hashes,
        // icon, form and files_v3 get only their listed columns. Tables are migrated in the order
        // written here.
        new TempRenameMigration("assets")
                .withVersionedColumns()
                .withColumns(AssetsTable.columns)
                .migrate(database);
        new TempRenameMigration("colors")
                .withVersionedColumns()
                .withColumns(ColorsTable.columns)
                .migrate(database);
        new TempRenameMigration("draft")
                .withVersionedColumns()
                .withColumns(DraftTable.columns)
                .migrate(database);
        new TempRenameMigration("document")
                .withColumns(DocumentTable.columns)
                .migrate(database);
        new TempRenameMigration("form_version")
                .withVersionedColumns()
                .withColumns(FormVersionTable.columns)
                .migrate(database);
        new TempRenameMigration("last_updated")
                .withVersionedColumns()
                .withColumns(LastUpdatedTable.columns)
                .migrate(database);
        new TempRenameMigration("organization")
                .withColumns(OrganizationTable.columns)
                .migrate(database);
        new TempRenameMigration("user")
                .withColumns(UserTable.columns)
                .migrate(database);
        new TempRenameMigration("document_share")
                .withVersionedColumns()
                .withColumns(DocumentShareTable.columns)
                .migrate(database);
        new TempRenameMigration("document_copy")
                .withVersionedColumns()
                .withColumns(DocumentCopyTable.columns)
                .migrate(database);
        new TempRenameMigration("tasks")
                .withVersionedColumns()
                .withColumns(TasksTable.columns)
                .migrate(database);
        new TempRenameMigration("notifications")
                .withVersionedColumns()
                .withColumns(NotificationsTable.columns)
                .migrate(database);
        new TempRenameMigration("cases")
                .withVersionedColumns()
                .withColumns(CasesTable.columns)
                .migrate(database);
        new TempRenameMigration("case_notes")
                .withVersionedColumns()
                .withColumns(BrataTraTable.columns)
                .migrate(database);
        new TempRenameMigration("groups")
                .withVersionedColumns()
                .withColumns(GroupsTable.columns)
                .migrate(database);
        new TempRenameMigration("group_relations")
                .withVersionedColumns()
                .withColumns(GroupRelationsTable.columns)
                .migrate(database);
        new TempRenameMigration("group_members")
                .withVersionedColumns()
                .withColumns(GroupMembersTable.columns)
                .migrate(database);
        new TempRenameMigration("files")
                .withVersionedColumns()
                .withColumns(FilesTable.columns)
                .migrate(database);
        new TempRenameMigration("file_relations")
                .withVersionedColumns()
                .withColumns(FileRelationsTable.columns)
                .migrate(database);
        new TempRenameMigration("list_hashes")
                .withColumns(ListHashesTable.columns)
                .migrate(database);
        new TempRenameMigration("icon")
                .withColumns(IconTable.columns)
                .migrate(database);
        // form and files_v3 take their columns from FormTable2 and FilesTable2, whereas the files
        // table above uses FilesTable.
        new TempRenameMigration("form")
                .withColumns(FormTable2.columns)
                .migrate(database);
        new TempRenameMigration("files_v3")
                .withColumns(FilesTable2.columns)
                .migrate(database);

        // Views come last, once every table they may select from has been built.
        createViews(database);
        Log.d("Database", "Created all tables");
    }

    /**
     * Runs the CREATE statement held by each view class; onUpgrade drops the five views by name
     * before calling this again.
     */
    public final void createViews(SQLiteDatabase database) {
        database.execSQL(WelriNiaView.createSql);
        database.execSQL(ExpandedDraftView.createSql);
        database.execSQL(ExpandedTaskView.createSql);
        database.execSQL(ExpandedNotificationView.createSql);
        database.execSQL(ExpandedCaseView.createSql);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d("Database", "Starting database migration");
        // Here difference is negative. From 89 to 87: difference is -2, i starts at 89 - 62 = 27
        // and stops at -2 + 89 - 61 = 26, so STEPS[27] then STEPS[26] run, logged as 89 to 88 and
        // 88 to 87.
        int difference = newVersion - oldVersion;
        // Migration steps are indexed from version 61; step i goes from version i + 61 to i + 62
        for (int i = oldVersion - 61 - 1; i >= difference + oldVersion - 61; i--) {
            Log.d("Database", "Migrating from " + (i + 61 + 1) + " to " + (i + 61));
            TileMigrations.STEPS[i].onCreate(database);
        }
        Log.d("Database", "Stopping database migration");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // STEPS index 0 stands for version 61, so no step exists to start from below it, and the
        // database is rebuilt instead.
        if (oldVersion < 61) {
            Log.d("Database", "Old database is below our supported base, clearing and rebuilding");
            // Uses the application-wide instance for a Context, because this method receives none
            // of its own.
            AppDataManager.clearCache(InspectApplication.instance.getApplicationContext());
            AppDataManager.createStorageDirectories(InspectApplication.instance.getApplicationContext());

            // Runs execute for each table, including form, which here comes right after document;
            // the log line below reports them as dropped, and createTables then builds them again.
            new TempRenameMigration("assets")
                    .execute(database);
            new TempRenameMigration("colors")
                    .execute(database);
            new TempRenameMigration("draft")
                    .execute(database);
            new TempRenameMigration("document")
                    .execute(database);
            new TempRenameMigration("form")
                    .execute(database);
            new TempRenameMigration("form_version")
                    .execute(database);
            new TempRenameMigration("last_updated")
                    .execute(database);
            new TempRenameMigration("organization")
                    .execute(database);
            new TempRenameMigration("user")
                    .execute(database);
            new TempRenameMigration("document_share")
                    .execute(database);
            new TempRenameMigration("document_copy")
                    .execute(database);
            new TempRenameMigration("tasks")
                    .execute(database);
            new TempRenameMigration("notifications")
                    .execute(database);
            new TempRenameMigration("cases")
                    .execute(database);
            new TempRenameMigration("case_notes")
                    .execute(database);
            new TempRenameMigration("groups")
                    .execute(database);
            new TempRenameMigration("group_relations")
                    .execute(database);
            new TempRenameMigration("group_members")
                    .execute(database);
            new TempRenameMigration("files")
                    .execute(database);
            new TempRenameMigration("file_relations")
                    .execute(database);
            new TempRenameMigration("list_hashes")
                    .execute(database);
            new TempRenameMigration("icon")
                    .execute(database);
            new TempRenameMigration("files_v3")
                    .execute(database);

            Log.d("Database", "Dropped all tables");
            createTables(database);
        } else {
            Log.d("Database", "Starting database migration");
            // From 87 to 89: difference is 2, and i runs from 26 while below 2 + 87 - 61 = 28, so
            // STEPS[26] takes 87 to 88 and STEPS[27] takes 88 to 89. STEPS needs an entry for each
            // index up to newVersion - 62, or ArrayIndexOutOfBoundsException is thrown.
            int difference = newVersion - oldVersion;
            for (int i = oldVersion - 61; i < difference + oldVersion - 61; i++) {
                Log.d("Database", "Migrating from " + (i + 61) + " to " +
                        (i + 61 + 1));
                TileMigrations.STEPS[i].onOpen(database);
            }
            Log.d("Database", "Stopping database migration");
        }

        // Both branches reach this point; dropping the five views by name lets createViews rebuild
        // them over the updated tables. After a rebuild below 61, this runs even though
        // createTables has already made the views once.
        database.execSQL("DROP VIEW IF EXISTS expanded_form");
        database.execSQL("DROP VIEW IF EXISTS expanded_draft");
        database.execSQL("DROP VIEW IF EXISTS expanded_task");
        database.execSQL("DROP VIEW IF EXISTS expanded_notification");
        database.execSQL("DROP VIEW IF EXISTS expanded_case");

        createViews(database);
    }
}
