/*
 * Binds the FilesTable content URI to FileEntry records, leaving every query to the ItemStore
 * base.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ItemStore;
import app.data.tables.FilesTable;
import app.model2.BaseRecord;
import app.model2.FileEntry;

public final class CaseNoteDao extends ItemStore {

  public CaseNoteDao(Context c) {
    super(c);
  }

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new FileEntry(c);
  }

  @Override
  public final Uri getContentUri() {
    return FilesTable.contentUri;
  }
}
