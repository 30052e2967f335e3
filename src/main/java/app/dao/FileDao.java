/*
 * Stores and reads rows of the files table through Room; each row is an id, an extension and a
 * downloaded flag. Lookups by id, caller-supplied queries, inserts, updates and deletes all run on
 * the calling thread. Each of the three writes wraps its adapter call in a transaction that joins
 * any transaction the caller already holds. The nested adapters carry the SQL for each write and
 * bind an entity's fields to its placeholders, storing downloaded as 1 or 0.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.callbacks.SharedUpdateStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.model2.FileEntity;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FileDao implements EndpointStore {
    /**
     * Shared database for all reads and writes. Each write adapter below is created from it once,
     * in the constructor.
     */
    public final RoomDatabase database;
    public final FileInsertAdapter insertionAdapter;
    public final FileDeleteAdapter deleteAdapter;
    public final FileUpdateAdapter updateAdapter;

    public FileDao(RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new FileInsertAdapter(appDatabase);
        this.deleteAdapter = new FileDeleteAdapter(appDatabase);
        this.updateAdapter = new FileUpdateAdapter(appDatabase);
    }

    @Override
    public final void delete(FileEntity fileEntity) {
        // Deletes by id only, ignoring the entity's other fields. An id with no matching row
        // deletes nothing.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.executeUpdate(fileEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final FileEntity findById(String id) {
        // Matches id exactly with =. A null id binds NULL, which matches no row, so the method
        // returns null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM files WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int extensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extension");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            FileEntity fileEntity = null;
            if (cursor.moveToFirst()) {
                // downloaded is read as an integer, where nonzero means true. id and extension
                // keep NULL as null.
                fileEntity = new FileEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex), cursor.getInt(downloadedIndex) != 0);
            }
            return fileEntity;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final List<FileEntity> queryByFilter(SupportSQLiteQuery sqliteQuery) {
        boolean downloaded;
        this.database.assertNotSuspendingTransaction();
        // Runs whatever query the caller supplies, with no check that it targets the files table.
        Cursor cursor = DBUtil.query(this.database, sqliteQuery, false);
        try {
            ArrayList<FileEntity> files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are looked up by name on each row, so a query that omits a column still
                // works. For example, selecting only id yields files with a null extension and
                // downloaded false.
                int idIndex = cursor.getColumnIndex("id");
                int extensionIndex = cursor.getColumnIndex("extension");
                int downloadedIndex = cursor.getColumnIndex("downloaded");
                String extension = null;
                String id = idIndex == -1 || cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                if (extensionIndex == -1 || cursor.isNull(extensionIndex)) {
                    downloaded = false;
                } else {
                    extension = cursor.getString(extensionIndex);
                    downloaded = false;
                }
                // downloaded stays false unless the column exists and holds a nonzero value.
                if (downloadedIndex != -1 && cursor.getInt(downloadedIndex) != 0) {
                    downloaded = true;
                }
                files.add(new FileEntity(id, extension, downloaded));
            }
            return files;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final long insert(FileEntity fileEntity) {
        // Returns the new row id, or -1 when a conflicting row made the ignore clause skip the
        // insert.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long rowId;
        try {
            FileInsertAdapter fileInsertAdapter = this.insertionAdapter;
            SupportSQLiteStatement statement = fileInsertAdapter.acquire();
            try {
                fileInsertAdapter.bind(statement, fileEntity);
                rowId = statement.executeInsert();
            } finally {
                fileInsertAdapter.release(statement);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return rowId;
    }

    @Override
    public final void update(FileEntity fileEntity) {
        // Rewrites the row that matches the entity's id. When no row matches, the table is
        // unchanged.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            FileUpdateAdapter fileUpdateAdapter = this.updateAdapter;
            fileUpdateAdapter.executeUpdate(fileEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public static final class FileDeleteAdapter extends SharedUpdateStatement {
        @Override
        public final String sql() {
            return "DELETE FROM `files` WHERE `id` = ?";
        }

        public FileDeleteAdapter(RoomDatabase appDatabase) {
            super(appDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object item) {
            // Binds only the id, which fills the single placeholder of the DELETE statement.
            String id = ((FileEntity) item).id;
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
        }
    }

    public static final class FileInsertAdapter extends SharedUpdateStatement {
        @Override
        public final String sql() {
            return "INSERT OR IGNORE INTO `files` (`id`,`extension`,`downloaded`) VALUES (?,?,?)";
        }

        public FileInsertAdapter(RoomDatabase appDatabase) {
            super(appDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object item) {
            FileEntity fileEntity = (FileEntity) item;
            String id = fileEntity.id;
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
            String extension = fileEntity.extension;
            if (extension == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, extension);
            }
            // downloaded is a primitive boolean, so it is always bound as 1 or 0 and never as
            // NULL.
            statement.bindLong(3, fileEntity.downloaded ? 1L : 0L);
        }
    }

    public static final class FileUpdateAdapter extends SharedUpdateStatement {
        @Override
        public final String sql() {
            return "UPDATE OR ABORT `files` SET `id` = ?,`extension` = ?,`downloaded` = ? WHERE `id` = ?";
        }

        public FileUpdateAdapter(RoomDatabase appDatabase) {
            super(appDatabase);
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object item) {
            FileEntity fileEntity = (FileEntity) item;
            String id = fileEntity.id;
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
            String extension = fileEntity.extension;
            if (extension == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, extension);
            }
            statement.bindLong(3, fileEntity.downloaded ? 1L : 0L);
            // The fourth placeholder is the WHERE id, taken from the same field as the first, so
            // the row keeps its id.
            String whereId = fileEntity.id;
            if (whereId == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, whereId);
            }
        }
    }
}
