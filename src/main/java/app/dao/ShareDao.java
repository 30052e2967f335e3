package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collection;
import java.util.List;

import app.data.dao.ProviderDao;
import app.data.tables.AssetsTable;
import app.data.tables.FormVersionTable;
import app.collection.CaseList;
import app.model2.AssetsInfo;
import app.model2.FormVersion;
import app.storage2.HtmlStorage;

/**
 * Kind 0 reads the assets table as AssetsInfo, and any other kind reads the form version table as
 * FormVersion. Only kind 1 also keeps file backups.
 */
public final class ShareDao extends ProviderDao {

  @Override
  public final app.model2.BaseRecord mapCursor(Cursor c) {
    switch (kind) {
      case 0: return new AssetsInfo(c);
      default: return new FormVersion(c);
    }
  }

  @Override
  public final Uri getContentUri() {
    switch (kind) {
      case 0: return AssetsTable.contentUri;
      default: return FormVersionTable.contentUri;
    }
  }

  /**
   * Stores the edit and final file contents under the record's identifier
   * and points the record at that identifier.
   */
  public final void backupPaths(List parts) {
    // A part whose path already starts with its identifier was stored before and is skipped, so
    // repeated saves write nothing twice. Every element must be a FormVersion.
    if (parts != null && !parts.isEmpty()) {
      var i = parts.iterator(); while (i.hasNext()) {
        var part = (FormVersion) i.next();
        var backup = new HtmlStorage(context);
        if (part.editFile != null && !part.editFile.startsWith(part.uniqueIdentifier)) {
          backup.writeText(part.uniqueIdentifier + ".edit", part.editFile);
          // From here on the record holds the identifier, and the content lives in storage under
          // the identifier plus its suffix.
          part.editFile = part.uniqueIdentifier;
        }
        if (part.finalFile != null && !part.finalFile.startsWith(part.uniqueIdentifier)) {
          backup.writeText(part.uniqueIdentifier + ".final", part.finalFile);
          part.finalFile = part.uniqueIdentifier;
        }
      }
    }
  }

  /**
   * Removes the stored edit and final files of the record, if present.
   */
  public final void deleteBackups(FormVersion part) {
    var backup = new HtmlStorage(context);
    // A path is cleared only when the stored file exists. Otherwise the field keeps its value.
    if (part.editFile != null && new HtmlStorage(context).exists(part.uniqueIdentifier + ".edit")) {
      backup.deleteByName(part.uniqueIdentifier + ".edit");
      part.editFile = null;
    }
    if (part.finalFile != null && new HtmlStorage(context).exists(part.uniqueIdentifier + ".final")) {
      backup.deleteByName(part.uniqueIdentifier + ".final");
      part.finalFile = null;
    }
  }

  @Override
  public final int delete(app.model2.BaseRecord i) {
    switch (kind) {
      case 1: {
        var part = (FormVersion) i;
        // Backups are removed before the row, while the record still holds its paths.
        deleteBackups(part);
        return super.delete(part);
      }
      default: return super.delete(i);
    }
  }

  @Override
  public final int deleteAll(Collection data) {
    switch (kind) {
      case 1: {
        if (data != null && !data.isEmpty()) {
          var i = data.iterator(); while (i.hasNext()) {
            var part = (FormVersion) i.next();
            deleteBackups(part);
          }
        }
        return super.deleteAll(data);
      }
      default: return super.deleteAll(data);
    }
  }

  @Override
  public final int insertAll(CaseList data) {
    switch (kind) {
      case 1: {
        // Backups run first so the rows are written with identifiers in place of the file
        // contents.
        backupPaths(data);
        return super.insertAll(data);
      }
      default: return super.insertAll(data);
    }
  }

  @Override
  public final int updateAll(CaseList data) {
    switch (kind) {
      case 1: {
        backupPaths(data);
        return super.updateAll(data);
      }
      default: return super.updateAll(data);
    }
  }

  public final int kind;

  public ShareDao(Context c, int kind) {
    super(c);
    this.kind = kind;
  }
}
