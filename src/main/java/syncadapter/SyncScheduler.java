package syncadapter;

import app.time.DateRanges;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import accounts.AccountHelper;
import app.account.ThemeManager;

/**
 * helper class to encapsule management of data synchronization
 */
public final class SyncScheduler {
    public final AccountHelper syncHelper;

    public SyncScheduler(Context context) {
        syncHelper = new AccountHelper(context);
    }

    /**
     * Only 2 (previous month) and 3 (next month) shift the date; any other value keeps it. Joda
     * clamps month arithmetic, so 31 March minus one month is 28 or 29 February.
     */
    public Bundle buildSyncRange(int syncRange, DateTime date) {
        Bundle bundle = new Bundle();
        switch (syncRange) {
            case 2: { // previous month
                date = date.minusMonths(1);
                break;
            }
            case 3 : { // next month
                date = date.plusMonths(1);
                break;
            }
        }
        BaseDateTime fromDate = DateRanges.startOf(date);
        BaseDateTime untilDate = DateRanges.endOf(date);
        // Both bounds travel as epoch milliseconds.
        bundle.putLong("sync_from_date", fromDate.getMillis());
        bundle.putLong("sync_until_date", untilDate.getMillis());
        return bundle;
    }

    /**
     * note: always true if we have pending syncs
     */
    public boolean isSyncActive() {
        ThemeManager session = ThemeManager.INSTANCE;
        return ContentResolver.isSyncActive(session.account, "com.ixtadex.inspect4all.deopnameapp.provider")
                || ContentResolver.isSyncPending(session.account, "com.ixtadex.inspect4all.deopnameapp.provider");
    }

    /**
     * syncRange is a SyncLabels code despite its name: requestCasesSync passes 27 and the adapter
     * receives position 26. The bundle is changed in place, and any "sync_type" already in it is
     * overwritten.
     */
    public void requestSync(int syncRange, Bundle bundle) {
        // the adapter expects the zero-based position of the sync type
        bundle.putInt("sync_type", syncRange - 1);
        // "force" and "expedited" are the keys of ContentResolver.SYNC_EXTRAS_MANUAL and
        // SYNC_EXTRAS_EXPEDITED. The request bypasses sync settings and backoff and runs ahead of
        // queued syncs.
        bundle.putBoolean("force", true);
        bundle.putBoolean("expedited", true);
        ContentResolver.requestSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider", bundle);
    }

    /**
     * Drops the syncs that are queued but not yet running, so the next request starts fresh.
     */
    public void cancelPending() {
        ContentResolver.cancelSync(ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider");
    }

    public void requestFullSync() {
        // SYNC_ALL
        requestSyncType(2);
    }

    /**
     * The same request as requestSyncType: a SyncLabels code and no date range.
     */
    public void requestSync(int syncType) {
        requestSyncType(syncType);
    }

    public void requestSyncType(int syncType) {
        // No date range extras are added on this path.
        Bundle bundle = new Bundle();
        requestSync(syncType, bundle);
    }

    public void requestCasesSync() {
        // SYNC_CASES
        requestSyncType(27);
    }
}
