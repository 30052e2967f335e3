/*
 * Syncs tasks one date window at a time. syncTasks picks the windows, either the current, next and
 * previous month or a single window from the extras. windowFor records the local row count and
 * highest version inside each window. syncWindow pushes local deletions and changes, then fetches
 * the server's task list for the window. It downloads full tasks only for the metadata picked for
 * fetching, adds the metadata it keeps, and applies the diff against local rows in that window. In
 * full mode every window is measured before the first one is synced.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.api.Api;
import app.api.GetTaskResult;
import app.api.GetTasksResult;
import app.api.response.ApiResponse;
import app.callbacks.ColumnMapper;
import app.callbacks.ValueMapper;
import app.dao.SourceType;
import app.dao.StatusQuery;
import app.data.dao.ListFilter;
import app.data.dao.ProviderDao;
import app.data.tables.TasksTable;
import app.loader.Loader;
import app.collection.CaseList;
import app.model2.TaskMetaRecord;
import app.model2.TaskRecord;
import app.query.ColumnFilter;
import app.query.OrderByColumn;
import app.query.Query;
import app.query.QueryBuilder;
import app.query.Condition;
import app.sort.AscendingOrder;
import syncadapter.BaseSyncTask;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.time.DateRanges;
import fj.BlockingCallRunner;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskListModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.TaskModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class TaskSync extends BaseSyncTask {
    /**
     * Both local figures are read from tasks whose date column lies between the two bounds in
     * epoch milliseconds, and they are sent to the server in syncWindow.
     */
    public final Window windowFor(DateTime from, DateTime until) {
        Window window = new Window();
        ProviderDao<TaskRecord> taskDao = new StatusQuery(this.context);
        window.from = from;
        window.until = until;
        
        // Get count of local tasks
        Query countBuilder = SourceType.queryOf(12).from(TasksTable.contentUri);
        Condition<Long> countQuery = new ColumnFilter(countBuilder, "date")
                .between(from.getMillis(), until.getMillis());
        Loader countLoader = countQuery.build();
        Cursor countCursor = taskDao.query(countLoader);
        try {
            // getCount gives the number of rows matching the date filter, so an empty window gives
            // 0.
            window.localCount = countCursor.getCount();
        } finally {
            countCursor.close();
        }
        
        // Get max version
        QueryBuilder versionBuilder = new QueryBuilder(12).select("MAX(version)");
        Query versionQuery = new Query(versionBuilder, TasksTable.contentUri.toString());
        Condition<Long> toFilter2 = new ColumnFilter(versionQuery, "date")
                .between(window.from.getMillis(), window.until.getMillis());
        Loader toQuery2 = toFilter2.build();
        Cursor cursor = taskDao.query(toQuery2);
        window.localVersion = taskDao.readLong(cursor);
        
        Log.d("SyncTasks", "Syncing tasks from " + window.from + " until " + window.until);
        Log.d("SyncTasks", "localCount = " + window.localCount + ", localVersion = " + window.localVersion);
        return window;
    }

    public final void syncTasks() throws
            ResponseValidationException,
            InvalidAccountException,
            InvalidTokenException,
            InterruptedException {
        
        ProgressReporter.reportStatus(SyncEvent.SyncStep.TASKS, SyncStatus.PROGRESS);
        
        // Bundle.getLong returns 0 for a missing key, so if either bound is absent or 0 the code
        // runs a full sync rather than a ranged one.
        boolean fullSync = extras == null || extras.getLong("sync_from_date") == 0 || extras.getLong("sync_until_date") == 0;
        
        if (fullSync) {
            ArrayList<Window> windows = new ArrayList<>();
            // With one month on each side this yields three windows, in the order current, next,
            // previous.
            int monthsInFuture = 1;
            int monthsInPast = 1;
            DateTime now = new DateTime();
            windows.add(windowFor(DateRanges.startOfMonth(now), DateRanges.endOfMonth(now)));
            for (int i = 0; i < monthsInFuture; i++) {
                // i + 1 makes the first step a full month away: i = 0 gives the next month.
                DateTime m = now.plusMonths(i + 1);
                windows.add(windowFor(DateRanges.startOfMonth(m), DateRanges.endOfMonth(m)));
            }
            for (int i = 0; i < monthsInPast; i++) {
                DateTime m = now.minusMonths(i + 1);
                windows.add(windowFor(DateRanges.startOfMonth(m), DateRanges.endOfMonth(m)));
            }
            for (Window window : windows) {
                this.syncWindow(window);
            }
        } else {
            long fromTimestamp = extras.getLong("sync_from_date");
            long untilTimestamp = extras.getLong("sync_until_date");
            DateTimeZone utc = DateTimeZone.UTC;
            // The extras hold epoch milliseconds, read here in UTC, while the full-sync path
            // starts from a DateTime in the default zone.
            DateTime from = new DateTime(fromTimestamp, utc);
            DateTime until = new DateTime(untilTimestamp, utc);
            this.syncWindow(windowFor(from, until));
        }
        
        ProgressReporter.reportStatus(SyncEvent.SyncStep.TASKS, SyncStatus.DONE);
    }

    public final void syncWindow(Window window) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException {
        // Every id from queryAll is sent to deleteTask, and its local row is removed only when
        // that call returns true.
        List<String> deleted = new StatusQuery(this.context).queryAll().toIds();
        Api api = new Api(this.context);
        ProviderDao<TaskRecord> dao = new StatusQuery(this.context);
        
        for (String id : deleted) {
            if (api.deleteTask(id)) {
                dao.deleteById(id);
            }
        }
        
        // Deletions and uploads run inside every syncWindow call, so a full sync repeats them once
        // per window.
        new TaskUploader(this.context).uploadTasks();
        
        Api api2 = new Api(this.context);
        DateTime from = window.from;
        DateTime until = window.until;
        int localCount = window.localCount;
        long localVersion = window.localVersion;
        
        GetTasksResult callResult = new GetTasksResult(api2, from, until, localCount, localVersion, null);
        ApiResponse response = (ApiResponse) BlockingCallRunner.run(callResult);
        TaskListModel taskListModel = (TaskListModel) response.body;
        
        // A null list or a count of 0 skips the whole merge, so local rows in the window are left
        // as they were.
        if (taskListModel != null && taskListModel.getCount() != 0) {
            Log.d("SyncTasks", "Got " + taskListModel.getCount() + " tasks from the server");
            StatusQuery taskDao = new StatusQuery(this.context);
            CaseList metaList = taskListModel.getTaskMetaAsEntity();
            
            Query builder = SourceType.queryOf(12).from(TasksTable.contentUri);
            Condition<Long> filter = new ColumnFilter(builder, "date")
                    .between(window.from.getMillis(), window.until.getMillis());
            OrderByColumn ordered = new OrderByColumn(filter, "date");
            AscendingOrder ascending = new AscendingOrder(ordered);
            Loader query = ascending.build();
            Cursor localCursor = taskDao.query(query);
            CaseList localRecords = taskDao.readAll(localCursor);
            
            // Only local rows matching ValueMapper kind 6, as identifier-and-version rows, take
            // part in splitting the server metadata.
            CaseList uploadedList = new CaseList<>(localRecords.filter(ValueMapper.MAPPER_6).map(ValueMapper.MAPPER_5));
            
            // Split the server's task metadata into tasks to fetch and tasks to keep
            AbstractCollection<TaskMetaRecord> metasToFetch = new CaseList<>();
            AbstractCollection<TaskMetaRecord> metasToKeep = new CaseList<>();
            // The two filters are applied independently to the same server metadata, with
            // uploadedList as their reference and kinds 1 and 2.
            metasToFetch.addAll(metaList.filter(new ListFilter(uploadedList, 1)));
            metasToKeep.addAll(metaList.filter(new EntryMembershipFilter(uploadedList, 2)));
            
            CaseList fullRecords = new CaseList<>(metasToFetch.size());
            int progress = 1;
            for (TaskMetaRecord meta : metasToFetch) {
                String id = meta.uniqueIdentifier;
                GetTaskResult taskResultLambda = new GetTaskResult(api2, id, null);
                ApiResponse taskResponse = (ApiResponse) BlockingCallRunner.run(taskResultLambda);
                TaskModel task = (TaskModel) taskResponse.body;
                
                if (task == null) {
                    // A missing body aborts the window. Records fetched so far are dropped and no
                    // diff is applied.
                    throw new ResponseValidationException(1);
                }
                
                // Progress is reported only after a task body arrives: with 4 tasks to fetch the
                // reports are 25, 50, 75, 100.
                ProgressReporter.reportProgress(progress * 100 / metasToFetch.size());
                progress++;
                fullRecords.add(new TaskRecord(task));
            }
            
            // Kept metas are mapped to TaskRecord rows (ColumnMapper kind 9) and appended after the fetched records,
            // so fullRecords holds both groups.
            fullRecords.addAll((Collection) metasToKeep.stream().map(ColumnMapper.MAPPER_9).collect(new CaseList.ListCollector<>()));
            
            DateTime windowStart = window.from;
            DateTime windowEnd = window.until;
            // The server-side records are diffed against the local rows from queryByDateRange over
            // the same window bounds, and the result is applied to the local store.
            taskDao.applyDiff(taskDao.diff(fullRecords, taskDao.queryByDateRange(true, windowStart.getMillis(), windowEnd.getMillis())));
            
            ProgressReporter.reportProgress(-1);
        }
    }

    public TaskSync(Context context) {
        super(context);
    }

    /**
     * Holds a window's bounds plus the local count and highest version that windowFor measured for
     * it.
     */
    public final class Window {
        public DateTime from;
        public DateTime until;
        public int localCount;
        public long localVersion;
    }
}
