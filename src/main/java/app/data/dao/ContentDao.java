/*
 * Reads and writes the rows behind one content URI for entities of type Entity. Writes turn each
 * entity into ContentValues, and reads turn each cursor row back into an entity through mapCursor.
 * Every call checks the provider field first and falls back to the resolver; the constructor
 * leaves provider null and takes the resolver from the context. Subclasses supply the URI, the
 * table name and the row mapping. Writes match rows by the unique_identifier column, and large
 * deletes are split into chunks before they reach deleteChunk.
 */
package app.data.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import app.dao.SourceType;
import app.callbacks.RecordIdMapper;
import com.ixtadex.inspect4all.common.database.provider.IncontrolContentProvider;

import app.collection.CaseList;
import app.model2.SyncEntity;
import app.query.QueryBuilder;
import app.loader.Loader;
import app.query.ColumnFilter;
import app.query.OrderByColumn;
import app.query.Query;
import app.query.QueryExecutor;
import app.sort.AscendingOrder;
import app.query.ValueFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ContentDao<Entity extends SyncEntity> {
    public final Context context;
    public final IncontrolContentProvider provider;
    public final ContentResolver resolver;

    public ContentDao(Context mContext) {
        this.context = mContext;
        this.provider = null;
        this.resolver = mContext.getContentResolver();
    }

    /**
     * Copies the URI, projection, selection, arguments and sort order out of the loader into one
     * query call. Returns null when both provider and resolver are null, and readAll turns that
     * null into an exception.
     */
    public final Cursor query(Loader loader) {
        Cursor cursorQuery;
        Uri uri = loader.uri;
        String[] strArrProjection = loader.projection();
        String selection = loader.selection;
        String[] strArrSelectionArgs = loader.selectionArgs();
        String sortOrder = loader.sortOrder;
        if (this.provider != null) {
            cursorQuery = this.provider.query(uri, strArrProjection, selection, strArrSelectionArgs, sortOrder);
        } else {
            cursorQuery = this.resolver != null ? this.resolver.query(uri, strArrProjection, selection, strArrSelectionArgs, sortOrder) : null;
        }
        return cursorQuery;
    }

    public final int insert(Entity record) {
        CaseList<Entity> caseList = new CaseList<>(1);
        caseList.add(record);
        return insertAll(caseList);
    }

    /**
     * Removes any stored row with the record's unique_identifier before inserting, so one fresh
     * row remains. The delete and the insert are two separate calls, and only the insert count is
     * returned.
     */
    public final int insertOrReplace(Entity record) {
        CaseList<Entity> caseList = new CaseList<>(1);
        caseList.add(record);
        deleteEntities(caseList);
        return insertAll(caseList);
    }

    /**
     * Targets the URI returned by the record itself rather than this DAO's getContentUri, and
     * matches on unique_identifier. Returns the row count the provider reports, or 0 when neither
     * provider nor resolver is set.
     */
    public final int update(Entity record) {
        int iUpdate = 0;
        if (this.provider != null) {
            Uri contentUri = record.getContentUri();
            ContentValues contentValuesToContentValues = record.toContentValues();
            iUpdate = this.provider.update(contentUri, contentValuesToContentValues, "unique_identifier = ?", new String[]{record.uniqueIdentifier});
        } else if (this.resolver != null) {
            ContentResolver contentResolver = this.resolver;
            Uri contentUri2 = record.getContentUri();
            ContentValues contentValuesToContentValues2 = record.toContentValues();
            iUpdate = contentResolver.update(contentUri2, contentValuesToContentValues2, "unique_identifier = ?", new String[]{record.uniqueIdentifier});
        }
        return iUpdate;
    }

    public final int deleteById(String uniqueIdentifier) {
        ArrayList<String> uniqueIdentifiers = new ArrayList<>(1);
        uniqueIdentifiers.add(uniqueIdentifier);
        return deleteByIds(uniqueIdentifiers);
    }

    public final int deleteByIds(List<String> uniqueIdentifiers) {
        // Lists of up to 500 go straight through; an empty list also lands here and makes
        // deleteChunk throw.
        if (uniqueIdentifiers.size() <= 500) {
            return deleteChunk(uniqueIdentifiers);
        }
        // Deletes in chunks of at most 500 identifiers.
        int chunkCount = (int) Math.ceil(uniqueIdentifiers.size() / 500.0);
        int deleted = 0;
        // Example: 1201 identifiers give ceil(2.402) = 3 chunks, covering sublists [0, 500), [500,
        // 1000) and [1000, 1201). The result is the sum of the rows each chunk deletes.
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            int start = chunk * 500;
            deleted += deleteChunk(uniqueIdentifiers.subList(start, Math.min(uniqueIdentifiers.size(), start + 500)));
        }
        return deleted;
    }

    /**
     * Builds one IN clause with a placeholder per identifier and passes the identifiers as
     * selection arguments, so for three identifiers the selection is unique_identifier in (?, ?,
     * ?). An empty list throws before any delete runs.
     */
    public final int deleteChunk(List<String> uniqueIdentifiers) {
        int iDelete = 0;
        Uri contentUri = getContentUri();
        StringBuilder sb = new StringBuilder();
        sb.append("unique_identifier in (");
        int size = uniqueIdentifiers.size();
        int i = 1;
        if (size < 1) {
            throw new RuntimeException(new StringBuilder().append("Invalid number of arguments, expected more than 0 but got ")
                    .append(uniqueIdentifiers.size()).toString());
        }
        StringBuilder placeholders = new StringBuilder(uniqueIdentifiers.size() * 2 - 1);
        placeholders.append('?');
        for (; i < uniqueIdentifiers.size(); i++) {
            placeholders.append(", ?");
        }
        sb.append(placeholders.toString());
        sb.append(')');
        String string = sb.toString();
        String[] strArr = uniqueIdentifiers.toArray(new String[0]);
        if (this.provider != null) {
            iDelete = this.provider.delete(contentUri, string, strArr);
        } else if (this.resolver != null) {
            iDelete = this.resolver.delete(contentUri, string, strArr);
        }
        return iDelete;
    }

    public final int deleteEntities(Collection<Entity> entities) {
        // Null or empty input returns 0 before identifiers are mapped, which keeps deleteChunk
        // from ever seeing an empty list here.
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        return deleteByIds(entities.stream().map(RecordIdMapper.INSTANCE).collect(Collectors.toList()));
    }

    /**
     * Selects the constant column 1 for rows whose unique_identifier equals the argument.
     * moveToFirst is true exactly when at least one row matches, and try-with-resources closes the
     * cursor in either case.
     */
    public final boolean exists(String bdId) {
        Query select = new QueryBuilder(12).columns("1").from(getContentUri());
        ColumnFilter columnFilter = new ColumnFilter(select, "unique_identifier");
        try (Cursor cursorQuery = query(new ValueFilter(columnFilter, bdId).build())) {
            return cursorQuery.moveToFirst();
        }
    }

    /**
     * Maps every row through mapCursor while moveToNext advances one row per call. The cursor is
     * closed in all cases, even when mapping throws, so callers must not reuse it. A null cursor,
     * as query returns without provider or resolver, throws.
     */
    public final CaseList<Entity> readAll(Cursor cursor) {
        if (cursor == null) {
            throw new RuntimeException("Cursor is null. Provider and Resolver are (probably) null!");
        }
        CaseList<Entity> caseList = new CaseList<>();
        try {
            while (cursor.moveToNext()) {
                caseList.add(mapCursor(cursor));
            }
            return caseList;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads and maps the whole cursor, then keeps only the first entity; returns null when there
     * are no rows.
     */
    public final Entity readFirst(Cursor cursor) {
        CaseList<Entity> caseListReadAll = readAll(cursor);
        if (caseListReadAll.size() > 0) {
            return caseListReadAll.get(0);
        }
        return null;
    }

    public final Entity findById(String uniqueIdentifier) {
        ArrayList<String> uniqueIdentifiers = new ArrayList<>(1);
        uniqueIdentifiers.add(uniqueIdentifier);
        Query select = SourceType.select(12).from(getContentUri());
        // Filters on the table-qualified identifier column, as in t.unique_identifier when
        // getTableName() returns t. Only the first matching entity is returned.
        String column = getTableName() + ".unique_identifier";
        CaseList<Entity> caseListReadAll = readAll(query(new ColumnFilter(select, column).anyOf(uniqueIdentifiers).build()));
        if (caseListReadAll.size() < 1) {
            return null;
        }
        return caseListReadAll.get(0);
    }

    public final CaseList<Entity> findAll() {
        return readAll(query(SourceType.select(12).from(getContentUri()).build()));
    }

    /**
     * Returns the row with the smallest _id by ordering ascending, mapping all rows and taking the
     * first; returns null on an empty table.
     */
    public final Entity findFirstEntity() {
        Query select = SourceType.select(12).from(getContentUri());
        OrderByColumn orderBy = new OrderByColumn(select, "_id");
        AscendingOrder ascending = new AscendingOrder(orderBy);
        CaseList<Entity> caseList = readAll(query(new QueryExecutor(ascending).build()));
        if (caseList.isEmpty()) {
            return null;
        }
        return caseList.get(0);
    }

    /**
     * Converts each entity to ContentValues and sends them all in a single bulkInsert. An empty
     * list makes no call and returns 0; otherwise the result is the count the provider reports.
     */
    public final int insertAll(CaseList<Entity> list) {
        int i2 = 0;
        if (!list.isEmpty()) {
            ContentValues[] contentValuesArr = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                contentValuesArr[i] = list.get(i).toContentValues();
            }
            Uri uri = getContentUri();
            ContentProvider contentProvider = this.provider;
            if (contentProvider != null) {
                i2 = contentProvider.bulkInsert(uri, contentValuesArr);
            } else {
                ContentResolver contentResolver = this.resolver;
                if (contentResolver != null) {
                    i2 = contentResolver.bulkInsert(uri, contentValuesArr);
                }
            }
        }
        return i2;
    }

    /**
     * Builds one update operation per entity, each limited to its unique_identifier, and applies
     * them as one batch under a fixed authority. Checked batch failures are rethrown as
     * RuntimeException.
     */
    public final int updateAll(CaseList<Entity> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        ContentValues[] contentValuesArr = new ContentValues[size];
        for (int i = 0; i < list.size(); i++) {
            contentValuesArr[i] = list.get(i).toContentValues();
        }
        Uri uri = getContentUri();
        // The values at index i are paired with identifier i, so uniqueIdentifiers() must return
        // identifiers in list order.
        List<String> listUniqueIdentifiers = list.uniqueIdentifiers();
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>(size);
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(ContentProviderOperation.newUpdate(uri).withValues(contentValuesArr[i2]).withSelection("unique_identifier = ?", new String[]{listUniqueIdentifiers.get(i2)}).build());
        }
        try {
            ContentProvider contentProvider = this.provider;
            if (contentProvider != null) {
                contentProvider.applyBatch(arrayList);
            } else {
                ContentResolver contentResolver = this.resolver;
                if (contentResolver != null) {
                    contentResolver.applyBatch("com.ixtadex.inspect4all.deopnameapp.provider", arrayList);
                }
            }
        } catch (OperationApplicationException e2) {
            throw new RuntimeException(e2);
        } catch (RemoteException e3) {
            throw new RuntimeException(e3);
        }
        // Returns how many operations were built, not a count of the rows the provider changed.
        return listUniqueIdentifiers.size();
    }

    /**
     * Called once per row while readAll walks the cursor; it should read the current row without
     * moving the cursor.
     */
    public abstract Entity mapCursor(Cursor cursor);

    public abstract String getTableName();

    public abstract Uri getContentUri();
}
