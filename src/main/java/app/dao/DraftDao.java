/*
 * Stores Draft records in the DraftTable content URI and keeps each draft's jsonFile content in a
 * JsonStorage file named by the draft's unique identifier. Every insert and update path runs
 * backupDraft first, which writes that content and leaves the identifier in jsonFile. Every delete
 * path runs clearBackup, which removes the file only when jsonFile equals the identifier. Inserts
 * also change status 2 to 3, and MarkDraftTask sets the locked flag off the main thread through
 * updateDraft.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Collection;
import java.util.List;

import app.data.dao.ItemStore;
import app.data.tables.DraftTable;
import app.database.task.BooleanCallback;
import app.collection.CaseList;
import app.model2.BaseRecord;
import app.model2.Draft;
import app.query.ColumnFilter;
import app.query.GroupClause;
import app.query.NotEqualFilter;
import app.query.ValueFilter;
import app.storage2.JsonStorage;

public final class DraftDao extends ItemStore {

  public DraftDao(Context c) {
    super(c);
  }

  /**
   * Clears the lock flag on every locked draft and saves them.
   */
  public final void unlockAll() {
    var l = SourceType.queryOf(12)
      .fromTable(DraftTable.contentUri);

    var r = new ValueFilter(
      /* locked != 0 */
      new NotEqualFilter(
        new ColumnFilter(l,"locked")
      ),
      "0"
    ).build();

    CaseList<Draft> data = readAll(query(r));
    // When no draft is locked, nothing is saved, and the log still reports 0.
    if (!data.isEmpty()) {
      var i = data.iterator();
      while (i.hasNext()) {
        i.next().locked = false;
      }
      // backupAll has already run here, so super.updateAll is called rather than this class's
      // updateAll, which would run the backup a second time.
      backupAll(data);
      super.updateAll(data);
    }
    Log.d("DraftDao", "Unlocked " + data.size() + " draft(s)");
  }

  @Override
  public final BaseRecord mapCursor(Cursor c) {
    return new Draft(c);
  }

  @Override
  public final Uri getContentUri() {
    return DraftTable.contentUri;
  }

  /**
   * Each insert and update path of this class calls this before the base method stores the record,
   * so the stored row holds the identifier in jsonFile.
   */
  public final void backupDraft(Draft part) {
    var backup = new JsonStorage(context);
    // Nothing happens when isStoredInFile() is true, or when the draft was listed without its
    // content (the setup sync does not expand drafts). Otherwise the content is written under the
    // identifier and the field is replaced by that identifier.
    if (!part.isStoredInFile() && part.jsonFile != null) {
      backup.writeText(part.uniqueIdentifier,part.jsonFile);
      part.jsonFile = part.uniqueIdentifier;
    }
  }

  /**
   * Writes the backup of each draft before the records are stored.
   */
  public final void backupAll(List<Draft> parts) {
    var i = parts.iterator();
    while (i.hasNext()) {
      backupDraft((Draft) i.next());
    }
  }

  /**
   * Runs two queries. ShareDao kind 1 reads the FormVersion rows whose form_uuid equals uid. Then
   * the drafts whose active_form_version_uuid is among those rows' ids are read.
   */
  public final CaseList<Draft> findByFormUuid(String uid) {
    var s = new ShareDao(context,1);
    var l = SourceType.queryOf(12)
      .fromTable(s.getContentUri());

    var r = new ValueFilter(
      /* form_uuid = ? */
      new ColumnFilter(
        l,
        "form_uuid"
      ),
      uid
    ).build();

    var all = s.readAll(s.query(r));

    l = SourceType.queryOf(12).fromTable(DraftTable.contentUri);
    r = new ColumnFilter(l, "active_form_version_uuid").inList(all.ids()).build();

    return readAll(query(r));
  }

  public final void clearBackup(Draft part) {
    // Only the backup stored under this draft's own identifier is deleted
    if (part.jsonFile != null
      && part.jsonFile.equals(part.uniqueIdentifier)) {
      new JsonStorage(context).deleteByName(part.jsonFile);
      // Clearing the field makes a repeated call do nothing, because null fails the first check.
      part.jsonFile = null;
    }
  }

  /**
   * Counts non-deleted drafts whose status differs from "0" by reading every matching row and
   * taking the list size, so the boxed result is never null.
   */
  public final Integer countPending() {
    var a = SourceType.queryOf(12)
      .fromTable(DraftTable.contentUri);

    var r = new ValueFilter(
      /* status != 0 */
      new NotEqualFilter(
        new ColumnFilter(
          new GroupClause(
            /* deleted = 0 */
            new ValueFilter(
              new ColumnFilter(a,"deleted"),
              "0"
            )
          ),
          "status"
        )
      ),
      Integer.toString(0)
    ).build();

    return readAll(query(r)).size();
  }

  public final int deleteDraftRow(Draft part) {
    clearBackup(part);
    return super.delete(part);
  }

  @Override
  public final int update(BaseRecord d) {
    return updateDraft((Draft) d);
  }

  public final int updateDraft(Draft part) {
    backupDraft(part); return super.update(part);
  }

  @Override
  public final int delete(BaseRecord d) {
    var part = (Draft) d;
    clearBackup(part);
    return super.delete(part);
  }

  @Override
  public final int deleteAll(Collection a) {
    var i = a.iterator();
    while (i.hasNext()) {
      clearBackup((Draft) i.next());
    }
    return super.deleteAll(a);
  }

  /**
   * Backups are written for all parts before any status changes. A draft with status 2 is stored
   * with status 3, other statuses are kept, and the update paths leave status alone.
   */
  @Override
  public final int insertAll(CaseList parts) {
    backupAll(parts);
    var i = parts.iterator();
    while (i.hasNext()) {
      var part = (Draft) i.next();
      if (part.status == 2) {
        part.status = 3;
      }
    }
    return super.insertAll(parts);
  }

  @Override
  public final int insert(BaseRecord d) {
    var part = (Draft) d;
    backupDraft(part);
    if (part.status == 2) {
      part.status = 3;
    }
    return super.insert(part);
  }

  @Override
  public final int updateAll(CaseList parts) {
    backupAll(parts);
    return super.updateAll(parts);
  }

  /**
   * Sets the lock flag of the drafts with the given unique identifiers.
   */
  public static final class MarkDraftTask extends AsyncTask {
    public final BooleanCallback callback;
    public final boolean flag;
    public final DraftDao dao;

    public MarkDraftTask(DraftDao dao, boolean b, BooleanCallback statusback) {
      this.dao = dao;
      this.flag = b;
      this.callback = statusback;
    }

    /**
     * The array passed in must itself be a String[], or the cast fails. One query runs per id, and
     * an id with no draft is skipped.
     */
    @Override
    public final Object doInBackground(Object[] args) {
      for (var id : (String[]) args) {
        var l = SourceType.queryOf(12)
          .fromTable(DraftTable.contentUri);
        var r = new ValueFilter(
          /* unique_identifier = ? */
          new ColumnFilter(l, "unique_identifier"),
          id
        ).build();
        var e = (Draft) dao.readOne(dao.query(r));
        if (e != null) {
          e.locked = flag;
          // updateDraft is used so the backup runs before the row is saved.
          dao.updateDraft(e);
        }
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object data) {
      // Reports true whenever the task finishes, even when no id matched a draft.
      if (callback != null) {
        callback.onResult(true);
      }
    }
  }
}
