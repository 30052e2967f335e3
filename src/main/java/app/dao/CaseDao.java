/*
 * Reads the CasesTable content URI as CaseEntity records and answers queries over it: the distinct
 * group ids of non-deleted cases, the cases whose changes_state differs from 2, and counts of
 * assigned open cases and of closed cases. Each method wraps a QueryBuilder in nested filter
 * objects, innermost condition first, then runs the built query through the inherited query and
 * read helpers.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.data.tables.CasesTable;
import app.collection.CaseList;
import app.model2.CaseEntity;
import app.query.CloseClause;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.NotEqualFilter;
import app.query.SelectClause;
import app.query.ValueFilter;
import app.query.WhereClause;
import app.query.QueryBuilder;

public final class CaseDao extends app.data.dao.ItemStore {

  public CaseDao(Context c) {
    super(c);
  }

  @Override
  public final app.model2.BaseRecord mapCursor(Cursor c) {
    return new CaseEntity(c);
  }

  @Override
  public final Uri getContentUri() {
    return CasesTable.contentUri;
  }

  /**
   * Only non-null values are added, so each distinct non-null group id appears once and the list
   * is empty when no row matches; the try block closes the cursor after the loop.
   */
  public final List<String> listGroupIds() {
    var groups = new ArrayList<String>();
    var s = new QueryBuilder(12)
      .select("DISTINCT group_id")
      .fromTable(CasesTable.contentUri);
    var query = new ValueFilter(
      /* deleted = 0 */
      new ColumnFilter(s,"deleted"),
      "0"
    ).build();

    // The projection holds a single expression, so its value is always at column 0.
    int aggregateZeroIndex = 0;
    try (var e = query(query)) {
      while (e.moveToNext()) {
        if (!e.isNull(aggregateZeroIndex)) {
          groups.add(e.getString(aggregateZeroIndex));
        }
      }
    }
    return groups;
  }

  public final CaseList<CaseEntity> findChanged() {
    var l = SourceType.queryOf(12)
      .fromTable(CasesTable.contentUri);

    // String.valueOf(2) binds the text "2", so a row with changes_state 0 or 1 is returned and a
    // row with 2 is not.
    var query = new ValueFilter(
      /* changes_state != 2 */
      new NotEqualFilter(new ColumnFilter(l,"changes_state")),String.valueOf(2)
    ).build();

    return readAll(query(query));
  }

  /**
   * The same uid is bound twice inside one grouped clause, once for assignee_id and once for
   * user_id; status must differ from "closed" and deleted must be "0". COUNT(version) skips rows
   * whose version is null, so those rows are not counted.
   */
  public final int countAssigned(String uid) {
    // Count the matching rows by their version column.
    var s = new QueryBuilder(12)
      .select("COUNT(version)")
      .fromTable(CasesTable.contentUri);

    var query = new ValueFilter(
      /* deleted = 0 */
      new ColumnFilter(
        new GroupClause(
          /* status != closed */
          new ValueFilter(
            new NotEqualFilter(
              new ColumnFilter(
                new GroupClause(
                  /* grouped: assignee_id = ?, user_id = ? */
                  new CloseClause(
                    new ValueFilter(
                      new ColumnFilter(
                        new WhereClause(
                          new ValueFilter(
                            new ColumnFilter(
                              new SelectClause(s),
                              "assignee_id"
                            ),
                            uid
                          )
                        ),
                        "user_id"
                      ),
                      uid
                    )
                  )
                ),
                "status"
              )
            ),
            "closed"
          )
        ),
        "deleted"
      ),
      "0"
    ).build();
    var c = query(query);

    return readInt(c);
  }

  /**
   * Counts non-deleted rows whose status is "closed"; the count cursor is handed to readInt for
   * the returned int.
   */
  public final int countClosed() {
    // Count the matching rows by their version column.
    var s = new QueryBuilder(12)
      .select("COUNT(version)")
      .fromTable(CasesTable.contentUri);

    var query = new ValueFilter(
      /* deleted = 0 */
      new ColumnFilter(
        new GroupClause(
          /* status = closed */
          new ValueFilter(
            new ColumnFilter((s),"status"),
            "closed"
          )
        ),
        "deleted"
      ),
      "0"
    ).build();

    var c = query(query);
    return readInt(c);
  }
}
