/*
 * Shifts stored document timestamps each time the database is opened and does nothing on create.
 * It reads identifier and timestamp pairs in one query, then parses, adjusts and writes each one
 * back inside a single transaction.
 */
package appdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database2.DatabaseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class DocumentTimestampMigration implements DatabaseCallback
{

    /**
     * Moves the last-updated timestamp of every document back by one millisecond.
     */
    @Override
    public void onOpen(SQLiteDatabase database)
    {
        database.beginTransaction();
        Cursor cursor = null;

        try
        {
            cursor = database.query("document", new String[] { "date_last_updated", "unique_identifier" }, "", new String[0], "", "", "");
            // All rows are collected before the first update, so the cursor is fully read before
            // the table it walks is changed; a repeated identifier keeps only its last timestamp
            // and is updated once.
            HashMap lastUpdatedByIdentifier = new HashMap();

            while (cursor.moveToNext())
            {
                lastUpdatedByIdentifier.put(cursor.getString(cursor.getColumnIndex("unique_identifier")), cursor.getString(cursor.getColumnIndex("date_last_updated")));
            }

            Iterator iterator = lastUpdatedByIdentifier.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                // A value that doesn't match this pattern throws, which skips
                // setTransactionSuccessful, so endTransaction rolls back every update already made
                // in this pass.
                DateTime lastUpdated = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parseDateTime((String) entry.getValue());
                ContentValues values = new ContentValues();
                // For example a time ending in .000 becomes .999 of the previous second.
                values.put("date_last_updated", lastUpdated.minusMillis(1).toString());
                database.update("document", values, "unique_identifier = ?", new String[] { (String) entry.getKey() });
            }

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.e("Database", "Could not move the document timestamps", e);
        }
        finally
        {
            database.endTransaction();
            if (cursor != null)
            {
                cursor.close();
            }

        }

    }

    @Override
    public void onCreate(SQLiteDatabase database) { }
}
