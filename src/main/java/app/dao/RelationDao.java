/*
 * Reads file relation rows from the FileRelationsTable content URI as AttachmentRecord objects on
 * top of ProviderDao. Lookups go either by file_id for a single record, or by relation_id plus a
 * source name, where the two public wrappers pass source 1 or 2 to findBySource.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.data.dao.ProviderDao;
import app.data.tables.FileRelationsTable;
import app.collection.CaseList;
import app.model2.AttachmentRecord;
import app.model2.BaseRecord;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.ValueFilter;

public final class RelationDao extends ProviderDao {

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new AttachmentRecord(c);
  }

  @Override
  public final Uri getContentUri() {
    return FileRelationsTable.contentUri;
  }

  public RelationDao(Context c) {
    super(c);
  }

  /**
   * Source 1 is matched as the name "Case" in the source column.
   */
  public final CaseList<AttachmentRecord> findSourceRelations(String uid) {
    return findBySource(uid, 1);
  }

  /**
   * Returns the record readOne reads from the cursor of non-deleted rows with this file_id.
   */
  public final AttachmentRecord findByFile(String uid) {
    var s = SourceType.queryOf(12)
      .fromTable(FileRelationsTable.contentUri);

    var query = new ValueFilter(
      /* deleted = 0 */
      new ColumnFilter(
        new GroupClause(
          /* file_id = ? */
          new ValueFilter(
            new ColumnFilter(
              (s),
              "file_id"
            ),
            uid
          )
        ),
        "deleted"
      ),
      "0"
    ).build();

    var c = query(query);
    return (AttachmentRecord) readOne(c);
  }

  /**
   * Source 2 is matched as the name "CaseNote".
   */
  public final CaseList<AttachmentRecord> findTargetRelations(String uid) {
    return findBySource(uid, 2);
  }

  /**
   * @param uid the relation id.
   * @param source the source type, stored by its name in the "source" column.
   * @return the non-deleted relations with that relation id and source.
   */
  public final CaseList findBySource(String uid, int source) {
    var s = SourceType.queryOf(12)
      .fromTable(FileRelationsTable.contentUri);

    // SourceType.toName throws NullPointerException for any source other than 1 or 2, before any
    // query runs. For source 2 the filter compares the source column with "CaseNote".
    var query = new ValueFilter(
      /* deleted = 0 */
      new ColumnFilter(
        new GroupClause(
          /* source = ? */
          new ValueFilter(
            new ColumnFilter(
              new GroupClause(
                /* relation_id = ? */
                new ValueFilter(
                  new ColumnFilter(
                    (s),
                    "relation_id"
                  ),
                  uid
                )
              ),
              "source"
            ),
            SourceType.toName(source)
          )
        ),
        "deleted"
      ),
      "0"
    ).build();
    var c = query(query);

    return readAll(c);
  }
}
