/*
 * Gathers the five parts of a content query as final fields, set once by the constructor, and
 * turns them into a CursorLoader on request. projection() and selectionArgs() hand back the stored
 * arrays themselves, and toLoader only calls createLoader, so each call builds a new CursorLoader
 * for the given context.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * A built query: the uri, projection, selection with its arguments and sort order that a
 * ContentResolver query or a CursorLoader takes.
 */
public final class Loader {
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;

    public Loader(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public String[] projection() {
        return projection;
    }

    public String[] selectionArgs() {
        return selectionArgs;
    }

    /**
     * The fields go to CursorLoader in its own argument order: uri, projection, selection,
     * arguments, sort order.
     */
    public androidx.loader.content.Loader<Cursor> createLoader(Context context) {
        return new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public androidx.loader.content.Loader<Cursor> toLoader(Context context) {
        return createLoader(context);
    }
}
