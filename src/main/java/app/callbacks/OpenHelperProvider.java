/*
 * Exposes the SupportSQLiteOpenHelper that an object uses or wraps.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    SupportSQLiteOpenHelper getOpenHelper();
}
