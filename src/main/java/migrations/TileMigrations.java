package migrations;

import android.database.sqlite.SQLiteDatabase;

import app.database2.DatabaseCallback;
import app.flags.ViewHelper;

import appdata.AppDataManager;
import appdata.ClientStateMigration;
import appdata.DocumentTimestampMigration;

import input.key.SchemaMigration;

/**
 * The schema steps of InspectDatabase. Step i upgrades version i + 61 to i + 62 (onOpen) and
 * downgrades it back (onCreate). A version whose step the code does not hold changes nothing.
 */
public final class TileMigrations {
    public static final DatabaseCallback NONE = new DatabaseCallback() {
        @Override
        public void onCreate(SQLiteDatabase database) {
        }

        @Override
        public void onOpen(SQLiteDatabase database) {
        }
    };

    public static final DatabaseCallback[] STEPS = {
            NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE,
            NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE, NONE,
            // 81 to 85: the document form_id, the tasks/colors/organization rights, draft
            // sharing and the cases/groups/files tables.
            new SchemaMigration(8), new SchemaMigration(9), new SchemaMigration(10), new SchemaMigration(),
            // 85 to 86: the document client_state.
            new ClientStateMigration(),
            // 86 to 87: the document timestamps.
            new DocumentTimestampMigration(),
            // 87 to 88: the document layout.
            AppDataManager.INSTANCE,
            // 88 to 89: the organization features.
            ViewHelper.INSTANCE,
    };
}
