package migrations;

import android.database.sqlite.SQLiteDatabase;

import app.database2.DatabaseCallback;

import appdata.ClientStateMigration;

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
            // sharing and the cases/groups/files tables (input.key.SchemaMigration 8, 9, 10 and
            // its default), not in the build yet.
            NONE, NONE, NONE, NONE,
            // 85 to 86: the document client_state.
            new ClientStateMigration(),
            // 86 to 89: the document timestamps, the document layout (AppDataManager) and the
            // organization features (app.flags.ViewHelper), not in the build yet.
            NONE, NONE, NONE,
    };
}
