/*
 * Binds the DocumentShareTable content URI to ExportRequestRecord rows, so the inherited ItemStore
 * operations read that table as those records.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ItemStore;
import app.data.tables.DocumentShareTable;
import app.model2.BaseRecord;
import app.model2.ExportRequestRecord;

public final class NoteDao extends ItemStore {

  public NoteDao(Context c) {
    super(c);
  }

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new ExportRequestRecord(c);
  }

  @Override
  public final Uri getContentUri() {
    return DocumentShareTable.contentUri;
  }
}
