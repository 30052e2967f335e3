/*
 * Exposes InspectDatabase through a ContentProvider in which the last path segment of each URI
 * names the table to act on. Queries for form, document, organization or user run a prebuilt join
 * query from PATH_TO_QUERY; other names become a plain table query. Inserts, updates and deletes
 * write to the named table, then notify that URI and any view URIs tied to it, so cursors
 * registered on those URIs reload.
 */
package com.ixtadex.inspect4all.common.database.provider;

import app.database.view.ExpandedCaseView;
import app.database.view.ExpandedDraftView;
import app.database.view.ExpandedNotificationView;
import app.database.view.ExpandedTaskView;
import app.database.view.WelriNiaView;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;

import app.database.InspectDatabase;

import app.data.tables.DocumentTable;
import app.data.tables.FormTable2;
import app.data.tables.OrganizationTable;
import app.data.tables.UserTable;

public class IncontrolContentProvider extends ContentProvider {

    public final static Uri CONTENT_URI = Uri.parse("content://com.ixtadex.inspect4all.deopnameapp.provider");
    /**
     * Maps a last path segment to a prebuilt SELECT that replaces the plain table query for that
     * name; it is filled once in the static block below.
     */
    public static final HashMap<String, String> PATH_TO_QUERY = new HashMap<>();
    public InspectDatabase databaseHelper;

    static {
        PATH_TO_QUERY.put("form", FormTable2.joinQuery);
        PATH_TO_QUERY.put("document", DocumentTable.joinQuery);
        PATH_TO_QUERY.put("organization", OrganizationTable.joinQuery);
        PATH_TO_QUERY.put("user", UserTable.joinQuery);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the database itself is opened lazily by the
        // getReadable and getWritable calls.
        databaseHelper = new InspectDatabase(getContext());
        return true;
    }

    public final void notifyUriChanged(Uri uri) {
        ContentResolver contentResolver = null;
        Context context = getContext();
        if (context != null) {
            contentResolver = context.getContentResolver();
        }
        if (contentResolver == null) {
            return;
        }
        String id = uri.getLastPathSegment();
        // The URI must end in a path segment: a null id makes this String switch throw
        // NullPointerException.
        switch (id) {
            case "form":
                contentResolver.notifyChange(WelriNiaView.contentUri, null);
                break;
            // A draft change also refreshes WelriNiaView, as a form change does; names without a
            // case get only the table notification below.
            case "draft":
                contentResolver.notifyChange(ExpandedDraftView.contentUri, null);
                contentResolver.notifyChange(WelriNiaView.contentUri, null);
                break;
            case "tasks":
                contentResolver.notifyChange(ExpandedTaskView.contentUri, null);
                break;
            case "notifications":
                contentResolver.notifyChange(ExpandedNotificationView.contentUri, null);
                break;
            case "cases":
                contentResolver.notifyChange(ExpandedCaseView.contentUri, null);
                break;
        }
        // The table itself changed too, whatever views show it.
        contentResolver.notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the "rawSQL" method is handled: arg runs as one SQL statement on the writable
        // database, and the result is always null.
        if (method.equals("rawSQL")) {
            databaseHelper.getWritableDatabase().execSQL(arg);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Replaces any row with a conflicting key or inserts a new one. The returned row id is
        // appended to the URI, so row 17 in tasks yields .../tasks/17. On failure it throws, so no
        // notification is sent.
        long id = databaseHelper.getWritableDatabase().replaceOrThrow(
                uri.getLastPathSegment(),
                null,
                values
        );
        notifyUriChanged(uri);
        return Uri.parse(uri + "/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        String query;
        if (PATH_TO_QUERY.containsKey(uri.getLastPathSegment())) {
            query = PATH_TO_QUERY.get(uri.getLastPathSegment());
            // The selection is appended only when arguments exist, so a selection with no
            // selectionArgs is dropped and every row is returned.
            if (selectionArgs != null && selectionArgs.length > 0) { // No support for selections without selectionargs.
                query += " WHERE " + selection;
            }
            if (sortOrder != null && !sortOrder.isEmpty()) {
                query += " ORDER BY " + sortOrder;
            }
            // The selectionArgs bind to the ? placeholders; on this path, projection is ignored
            // and the join query's own columns are returned.
            cursor = databaseHelper.getReadableDatabase().rawQuery(query, selectionArgs);
        } else {
            cursor = databaseHelper.getReadableDatabase().query(
                    uri.getLastPathSegment(),
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
        }
        Context context = getContext();
        ContentResolver contentResolver = null;
        if (context != null) {
            contentResolver = context.getContentResolver();
        }
        // Registers the cursor on this URI, so the notifyChange calls in notifyUriChanged tell its
        // observers to reload.
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = databaseHelper.getWritableDatabase().update(
                uri.getLastPathSegment(),
                values,
                selection,
                selectionArgs
        );
        // Observers are notified only when at least one row actually changed, which avoids
        // needless reloads.
        if (updated > 0) {
            notifyUriChanged(uri);
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = databaseHelper.getWritableDatabase().delete(
                uri.getLastPathSegment(),
                selection,
                selectionArgs
        );
        // As with update, zero deleted rows sends no notification.
        if (deleted > 0) {
            notifyUriChanged(uri);
        }
        return deleted;
    }

    @Override
    public void shutdown() {
        // Closes the database helper before the base shutdown; databaseHelper is null if onCreate
        // never ran.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.shutdown();
    }
}
