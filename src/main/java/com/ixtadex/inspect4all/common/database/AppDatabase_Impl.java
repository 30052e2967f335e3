package com.ixtadex.inspect4all.common.database;

import android.content.Context;

import app.dao.EndpointDao;
import app.dao.EndpointStore;
import app.dao.FileDao;
import app.dao.PendingDao;

import app.callbacks.h_2;
import app.callbacks.m_2;
import app.callbacks.v_2;

import d4.e_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile EndpointDao _endpointDao;

  public volatile FileDao _fileDao;

  @Override
  public final f4.c_2 e(h_2 configuration) {
    final v_2 _openCallback = new v_2(configuration, new v_2.a_2() {
      @Override
      public void a(f4.b_2 _db) {
        final g4.a_2 _database = (g4.a_2) _db;
        _database.G("CREATE TABLE IF NOT EXISTS `endpoints` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `anonymousLogin` INTEGER, `branding` TEXT, `forgotPassword` INTEGER, `multipleDeviceSessions` INTEGER, `register` INTEGER, `registerPromotion` INTEGER, `logoFileId` TEXT NOT NULL, `logoWhiteFileId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`logoFileId`) REFERENCES `files`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`logoWhiteFileId`) REFERENCES `files`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _database.G("CREATE TABLE IF NOT EXISTS `files` (`id` TEXT NOT NULL, `extension` TEXT NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _database.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _database.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40241cdbf30acbc5aca870602d0713b3')");
      }

      @Override
      public v_2.b_2 b(f4.b_2 _db) {
        final HashMap<String, e_2.a_2> _columnsEndpoints = new HashMap<String, e_2.a_2>(10);
        _columnsEndpoints.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsEndpoints.put("version", new e_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsEndpoints.put("anonymousLogin", new e_2.a_2("anonymousLogin", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("branding", new e_2.a_2("branding", "TEXT", false, 0, null, 1));
        _columnsEndpoints.put("forgotPassword", new e_2.a_2("forgotPassword", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("multipleDeviceSessions", new e_2.a_2("multipleDeviceSessions", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("register", new e_2.a_2("register", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("registerPromotion", new e_2.a_2("registerPromotion", "INTEGER", false, 0, null, 1));
        _columnsEndpoints.put("logoFileId", new e_2.a_2("logoFileId", "TEXT", true, 0, null, 1));
        _columnsEndpoints.put("logoWhiteFileId", new e_2.a_2("logoWhiteFileId", "TEXT", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysEndpoints = new HashSet<e_2.b_2>(2);
        _foreignKeysEndpoints.add(new e_2.b_2("files", "NO ACTION", "NO ACTION", Arrays.asList("logoFileId"), Arrays.asList("id")));
        _foreignKeysEndpoints.add(new e_2.b_2("files", "NO ACTION", "NO ACTION", Arrays.asList("logoWhiteFileId"), Arrays.asList("id")));
        final HashSet<e_2.d_2> _indicesEndpoints = new HashSet<e_2.d_2>(0);
        final e_2 _infoEndpoints = new e_2("endpoints", _columnsEndpoints, _foreignKeysEndpoints, _indicesEndpoints);
        final e_2 _existingEndpoints = e_2.a(_db, "endpoints");
        if (!_infoEndpoints.equals(_existingEndpoints)) {
          return new v_2.b_2(false, "endpoints(com.ixtadex.inspect4all.common.database.entity.EndpointEntity).\n"
                  + " Expected:\n" + _infoEndpoints + "\n"
                  + " Found:\n" + _existingEndpoints);
        }
        final HashMap<String, e_2.a_2> _columnsFiles = new HashMap<String, e_2.a_2>(3);
        _columnsFiles.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFiles.put("extension", new e_2.a_2("extension", "TEXT", true, 0, null, 1));
        _columnsFiles.put("downloaded", new e_2.a_2("downloaded", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysFiles = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesFiles = new HashSet<e_2.d_2>(0);
        final e_2 _infoFiles = new e_2("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final e_2 _existingFiles = e_2.a(_db, "files");
        if (!_infoFiles.equals(_existingFiles)) {
          return new v_2.b_2(false, "files(com.ixtadex.inspect4all.common.database.entity.FileEntity).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        return new v_2.b_2(true, null);
      }
    });
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new g4.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public final m_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new m_2(this, _shadowTablesMap, _viewTables, "endpoints","files");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PendingDao.class, Collections.emptyList());
    _typeConvertersMap.put(EndpointStore.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends c4.a_2>> g() {
    final HashSet<Class<? extends c4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<c4.b_2> f() {
    return Arrays.asList(new c4.b_2[0]);
  }

  @Override
  public final PendingDao userDao() {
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
