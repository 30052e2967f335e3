/*
 * Opens the app's Room SQLite database at schema version 3 with two tables, endpoints and files,
 * where each endpoint row points at two file rows for its logos. createOpenHelper wraps a delegate
 * that creates, drops, opens and validates those tables, and hands it to the configured
 * open-helper factory. The invalidation tracker watches the same two tables. The two DAO accessors
 * build their DAO objects lazily, once per database instance, using double-checked locking on
 * volatile fields.
 */
package com.ixtadex.inspect4all.common.database;

import android.content.Context;

import app.dao.EndpointDao;
import app.dao.EndpointStore;
import app.dao.FileDao;
import app.dao.PendingDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached instance returned by userDao(). It is volatile so that a value written inside the
  // synchronized block is seen by threads that read it without taking the lock.
  public volatile EndpointDao _endpointDao;

  public volatile FileDao _fileDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash passed after the delegate matches the one written into room_master_table; Room
    // compares them when the database is opened to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _database) {
        // Both logo columns are NOT NULL foreign keys into files. Once onOpen enables enforcement,
        // the referenced files rows must exist before an endpoint row is inserted.
        _database.execSQL("CREATE TABLE IF NOT EXISTS `endpoints` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `anonymousLogin` INTEGER, `branding` TEXT, `forgotPassword` INTEGER, `multipleDeviceSessions` INTEGER, `register` INTEGER, `registerPromotion` INTEGER, `logoFileId` TEXT NOT NULL, `logoWhiteFileId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`logoFileId`) REFERENCES `files`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`logoWhiteFileId`) REFERENCES `files`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _database.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` TEXT NOT NULL, `extension` TEXT NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash so later opens can compare it with the hash this class
        // expects.
        _database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40241cdbf30acbc5aca870602d0713b3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops endpoints before files, the table it references.
        _db.execSQL("DROP TABLE IF EXISTS `endpoints`");
        _db.execSQL("DROP TABLE IF EXISTS `files`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class. It then turns on foreign-key enforcement,
        // which SQLite leaves off per connection, before the invalidation tracker sets up its
        // tracking.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected TableInfo for each table and compares it with what
        // TableInfo.read finds on disk. Any difference in columns, types, nullability, keys or
        // indices fails the open.
        final HashMap<String, TableInfo.Column> _columnsEndpoints = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the primary-key position: 1 for id, 0 for columns outside the
        // key.
        _columnsEndpoints.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEndpoints.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsEndpoints.put("anonymousLogin", new TableInfo.Column("anonymousLogin", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
        _columnsEndpoints.put("forgotPassword", new TableInfo.Column("forgotPassword", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("multipleDeviceSessions", new TableInfo.Column("multipleDeviceSessions", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("register", new TableInfo.Column("register", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("registerPromotion", new TableInfo.Column("registerPromotion", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("logoFileId", new TableInfo.Column("logoFileId", "TEXT", true, 0, null, 1));
        _columnsEndpoints.put("logoWhiteFileId", new TableInfo.Column("logoWhiteFileId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEndpoints = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysEndpoints.add(new TableInfo.ForeignKey("files", "NO ACTION", "NO ACTION", Arrays.asList("logoFileId"), Arrays.asList("id")));
        _foreignKeysEndpoints.add(new TableInfo.ForeignKey("files", "NO ACTION", "NO ACTION", Arrays.asList("logoWhiteFileId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEndpoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEndpoints = new TableInfo("endpoints", _columnsEndpoints, _foreignKeysEndpoints, _indicesEndpoints);
        final TableInfo _existingEndpoints = TableInfo.read(_db, "endpoints");
        // Stops at the first mismatch and reports both descriptions, so files is not checked when
        // endpoints already fails.
        if (!_infoEndpoints.equals(_existingEndpoints)) {
          return new RoomOpenHelper.ValidationResult(false, "endpoints(com.ixtadex.inspect4all.common.database.entity.EndpointEntity).\n"
                  + " Expected:\n" + _infoEndpoints + "\n"
                  + " Found:\n" + _existingEndpoints);
        }
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(3);
        _columnsFiles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFiles.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, 1));
        _columnsFiles.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiles = new TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final TableInfo _existingFiles = TableInfo.read(_db, "files");
        if (!_infoFiles.equals(_existingFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "files(com.ixtadex.inspect4all.common.database.entity.FileEntity).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "40241cdbf30acbc5aca870602d0713b3", "40241cdbf30acbc5aca870602d0713b3");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A context is required to build the SQLite open-helper configuration.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name).callback(_openCallback).build());
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "endpoints","files");
  }

  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, since the deletes below are blocking disk writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Delays foreign-key checks until commit, so the delete order inside the transaction cannot
      // trip a constraint.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `endpoints`");
      _db.execSQL("DELETE FROM `files`");
      // Without this mark, endTransaction in finally rolls back both deletes; an exception
      // part-way also rolls back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO types are registered with empty lists, meaning neither needs a provided type
    // converter.
    _typeConvertersMap.put(PendingDao.class, Collections.emptyList());
    _typeConvertersMap.put(EndpointStore.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so moving from another schema version depends on migrations
    // supplied in the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final PendingDao userDao() {
    // Fast path without the lock. The second null check inside synchronized ensures that two
    // racing threads still create only one EndpointDao.
    if (_endpointDao != null) {
      return _endpointDao;
    } else {
      synchronized(this) {
        if(_endpointDao == null) {
          _endpointDao = new EndpointDao(this);
        }
        return _endpointDao;
      }
    }
  }

  @Override
  public final EndpointStore endpointDao() {
    // Same double-checked pattern as userDao, guarding the single FileDao instance.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao(this);
        }
        return _fileDao;
      }
    }
  }
}
