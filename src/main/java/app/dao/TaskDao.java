/*
 * Binds the DocumentCopyTable content URI to DraftRecord rows, so the inherited ItemStore
 * operations read that table as those records.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ItemStore;
import app.data.tables.DocumentCopyTable;
import app.model2.BaseRecord;
import app.model2.DraftRecord;

public final class TaskDao extends ItemStore {

  public TaskDao(Context c) {
    super(c);
  }

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new DraftRecord(c);
  }

  @Override
  public final Uri getContentUri() {
    return DocumentCopyTable.contentUri;
  }
}
