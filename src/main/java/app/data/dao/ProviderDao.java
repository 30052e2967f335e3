/*
 * Keeps the rows behind one content URI in step with a list of records. diff compares incoming
 * records with the stored ones and sorts them into inserts, updates and deletes, and applyDiff
 * writes those three groups in that order. sync runs both steps against a fresh read of the table
 * that includes rows flagged deleted. Besides hard deletes by identifier, records can be
 * soft-deleted by setting their deleted flag and updating them. Every call prefers the provider
 * and falls back to the resolver taken from the context.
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

import app.callbacks.DeletablePredicate;
import app.callbacks.InsertablePredicate;
import app.callbacks.RecordIdMapper;
import app.dao.SourceType;
import com.ixtadex.inspect4all.common.database.provider.IncontrolContentProvider;

import app.collection.CaseList;
import app.model2.BaseRecord;
import app.loader.Loader;
import app.diff.DiffResult;
import app.query.ColumnFilter;
import app.query.OrderByColumn;
import app.query.Query;
import app.query.QueryExecutor;
import app.sort.AscendingOrder;
import app.query.ValueFilter;
import app.data.tables.LastUpdatedTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ProviderDao<Entity extends BaseRecord> {
    public final Context context;
    public final IncontrolContentProvider provider;
    public final ContentResolver resolver;

    public ProviderDao(Context mContext) {
        this.context = mContext;
        this.provider = null;
        this.resolver = mContext.getContentResolver();
    }

    /**
     * Returns null when neither provider nor resolver is set, and readList then throws on that
     * null.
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

    /**
     * Reads every stored row, deleted ones included, so flagged rows take part in the comparison.
     */
    public final DiffResult diffWithStored(CaseList<Entity> list) {
        return diff(list, findAll(true));
    }

    /**
     * Example: two identifiers give the selection unique_identifier in (?, ?) with both
     * identifiers as arguments. An empty list throws instead of running a delete.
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

    /**
     * With includeDeleted false, only rows whose deleted column equals 0 are read; with true,
     * every row of the URI is read.
     */
    public CaseList<Entity> findAll(boolean includeDeleted) {
        Query queryFrom = SourceType.select(12).from(getContentUri());
        Loader loaderBuild = includeDeleted ? queryFrom.build() : new ValueFilter(new ColumnFilter(queryFrom, "deleted"), "0").build();
        return readList(query(loaderBuild));
    }

    // Splits into items to insert, items to update and stored items to delete.
    public final DiffResult diff(CaseList<Entity> caseList, CaseList<Entity> caseList2) {
        // Works on a copy of the incoming list but removes the deletes from caseList2 itself, so
        // the caller's stored list is changed. Example: incoming {A, B, C} and stored {B, C, D}. D
        // is not incoming and becomes a delete if deletable, and A is not stored and becomes an
        // insert if insertable. B and C are then checked against their stored copies, and only
        // those the change filter accepts become updates.
        CaseList src = new CaseList<>(caseList);
        ListFilter notInSrc = new ListFilter(src, 0);
        CaseList caseListG = (CaseList) caseList2.stream().filter(notInSrc).filter(DeletablePredicate.INSTANCE).collect(CaseList.collector());
        caseList2.removeAll(caseListG);
        ListContainsFilter notStored = new ListContainsFilter(caseList2, 0);
        // Incoming records that are missing from the store but fail InsertablePredicate stay in
        // src. The change filter returns true for records the stored list lacks, so these end up
        // among the updates.
        CaseList caseListG2 = (CaseList) ((CaseList<Entity>) src).stream().filter(notStored).filter(InsertablePredicate.INSTANCE).collect(CaseList.collector());
        src.removeAll(caseListG2);
        GroupRelationFilter changedFilter = new GroupRelationFilter(caseList2, 0);
        CaseList caseListG3 = (CaseList) ((CaseList<Entity>) src).stream().filter(changedFilter).collect(CaseList.collector());
        src.removeAll(caseListG3);
        return new DiffResult(caseListG2, caseListG3, caseListG);
    }

    /**
     * Filters unique_identifier by anyOf over the given identifiers. Unlike deleteByIds, the whole
     * list goes into one query without chunking.
     */
    public final CaseList<Entity> findByIds(List<String> uniqueIdentifiers) {
        Query queryFrom = SourceType.select(12).from(getContentUri());
        return readList(query(new ColumnFilter(queryFrom, "unique_identifier").anyOf(uniqueIdentifiers).build()));
    }

    /**
     * Returns the same diff it applied, so callers can see which records were inserted, updated
     * and deleted.
     */
    public final DiffResult sync(CaseList<Entity> entities) {
        DiffResult baseStoreDiffWithStored = diffWithStored(entities);
        applyDiff(baseStoreDiffWithStored);
        return baseStoreDiffWithStored;
    }

    public int delete(Entity entity) {
        ArrayList<Entity> entities = new ArrayList<>(1);
        entities.add(entity);
        return deleteAll(entities);
    }

    public final int deleteById(String uniqueIdentifier) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(uniqueIdentifier);
        return deleteByIds(list);
    }

    public final int deleteByIds(List<String> uniqueIdentifiers) {
        // Lists of 500 or fewer go out in one call; that includes an empty list, which then throws
        // in deleteChunk.
        if (uniqueIdentifiers.size() <= 500) {
            return deleteChunk(uniqueIdentifiers);
        }
        // Deletes in chunks of at most 500 identifiers.
        int iCeil = (int) Math.ceil(uniqueIdentifiers.size() / 500.0);
        int i10 = 0;
        // Example: 1000 identifiers give exactly 2 chunks, [0, 500) and [500, 1000), because
        // ceil(1000 / 500.0) = 2.
        for (int i11 = 0; i11 < iCeil; i11++) {
            int i12 = i11 * 500;
            i10 += deleteChunk(uniqueIdentifiers.subList(i12, Math.min(uniqueIdentifiers.size(), i12 + 500)));
        }
        return i10;
    }

    public int insert(Entity record) {
        CaseList<Entity> caseList = new CaseList<>(1);
        caseList.add(record);
        return insertAll(caseList);
    }

    /**
     * Writes inserts, then updates, then deletes as three separate calls. Empty groups make no
     * provider call, because insertAll, updateAll and deleteAll return 0 on empty input. Those
     * three methods are not final, so subclass overrides also change what sync does.
     */
    public final DiffResult applyDiff(DiffResult diffResult) {
        insertAll((CaseList) diffResult.inserts);
        updateAll((CaseList) diffResult.updates);
        deleteAll((CaseList) diffResult.deletes);
        return diffResult;
    }

    public abstract Uri getContentUri();

    public abstract Entity mapCursor(Cursor cursor);

    /**
     * The result of moveToFirst is not checked, so the cursor must hold at least one row. The
     * value comes from column 0, and the cursor is closed afterwards.
     */
    public final int readInt(Cursor cursor) {
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Same contract as readInt, reading column 0 as a long.
     */
    public final long readLong(Cursor cursor) {
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps rows through mapCursor until moveToNext returns false, and closes the cursor even when
     * mapping throws. readAll and readOne both end up here.
     */
    public final CaseList<Entity> readList(Cursor cursor) {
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

    public final CaseList<Entity> readAll(Cursor cursor) {
        return readList(cursor);
    }

    public final Entity readOne(Cursor cursor) {
        CaseList<Entity> caseListReadList = readList(cursor);
        if (caseListReadList.size() > 0) {
            return caseListReadList.get(0);
        }
        return null;
    }

    /**
     * Null or empty input returns 0 without any call. Otherwise one bulkInsert carries all the
     * rows, and its reported count is returned.
     */
    public int insertAll(CaseList<Entity> list) {
        int iBulkInsert = 0;
        if (list != null && !list.isEmpty()) {
            ContentValues[] contentValuesArr = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                contentValuesArr[i] = list.get(i).toContentValues();
            }
            Uri uri = getContentUri();
            ContentProvider contentProvider = this.provider;
            if (contentProvider != null) {
                iBulkInsert = contentProvider.bulkInsert(uri, contentValuesArr);
            } else {
                ContentResolver contentResolver = this.resolver;
                if (contentResolver != null) {
                    iBulkInsert = contentResolver.bulkInsert(uri, contentValuesArr);
                }
            }
        }
        return iBulkInsert;
    }

    /**
     * Uses the record's own content URI rather than getContentUri, with the same unique_identifier
     * match that updateAll uses.
     */
    public int update(Entity record) {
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

    public final Entity findById(String uniqueIdentifier) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(uniqueIdentifier);
        CaseList<Entity> caseListFindByIds = findByIds(list);
        if (caseListFindByIds.size() < 1) {
            return null;
        }
        return caseListFindByIds.get(0);
    }

    /**
     * Reads from LastUpdatedTable's URI instead of this DAO's, keeping only rows with deleted = 0
     * and taking the one with the smallest _id. The rows are still mapped through this DAO's
     * mapCursor.
     */
    public final Entity findFirstActive() {
        Query queryFrom = SourceType.select(12).from(LastUpdatedTable.contentUri);
        ColumnFilter columnFilter = new ColumnFilter(queryFrom, "deleted");
        ValueFilter draftQuery = new ValueFilter(columnFilter, "0");
        OrderByColumn orderBy = new OrderByColumn(draftQuery, "_id");
        AscendingOrder ascending = new AscendingOrder(orderBy);
        CaseList<Entity> caseListReadList = readList(query(new QueryExecutor(ascending).build()));
        if (caseListReadList.isEmpty()) {
            return null;
        }
        return caseListReadList.get(0);
    }

    /**
     * Maps the entities to their identifiers and deletes by those in chunks of 500; null or empty
     * input returns 0.
     */
    public int deleteAll(Collection<Entity> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        return deleteByIds(entities.stream().map(RecordIdMapper.INSTANCE).collect(Collectors.toList()));
    }

    /**
     * Sets deleted on the caller's objects before writing, so they stay flagged even if the update
     * fails. The return value comes from updateAll and equals the number of entities.
     */
    public final int softDeleteAll(CaseList<Entity> entities) {
        for (Entity entity : entities) {
            entity.deleted = true;
        }
        return updateAll(entities);
    }

    /**
     * Returns only rows whose deleted column equals 1.
     */
    public final CaseList<Entity> findDeleted() {
        Query queryFrom = SourceType.select(12).from(getContentUri());
        ColumnFilter columnFilter = new ColumnFilter(queryFrom, "deleted");
        return readList(query(new ValueFilter(columnFilter, "1").build()));
    }

    /**
     * Builds one update operation per entity, matched on unique_identifier, and applies them as a
     * single batch. Values and identifiers are paired by index, and the return value is the
     * operation count, not the number of rows changed.
     */
    public int updateAll(CaseList<Entity> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int size = entities.size();
        ContentValues[] contentValuesArr = new ContentValues[size];
        for (int i = 0; i < entities.size(); i++) {
            contentValuesArr[i] = entities.get(i).toContentValues();
        }
        Uri uri = getContentUri();
        List<String> listUniqueIdentifiers = entities.uniqueIdentifiers();
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>(size);
        for (int i10 = 0; i10 < size; i10++) {
            arrayList.add(ContentProviderOperation.newUpdate(uri).withValues(contentValuesArr[i10]).withSelection("unique_identifier = ?", new String[]{listUniqueIdentifiers.get(i10)}).build());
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
        } catch (OperationApplicationException e10) {
            throw new RuntimeException(e10);
        } catch (RemoteException e11) {
            throw new RuntimeException(e11);
        }
        return listUniqueIdentifiers.size();
    }
}
