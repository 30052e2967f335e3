/*
 * Reads and writes endpoint rows in a Room database and joins each endpoint with its logo rows
 * from the files table. getByIdAndTime reads one row by id and version into an EndpointEntity.
 * saveEntry tries an ignore-on-conflict insert and falls back to an update, all inside one
 * transaction. observeAll returns LiveData that re-runs a one-row endpoint query whenever the
 * endpoints or files table changes; it collects the two logo ids, resolves them through loadFiles
 * and wraps the result in an EndpointConfig. The two nested adapter classes hold the insert and
 * update SQL and bind an entity's fields to the placeholders in column order.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import app.callbacks.SharedUpdateStatement;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.model2.EndpointConfig;
import app.model2.EndpointEntity;
import app.model2.FileEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one database reference and one adapter per write statement. All are set in the constructor
 * and shared by every call.
 */
public final class EndpointDao implements PendingDao {
    /**
     * Database that every query and transaction runs against. The constructor also passes it to
     * both adapters.
     */
    public final RoomDatabase database;
    /**
     * Supplies the INSERT OR IGNORE statement that insertEndpoint executes.
     */
    public final EndpointInsertAdapter insertionAdapter;
    /**
     * Supplies the update-by-id statement that updateEndpoint executes.
     */
    public final EndpointUpdateAdapter updateAdapter;

    public EndpointDao(RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new EndpointInsertAdapter(appDatabase);
        new AtomicBoolean(false);
        this.updateAdapter = new EndpointUpdateAdapter(appDatabase);
    }

    @Override
    public final EndpointEntity getByIdAndTime(String id, long version) {
        // Acquires a pooled query with two arguments. Both conditions use LIKE, so SQLite compares
        // the bound values as patterns; without wildcard characters, equal values match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM endpoints WHERE id LIKE ? AND version LIKE ? LIMIT 1", 2);
        // A null id is bound as SQL NULL, and LIKE against NULL matches no row, so the method then
        // returns null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        statement.bindLong(2, version);
        // This read runs on the calling thread, and Room's assertion fails at once if a suspending
        // transaction is open.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks one of these columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int anonymousLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anonymousLogin");
            int brandingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branding");
            int forgotPasswordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forgotPassword");
            int multipleDeviceSessionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "multipleDeviceSessions");
            int registerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register");
            int registerPromotionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "registerPromotion");
            int logoFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoFileId");
            int logoWhiteFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoWhiteFileId");
            // Stays null when no row matches, and that null is what the caller receives.
            EndpointEntity endpointEntity = null;
            if (cursor.moveToFirst()) {
                String endpointId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                long endpointVersion = cursor.getLong(versionIndex);
                // Boolean columns are stored as integers: NULL stays null, 0 becomes false and any
                // other value becomes true, so a stored 2 reads as true.
                Integer anonymousLoginValue = cursor.isNull(anonymousLoginIndex) ? null : Integer.valueOf(cursor.getInt(anonymousLoginIndex));
                Boolean anonymousLogin = anonymousLoginValue == null ? null : Boolean.valueOf(anonymousLoginValue.intValue() != 0);
                String branding = cursor.isNull(brandingIndex) ? null : cursor.getString(brandingIndex);
                Integer forgotPasswordValue = cursor.isNull(forgotPasswordIndex) ? null : Integer.valueOf(cursor.getInt(forgotPasswordIndex));
                Boolean forgotPassword = forgotPasswordValue == null ? null : Boolean.valueOf(forgotPasswordValue.intValue() != 0);
                Integer multipleDeviceSessionsValue = cursor.isNull(multipleDeviceSessionsIndex) ? null : Integer.valueOf(cursor.getInt(multipleDeviceSessionsIndex));
                Boolean multipleDeviceSessions = multipleDeviceSessionsValue == null ? null : Boolean.valueOf(multipleDeviceSessionsValue.intValue() != 0);
                Integer registerValue = cursor.isNull(registerIndex) ? null : Integer.valueOf(cursor.getInt(registerIndex));
                Boolean register = registerValue == null ? null : Boolean.valueOf(registerValue.intValue() != 0);
                Integer registerPromotionValue = cursor.isNull(registerPromotionIndex) ? null : Integer.valueOf(cursor.getInt(registerPromotionIndex));
                Boolean registerPromotion = registerPromotionValue == null ? null : Boolean.valueOf(registerPromotionValue.intValue() != 0);
                String logoFileId = cursor.isNull(logoFileIdIndex) ? null : cursor.getString(logoFileIdIndex);
                String logoWhiteFileId = cursor.isNull(logoWhiteFileIdIndex) ? null : cursor.getString(logoWhiteFileIdIndex);
                endpointEntity = new EndpointEntity(endpointId, endpointVersion, anonymousLogin, branding, forgotPassword, multipleDeviceSessions, register, registerPromotion, logoFileId, logoWhiteFileId);
            }
            return endpointEntity;
        } finally {
            // Closes the cursor and returns the query to Room's pool on every path, including when
            // reading throws.
            cursor.close();
            statement.release();
        }
    }

    // Inserts the endpoint, or updates it when the insert was ignored.
    @Override
    public final void saveEntry(EndpointEntity endpointEntity) {
        // The beginTransaction calls in insertEndpoint and updateEndpoint nest inside this outer
        // transaction. The insert attempt and the fallback update therefore commit together or not
        // at all.
        this.database.beginTransaction();
        try {
            // executeInsert returns -1 when INSERT OR IGNORE skips the row because it conflicts
            // with an existing one. Only in that case is the existing row overwritten by id.
            if (insertEndpoint(endpointEntity) == -1) {
                updateEndpoint(endpointEntity);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final LiveData<EndpointConfig> observeAll() {
        // LIMIT 1 means at most one endpoint row is ever turned into a config.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM endpoints LIMIT 1", 0);
        InvalidationTracker invalidationTracker = this.database.getInvalidationTracker();
        // A change to either table invalidates the LiveData and re-runs the callable. An update to
        // a logo file therefore refreshes the config just as an endpoint change does.
        String[] tableNames = {"files", "endpoints"};
        Callable<EndpointConfig> callable = new Callable<EndpointConfig>() {
            @Override
            public final EndpointConfig call() throws Exception {
                // Reads the endpoint and its file rows in one transaction, so both reflect the
                // same database state.
                EndpointDao.this.database.beginTransaction();
                EndpointConfig endpointConfig;
                try {
                    endpointConfig = null;
                    Cursor cursor = DBUtil.query(EndpointDao.this.database, statement, true);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int anonymousLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "anonymousLogin");
                        int brandingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "branding");
                        int forgotPasswordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forgotPassword");
                        int multipleDeviceSessionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "multipleDeviceSessions");
                        int registerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register");
                        int registerPromotionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "registerPromotion");
                        int logoFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoFileId");
                        int logoWhiteFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logoWhiteFileId");
                        // Maps keyed by logo id. Their values stay null until loadFiles fills
                        // them.
                        ArrayMap<String, FileEntity> logoFiles = new ArrayMap<>();
                        ArrayMap<String, FileEntity> logoWhiteFiles = new ArrayMap<>();
                        // First pass over the result: it only collects every logo id as a key,
                        // once per distinct id.
                        while (cursor.moveToNext()) {
                            logoFiles.put(cursor.getString(logoFileIdIndex), null);
                            logoWhiteFiles.put(cursor.getString(logoWhiteFileIdIndex), null);
                        }
                        // Rewinds to before the first row so the cursor can be read again after
                        // the file lookups.
                        cursor.moveToPosition(-1);
                        // Each map is filled by its own query against files, using at most 999 ids
                        // per query.
                        EndpointDao.this.loadFiles(logoFiles);
                        EndpointDao.this.loadFiles(logoWhiteFiles);
                        if (cursor.moveToFirst()) {
                            EndpointEntity endpointEntity;
                            // A row whose every column is NULL gives a null entity. A config is
                            // still built around that entity, with whatever files its ids resolve
                            // to.
                            if (cursor.isNull(idIndex) && cursor.isNull(versionIndex) && cursor.isNull(anonymousLoginIndex) && cursor.isNull(brandingIndex) && cursor.isNull(forgotPasswordIndex) && cursor.isNull(multipleDeviceSessionsIndex) && cursor.isNull(registerIndex) && cursor.isNull(registerPromotionIndex) && cursor.isNull(logoFileIdIndex) && cursor.isNull(logoWhiteFileIdIndex)) {
                                endpointEntity = null;
                            } else {
                                String endpointId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                                long endpointVersion = cursor.getLong(versionIndex);
                                Integer anonymousLoginValue = cursor.isNull(anonymousLoginIndex) ? null : Integer.valueOf(cursor.getInt(anonymousLoginIndex));
                                Boolean anonymousLogin = anonymousLoginValue == null ? null : Boolean.valueOf(anonymousLoginValue.intValue() != 0);
                                String branding = cursor.isNull(brandingIndex) ? null : cursor.getString(brandingIndex);
                                Integer forgotPasswordValue = cursor.isNull(forgotPasswordIndex) ? null : Integer.valueOf(cursor.getInt(forgotPasswordIndex));
                                Boolean forgotPassword = forgotPasswordValue == null ? null : Boolean.valueOf(forgotPasswordValue.intValue() != 0);
                                Integer multipleDeviceSessionsValue = cursor.isNull(multipleDeviceSessionsIndex) ? null : Integer.valueOf(cursor.getInt(multipleDeviceSessionsIndex));
                                Boolean multipleDeviceSessions = multipleDeviceSessionsValue == null ? null : Boolean.valueOf(multipleDeviceSessionsValue.intValue() != 0);
                                Integer registerValue = cursor.isNull(registerIndex) ? null : Integer.valueOf(cursor.getInt(registerIndex));
                                Boolean register = registerValue == null ? null : Boolean.valueOf(registerValue.intValue() != 0);
                                Integer registerPromotionValue = cursor.isNull(registerPromotionIndex) ? null : Integer.valueOf(cursor.getInt(registerPromotionIndex));
                                Boolean registerPromotion = registerPromotionValue == null ? null : Boolean.valueOf(registerPromotionValue.intValue() != 0);
                                String logoFileId = cursor.isNull(logoFileIdIndex) ? null : cursor.getString(logoFileIdIndex);
                                String logoWhiteFileId = cursor.isNull(logoWhiteFileIdIndex) ? null : cursor.getString(logoWhiteFileIdIndex);
                                endpointEntity = new EndpointEntity(endpointId, endpointVersion, anonymousLogin, branding, forgotPassword, multipleDeviceSessions, register, registerPromotion, logoFileId, logoWhiteFileId);
                            }
                            // Looks up the loaded file for each logo id. An id with no matching
                            // files row gives a null file.
                            FileEntity logoFile = logoFiles.getOrDefault(cursor.getString(logoFileIdIndex), null);
                            FileEntity logoWhiteFile = logoWhiteFiles.getOrDefault(cursor.getString(logoWhiteFileIdIndex), null);
                            // A config is built only when a row exists, so with an empty endpoints
                            // table the LiveData emits null.
                            endpointConfig = new EndpointConfig(endpointEntity, logoFile, logoWhiteFile);
                        }
                        // The read transaction is marked successful only after the cursor has been
                        // read without an exception.
                        EndpointDao.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    EndpointDao.this.database.endTransaction();
                }
                return endpointConfig;
            }

            // Releases the query statement once the callable is collected.
            @Override
            public final void finalize() {
                // Returns the pooled query once the callable is finalized. Until then, the same
                // statement object serves every re-run of the LiveData.
                statement.release();
            }
        };
        // Every name must be a known table, or the call fails at once.
        return invalidationTracker.createLiveData(tableNames, true, callable);
    }

    // Fills the map's values with the files whose ids are its keys.
    public final void loadFiles(ArrayMap<String, FileEntity> files) {
        // Keys are the file ids to look up, and they are bound in key order. An empty map needs no
        // query and is left as it is.
        Set<String> keySet = files.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Above 999 keys, the map is split so that no single IN list binds more than 999
        // arguments, which is SQLite's long-standing default parameter limit.
        if (files.size() > 999) {
            // Loads the keys in chunks of 999.
            ArrayMap<String, FileEntity> chunk = new ArrayMap<>(999);
            int total = files.size();
            int position = 0;
            // Example: 2500 keys give chunks of 999, 999 and 502. Each chunk is loaded by a
            // recursive call, which takes the direct query path because a chunk never holds more
            // than 999 keys, and is then merged back into files.
            chunks:
            while (true) {
                int chunkSize = 0;
                while (position < total) {
                    chunk.put(files.keyAt(position), null);
                    position++;
                    if (++chunkSize == 999) {
                        loadFiles(chunk);
                        // putAll writes the loaded values back over the same keys. Keys without a
                        // files row come back with a null value.
                        files.putAll((java.util.Map<String, FileEntity>) chunk);
                        // A fresh chunk is started because the full one has just been merged. The
                        // continue resets chunkSize to zero while position keeps its place.
                        chunk = new ArrayMap<>(999);
                        continue chunks;
                    }
                }
                // Loads the final partial chunk, which exists only when the key count is not a
                // multiple of 999.
                if (chunkSize > 0) {
                    loadFiles(chunk);
                    files.putAll((java.util.Map<String, FileEntity>) chunk);
                }
                return;
            }
        }
        // Builds one placeholder per key; for example, three keys give IN (?,?,?).
        StringBuilder builder = new StringBuilder("SELECT `id`,`extension`,`downloaded` FROM `files` WHERE `id` IN (");
        int keyCount = files.size();
        for (int i = 0; i < keyCount; i++) {
            builder.append("?");
            if (i < keyCount - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        // The argument count equals the key count, so every placeholder is bound in the loop
        // below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        // Iterates keySet in the same order the placeholders were written. A null key is bound as
        // SQL NULL, which never matches inside IN, so that key keeps a null value.
        for (String key : keySet) {
            if (key == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // getColumnIndex returns -1 instead of throwing. Without an id column, the map is left
            // unfilled.
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            if (idIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // A row is stored only when its id is a requested key, and the loaded file
                // replaces that key's null value.
                String key = cursor.getString(idIndex);
                if (files.containsKey(key)) {
                    // Columns are read by position 0, 1 and 2, which matches the order of id,
                    // extension and downloaded in the SELECT above.
                    String id = cursor.isNull(0) ? null : cursor.getString(0);
                    String extension = cursor.isNull(1) ? null : cursor.getString(1);
                    // downloaded is stored as an integer, and any nonzero value counts as true.
                    boolean downloaded = cursor.getInt(2) != 0;
                    files.put(key, new FileEntity(id, extension, downloaded));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the insert in its own transaction, or joins one the caller already holds. Returns the
     * new row id, or -1 when the ignore clause skipped the row.
     */
    public final long insertEndpoint(EndpointEntity endpointEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long rowId;
        try {
            EndpointInsertAdapter endpointInsertAdapter = this.insertionAdapter;
            // The adapter hands out its statement here and takes it back in the finally block, so
            // the statement is returned even if binding or executing throws.
            SupportSQLiteStatement statement = endpointInsertAdapter.acquire();
            try {
                endpointInsertAdapter.bind(statement, endpointEntity);
                rowId = statement.executeInsert();
            } finally {
                endpointInsertAdapter.release(statement);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return rowId;
    }

    /**
     * Overwrites the row whose id equals the entity's id with every field of the entity. When no
     * row has that id, the table is unchanged.
     */
    public final void updateEndpoint(EndpointEntity endpointEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            EndpointUpdateAdapter endpointUpdateAdapter = this.updateAdapter;
            endpointUpdateAdapter.executeUpdate(endpointEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Holds the insert SQL and binds an entity to its ten placeholders. The ignore clause turns a
     * conflicting insert into a no-op instead of an error.
     */
    public static final class EndpointInsertAdapter extends SharedUpdateStatement {
        @Override
        public final String sql() {
            return "INSERT OR IGNORE INTO `endpoints` (`id`,`version`,`anonymousLogin`,`branding`,`forgotPassword`,`multipleDeviceSessions`,`register`,`registerPromotion`,`logoFileId`,`logoWhiteFileId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }

        public EndpointInsertAdapter(RoomDatabase appDatabase) {
            super(appDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object item) {
            // Because of this cast, only EndpointEntity instances can be bound; any other type
            // throws ClassCastException.
            EndpointEntity endpointEntity = (EndpointEntity) item;
            String id = endpointEntity.id;
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
            // Placeholder indexes follow the column list in sql(): 1 is id, 2 is version, 3 to 8
            // are the flags and branding in listed order, and 9 and 10 are the logo ids.
            statement.bindLong(2, endpointEntity.version);
            Boolean anonymousLogin = endpointEntity.anonymousLogin;
            Integer registerPromotionValue = null;
            // A Boolean field is bound as 1 or 0, and a null Boolean as SQL NULL. This mirrors the
            // read paths, which turn NULL back into null.
            Integer anonymousLoginValue = anonymousLogin == null ? null : Integer.valueOf(anonymousLogin.booleanValue() ? 1 : 0);
            if (anonymousLoginValue == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, anonymousLoginValue.intValue());
            }
            String branding = endpointEntity.branding;
            if (branding == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, branding);
            }
            Boolean forgotPassword = endpointEntity.forgotPassword;
            Integer forgotPasswordValue = forgotPassword == null ? null : Integer.valueOf(forgotPassword.booleanValue() ? 1 : 0);
            if (forgotPasswordValue == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, forgotPasswordValue.intValue());
            }
            Boolean multipleDeviceSessions = endpointEntity.multipleDeviceSessions;
            Integer multipleDeviceSessionsValue = multipleDeviceSessions == null ? null : Integer.valueOf(multipleDeviceSessions.booleanValue() ? 1 : 0);
            if (multipleDeviceSessionsValue == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, multipleDeviceSessionsValue.intValue());
            }
            Boolean register = endpointEntity.register;
            Integer registerValue = register == null ? null : Integer.valueOf(register.booleanValue() ? 1 : 0);
            if (registerValue == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, registerValue.intValue());
            }
            Boolean registerPromotion = endpointEntity.registerPromotion;
            if (registerPromotion != null) {
                registerPromotionValue = Integer.valueOf(registerPromotion.booleanValue() ? 1 : 0);
            }
            if (registerPromotionValue == null) {
                statement.bindNull(8);
            } else {
                statement.bindLong(8, registerPromotionValue.intValue());
            }
            String logoFileId = endpointEntity.logoFileId;
            if (logoFileId == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, logoFileId);
            }
            String logoWhiteFileId = endpointEntity.logoWhiteFileId;
            if (logoWhiteFileId == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, logoWhiteFileId);
            }
        }
    }

    /**
     * Holds the update SQL. The entity's id is bound both as the new id value and as the WHERE
     * key, so the row keeps its key and only its other columns change.
     */
    public static final class EndpointUpdateAdapter extends SharedUpdateStatement {
        @Override
        public final String sql() {
            return "UPDATE OR ABORT `endpoints` SET `id` = ?,`version` = ?,`anonymousLogin` = ?,`branding` = ?,`forgotPassword` = ?,`multipleDeviceSessions` = ?,`register` = ?,`registerPromotion` = ?,`logoFileId` = ?,`logoWhiteFileId` = ? WHERE `id` = ?";
        }

        public EndpointUpdateAdapter(RoomDatabase appDatabase) {
            super(appDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object item) {
            EndpointEntity endpointEntity = (EndpointEntity) item;
            String id = endpointEntity.id;
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
            statement.bindLong(2, endpointEntity.version);
            Boolean anonymousLogin = endpointEntity.anonymousLogin;
            Integer registerPromotionValue = null;
            Integer anonymousLoginValue = anonymousLogin == null ? null : Integer.valueOf(anonymousLogin.booleanValue() ? 1 : 0);
            if (anonymousLoginValue == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, anonymousLoginValue.intValue());
            }
            String branding = endpointEntity.branding;
            if (branding == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, branding);
            }
            Boolean forgotPassword = endpointEntity.forgotPassword;
            Integer forgotPasswordValue = forgotPassword == null ? null : Integer.valueOf(forgotPassword.booleanValue() ? 1 : 0);
            if (forgotPasswordValue == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, forgotPasswordValue.intValue());
            }
            Boolean multipleDeviceSessions = endpointEntity.multipleDeviceSessions;
            Integer multipleDeviceSessionsValue = multipleDeviceSessions == null ? null : Integer.valueOf(multipleDeviceSessions.booleanValue() ? 1 : 0);
            if (multipleDeviceSessionsValue == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, multipleDeviceSessionsValue.intValue());
            }
            Boolean register = endpointEntity.register;
            Integer registerValue = register == null ? null : Integer.valueOf(register.booleanValue() ? 1 : 0);
            if (registerValue == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, registerValue.intValue());
            }
            Boolean registerPromotion = endpointEntity.registerPromotion;
            if (registerPromotion != null) {
                registerPromotionValue = Integer.valueOf(registerPromotion.booleanValue() ? 1 : 0);
            }
            if (registerPromotionValue == null) {
                statement.bindNull(8);
            } else {
                statement.bindLong(8, registerPromotionValue.intValue());
            }
            String logoFileId = endpointEntity.logoFileId;
            if (logoFileId == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, logoFileId);
            }
            String logoWhiteFileId = endpointEntity.logoWhiteFileId;
            if (logoWhiteFileId == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, logoWhiteFileId);
            }
            // Placeholder 11 is the WHERE id, taken from the same field as placeholder 1.
            String whereId = endpointEntity.id;
            if (whereId == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, whereId);
            }
        }
    }
}
