/*
 * Reads rows of the BrataTraTable content URI through the ItemStore base and maps each cursor row
 * to a CaseNoteRecord. It also lists one case's rows by nesting a deleted filter inside a
 * case_uuid filter in a single built query.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import app.data.dao.ItemStore;
import app.data.tables.BrataTraTable;
import app.model2.BaseRecord;
import app.model2.CaseNoteRecord;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.ValueFilter;

public final class CaseChildDao extends ItemStore {

  public CaseChildDao(Context c) {
    super(c);
  }

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new CaseNoteRecord(c);
  }

  @Override
  public final Uri getContentUri() {
    return BrataTraTable.contentUri;
  }

  /**
   * The uid is bound as the case_uuid value, and the inner filter compares deleted with "0", so
   * rows with any other deleted value are left out.
   */
  public final List<CaseNoteRecord> listByCase(String uid) {
    var s = SourceType.queryOf(12)
      .fromTable(BrataTraTable.contentUri);

    var query = new ValueFilter(
      /* case_uuid = ? */
      new ColumnFilter(
        new GroupClause(
          /* deleted = 0 */
          new ValueFilter(
            new ColumnFilter(
              (s),
              "deleted"
            ),
            "0"
          )
        ),
        "case_uuid"
      ),
      uid
    ).build();

    var c = query(query);
    return readAll(c);
  }
}
