/*
 * Syncs notifications window by window. createWindow records the local row count and maximum
 * version of the rows dated inside a window. syncNotifications builds either windows for now and
 * one month back, or a single window from the "sync_from_date" and "sync_until_date" extras, and
 * then calls syncWindow for each. syncWindow first sends the locally deleted notifications, then
 * lists the window's metadata, fetches the notifications that need it, converts the kept ones, and
 * applies a diff against the window's stored rows.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.api.Api;
import app.api.GetNotificationResult;
import app.api.GetNotificationsResult;
import app.callbacks.DraftHandler;
import app.callbacks.ValueMapper;
import app.collection.CaseList;
import fj.BlockingCallRunner;
import app.query.Condition;
import app.dao.DateRangeQuery;
import app.data.dao.ListContainsFilter;
import app.data.dao.ProviderDao;
import app.data.tables.NotificationsTable;
import app.database.migration.MultiCallback;
import app.model2.Notification;
import app.model2.NotificationMeta;
import app.api.response.ApiResponse;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.query.Query;
import app.query.OrderByColumn;
import app.query.QueryBuilder;
import app.query.ColumnFilter;
import app.sort.AscendingOrder;
import app.query.QueryBuilder;
import syncadapter.BaseSyncTask;
import app.time.DateRanges;

import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationListModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.NotificationModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

public final class SyncNotifications extends BaseSyncTask
{
	public SyncNotifications(Context context)
	{
		super(context);
	}

	public final SyncWindow createWindow(DateTime from, DateTime until)
	{
		SyncWindow window = new SyncWindow();

		ProviderDao<Notification> notificationDao = new DateRangeQuery(context);

		window.from = from;
		window.until = until;

		Uri contentUri = NotificationsTable.contentUri;

		Query rows = QueryBuilder.selectAll(12).from(contentUri);

		// The cursor is closed in the finally block even if getCount throws.
		Cursor countCursor = notificationDao.query(new ColumnFilter(rows, "date").between(from.getMillis(), until.getMillis())
			.build());
		try
		{
			window.localCount = countCursor.getCount();
		}
		finally
		{
			countCursor.close();
		}

		QueryBuilder versionSelect = new QueryBuilder(12).select("MAX(version)");
		Query versions = new Query(versionSelect, contentUri.toString());

		// MAX(version) uses the same date filter as the count, so both values describe only this
		// window.
		window.localVersion = notificationDao.readLong(notificationDao.query(new ColumnFilter(versions, "date").between(window.from.getMillis(), window.until.getMillis())
			.build()));

		Log.d("SyncNotifications", "Syncing notifications from " + window.from + " until " + window.until);
		Log.d("SyncNotifications", "localCount = " + window.localCount + ", localVersion = " + window.localVersion);

		return window;
	}

	public final void syncNotifications() throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException
	{
		SyncEvent.SyncStep event = SyncEvent.SyncStep.NOTIFICATIONS;

		ProgressReporter.report(event, SyncStatus.PROGRESS);

		// Bundle.getLong returns 0 for an absent key, so a custom window is used only when both
		// dates are present and non-zero.
		boolean forceWindowSync = extras == null || extras.getLong("sync_from_date") == 0L || extras.getLong("sync_until_date") == 0L;

		if (forceWindowSync)
		{
			List<SyncWindow> syncWindows = new ArrayList<>();

			DateTime now = new DateTime();

			syncWindows.add(createWindow(DateRanges.startOf(now), DateRanges.endOf(now)));

			// Also the month before the current one
			int monthsBack = 0;

			// The loop body runs exactly once, moving monthsBack from 0 to 1, which gives two
			// windows in total. Both are measured before either one syncs, so the second window's
			// count is taken before the first window's changes are applied.
			while (monthsBack < 1)
			{
				monthsBack++;

				DateTime month = now.minusMonths(monthsBack);

				syncWindows.add(createWindow(DateRanges.startOf(month), DateRanges.endOf(month)));
			}

			for (SyncWindow window : syncWindows)
			{
				syncWindow(window);
			}
		}
		else
		{
			syncWindow(createWindow(new DateTime(extras.getLong("sync_from_date")), new DateTime(extras.getLong("sync_until_date"))));
		}

		ProgressReporter.report(event, SyncStatus.DONE);
	}

	/**
	 * The deletion pass is not limited to the window and repeats for every window. A row is
	 * removed locally only when deleteTask returns true, so a failed deletion remains for the next
	 * run.
	 */
	public final void syncWindow(SyncWindow window) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException
	{
		List<String> notificationIds = new DateRangeQuery(context).findDeleted()
			.uniqueIdentifiers();

		Api api = new Api(context);

		ProviderDao<Notification> notificationDao = new DateRangeQuery(context);

		for (String notificationId : notificationIds)
		{
			if (api.deleteTask(notificationId))
			{
				notificationDao.deleteById(notificationId);
			}
		}

		Api api2 = new Api(context);

		NotificationListModel listModel = (NotificationListModel) ((ApiResponse) BlockingCallRunner.run(new GetNotificationsResult(api2, window.from, window.until, window.localCount, window.localVersion, null))).body;
		// A null list body ends this window silently, unlike a null detail body below.
		if (listModel != null)
		{
			Log.d("SyncNotifications", "Got " + listModel.getCount() + " notifications from the server");

			DateRangeQuery dateRangeDao = new DateRangeQuery(context);

			CaseList notificationMetas = listModel.getNotificationMetaAsEntity();

			Query rows = QueryBuilder.selectAll(12).from(NotificationsTable.contentUri);
			Condition<Long> inWindow = new ColumnFilter(rows, "date").between(window.from.getMillis(), window.until.getMillis());
			OrderByColumn byDate = new OrderByColumn(inWindow, "date");

			CaseList dbResults = dateRangeDao.readList(dateRangeDao.query(new AscendingOrder(byDate).build()));

			// The stored rows of the window are read in ascending date order and mapped with
			// DraftHandler.HANDLER_4. The filters ListContainsFilter kind 2 and MultiCallback kind
			// 3 then split the metadata into created and kept entries against that list.
			CaseList existingNotifications = new CaseList<>(dbResults.map(DraftHandler.HANDLER_4));

			CaseList created = new CaseList<>();
			CaseList keptAndUpdated = new CaseList<>();

			created.addAll(notificationMetas.filter(new ListContainsFilter(existingNotifications, 2)));
			keptAndUpdated.addAll(notificationMetas.filter(new MultiCallback(existingNotifications, 3)));

			CaseList finalResults = new CaseList<>(created.size());

			for (NotificationMeta notificationMeta : (CaseList<NotificationMeta>) created)
			{
				NotificationModel model = (NotificationModel) ((ApiResponse) BlockingCallRunner.run(new GetNotificationResult(api2, notificationMeta.uniqueIdentifier, null))).body;
				if (model == null)
				{
					// This aborts the window before the diff is applied, after the deletions above
					// have already been sent.
					throw new ResponseValidationException(1);
				}

				finalResults.add(new Notification(model));
			}

			// Kept metas become Notification rows (ValueMapper kind 11). Their last update comes
			// from the version, so the diff leaves the stored rows of unchanged notifications as
			// they are.
			finalResults.addAll((Collection) keptAndUpdated.stream().map(ValueMapper.MAPPER_11).collect(new CaseList.ListCollector<>()));

			// The stored side of the diff is read with queryByDateRange for the same window
			// bounds, so the comparison covers only the window's stored rows.
			dateRangeDao.applyDiff(dateRangeDao.diff(finalResults, dateRangeDao.queryByDateRange(true, window.from.getMillis(), window.until.getMillis())));
		}
	}

	/**
	 * A non-static inner class that holds one window's bounds and the local count and version
	 * measured when createWindow built it; the values are not refreshed later.
	 */
	public final class SyncWindow
	{
		public DateTime from;
		public DateTime until;

		public int localCount;
		public long localVersion;
	}
}
