/*
 * Hooks receiving an SQLite database when it is created or opened.
 */
package app.database2;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {
    void onCreate(SQLiteDatabase sqLiteDatabase);

    void onOpen(SQLiteDatabase sqLiteDatabase);
}
