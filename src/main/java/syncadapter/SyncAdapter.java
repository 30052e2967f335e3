/*
 * Runs one background sync pass for each request from the Android sync framework. onPerformSync
 * first checks the Wi-Fi-only preference and connectivity, then picks a branch from the
 * "sync_type" extra and runs one or more task objects in sequence. Most tasks are handed the same
 * extras Bundle. Most branches report a progress step start and record the sync time through
 * updateLastSync before the work begins. Checked failures thrown by any task come back to
 * onPerformSync, which turns them into ProgressReporter errors or EventBus events instead of
 * rethrowing.
 */
package syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;
import com.ixtadex.inspect4all.deopnameapp.R;

import app.database.FeatureGate;
import app.model2.SetupState;
import app.account.ThemeManager;
import app.sync.AssetsSyncTask;
import app.sync.CaseFilesSyncTask;
import app.sync.CaseSnippetSyncTask;
import app.sync.CasesSyncTask;
import app.sync.DocumentAccessSync;
import app.sync.DraftRequester;
import app.sync.DraftUploader;
import app.sync.PushDocumentShares;
import app.sync.SyncDocuments;
import app.sync.SyncFiles;
import app.sync.SyncForms;
import app.sync.SyncFormsAndDrafts;
import app.sync.SyncGroupMembers;
import app.sync.SyncGroups;
import app.sync.SyncIcons;
import app.sync.SyncNotifications;
import app.sync.SyncOrganization;
import synctasks.SyncSpecificDraft;
import app.sync.SyncUserV3;
import app.sync.TaskSync;
import app.dao.PhotoQuery;
import app.thread.ConnectivityState;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import syncevents.SyncErrorEvent;
import syncevents.ValidationErrorEvent;
import org.greenrobot.eventbus.EventBus;
import enums.CaseTypes;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.joda.time.DateTime;

import static app.progress.SyncEvent.SyncStep.*;

final public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Read once from ThemeManager.INSTANCE when the adapter is built, so feature checks in later
     * syncs use the flags of that session.
     */
    public final FeatureGate settings;

    public SyncAdapter(Context context) {
        // The true argument is autoInitialize: the base class then handles initialize-only sync
        // requests itself, by marking the account syncable, instead of calling onPerformSync.
        super(context, true);
        settings = ThemeManager.INSTANCE.features;

        Log.d("deeplink", "init syncadapter");
    }


    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority,
        ContentProviderClient provider, SyncResult syncResult) {

        // The "sync_type" extra is a position into allSyncTypes() and defaults to 0 when absent.
        // SyncScheduler stores the code minus one, so requestCasesSync's code 27 arrives as 26.
        // This lookup runs before the try, so an out-of-range position is not handled by any catch
        // below.
        final int syncType = SyncLabels.allSyncTypes()[extras.getInt("sync_type", 0)];

        Log.d("deeplink", "sync request: " + SyncLabels.syncTypeName(syncType));

        // The active network is queried only when the Wi-Fi-only preference is set. Otherwise
        // activeNetwork stays null, and the short-circuit in the next condition never reads it.
        boolean wifiOnly = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("preference_wifi_only", false);
        NetworkInfo activeNetwork = wifiOnly
                ? ((ConnectivityManager) ConnectivityState.get(getContext()).connectivityManager).getActiveNetworkInfo()
                : null;

        // No active network at all counts as not Wi-Fi. Both connectivity failures only report an
        // error and end the call without running any task or writing to syncResult.
        if (wifiOnly && (activeNetwork == null || activeNetwork.getType() != ConnectivityManager.TYPE_WIFI)) {
            ProgressReporter.reportError(getContext().getString(R.string.error_sync_wifi));
        }
        else if (! ConnectivityState.get(getContext()).isOnline()) {
            ProgressReporter.reportError(getContext().getString(R.string.error_no_connection));
        }
        else
        try {
             // switch on the zero-based position of the sync type
             switch (CaseTypes.ordinal(syncType)) {
                 // SYNC_ALL and SYNC_SETUP post their own events and call updateLastSync at the
                 // end, so they skip the reportStart/updateLastSync pair used by most other
                 // branches. Positions with no case, such as 0, fall through and do nothing.
                 case 1: { // SYNC_ALL
                     syncAll(extras);
                     break;
                 }
                 case 24: { // SYNC_DRAFT
                     // In the single-step branches updateLastSync runs before the task, so the
                     // stored sync time advances even when the task then throws.
                     ProgressReporter.reportStart(SPECIFIC_DRAFT);
                     updateLastSync();
                     syncSpecificDraft(extras);
                     break;
                 }
                 case 25: { // REQUEST_DRAFT
                     ProgressReporter.reportStart(REQUEST_DRAFT);
                     updateLastSync();
                     syncDraft(extras);
                     break;
                 }

                 case 26: { // SYNC_CASES
                     ProgressReporter.reportStart(CASES);
                     updateLastSync();
                     syncCases(extras);
                     break;
                 }
                 case 27: { // SYNC_CASES_SNIPPETS
                     ProgressReporter.reportStart(CASE_SNIPPET);
                     updateLastSync();
                     syncCaseSnippets(extras);
                     break;
                 }
                 case 31: { // SYNC_GROUPS
                     ProgressReporter.reportStart(SyncEvent.SyncStep.GROUPS);
                     updateLastSync();
                     syncGroups(extras);
                     break;
                 }

                 case 34: { // SYNC_FILES
                     ProgressReporter.reportStart(FILES);
                     updateLastSync();
                     syncFiles(extras);
                     break;
                 }
                 case 11: { // SYNC_TASKS
                     ProgressReporter.reportStart(TASKS);
                     updateLastSync();
                     syncTasks(extras);
                     break;
                 }
                 case 9: { // SYNC_DOCUMENTS
                     ProgressReporter.reportStart(SyncEvent.SyncStep.DOCUMENTS);
                     updateLastSync();
                     syncDocuments(extras);
                     break;
                 }
                 case 14: { // SYNC_NOTIFICATIONS
                     ProgressReporter.reportStart(NOTIFICATIONS);
                     updateLastSync();
                     syncNotifications(extras);
                     break;
                 }
                 case 17: { // UPLOAD_DRAFTS
                     ProgressReporter.reportStart(UPLOAD_DRAFTS);
                     updateLastSync();
                     uploadDrafts(extras);
                     break;
                 }
                 case 21: { // PUSH_DOCUMENT_SHARE
                     // This branch posts no start step and does not update the last sync time.
                     syncCleanPdf(extras);
                     break;
                 }
                 case 2: { // SYNC_SETUP
                     syncSetup(extras);
                     break;
                 }
                 case 30: { // SYNC_CASE_FILES
                     ProgressReporter.reportStart(SyncEvent.SyncStep.CASE_FILES);
                     updateLastSync();
                     syncCaseFiles(extras);
                     break;
                 }
                 case 32: { // SYNC_GROUP_MEMBERS
                     ProgressReporter.reportStart(SyncEvent.SyncStep.GROUP_MEMBERS);
                     updateLastSync();
                     syncGroupMembers(extras);
                     break;
                 }
             }

        } catch (ResponseValidationException ex) {
            handleValidationError(ex);
        }
        catch (InvalidTokenException ex) {
            handleInvalidToken(ex);
        }
        catch (InvalidAccountException ex) {
            // An invalid account gets no ProgressReporter error; only an EventBus event is posted.
            EventBus.getDefault().post(new SyncErrorEvent(2));
        }
        catch (SocketTimeoutException ex) {
            // SocketTimeoutException is a subclass of IOException, so this catch must stay above
            // the IOException catch or the code would not compile.
            ProgressReporter.reportError(getContext().getString(R.string.error_server_time));
        }
        catch (InterruptedException ex) {
            // When the framework cancels a sync, the base class interrupts the sync thread; an
            // InterruptedException from a task is shown with the canceled message.
            ProgressReporter.reportError(getContext().getString(R.string.error_canceled));
        }
        catch (IOException ex) {
            // Failures wrapped in an IOException are unwrapped by cause and handled like the
            // direct catches above. Any other IOException is reported as a connection error.
            Throwable cause = ex.getCause();
            // Each unwrapped cause gets the same handling as its direct catch above, so a wrapped
            // and an unwrapped failure look the same to listeners.
            if (cause instanceof InvalidTokenException) {
                handleInvalidToken((InvalidTokenException) cause);
            }
            else if (cause instanceof InvalidAccountException) {
                EventBus.getDefault().post(new SyncErrorEvent(2));
            }
            else if (cause instanceof ResponseValidationException) {
                handleValidationError((ResponseValidationException)cause);
            }
            else if (cause instanceof SocketTimeoutException) {
                ProgressReporter.reportError(getContext().getString(R.string.error_server_time));
            }
            else {
                // Only this fallback logs the stack trace; the user sees the generic no-connection
                // message.
                Log.e("SyncAdapter", "Sync failed", ex);
                ProgressReporter.reportError(getContext().getString(R.string.error_no_connection));
            }
        }
    }


    /**
     * Only a code at position 1 posts a ValidationErrorEvent. Any other code is dropped with no
     * log and no progress error, so the sync ends silently.
     */
    public final void handleValidationError(ResponseValidationException ex) {
        switch (CaseTypes.ordinal(ex.code)) {
            case 1: {
                EventBus.getDefault().post(new ValidationErrorEvent());
                break;
            }
        }
    }


    /**
     * Every invalid token is logged. Position 1 posts SyncErrorEvent(1), position 0 is shown as a
     * canceled sync, and any other code gets nothing beyond the log.
     */
    public final void handleInvalidToken(InvalidTokenException ex) {
        Log.e("Invalid token:", ex.getMessage(), ex);

        switch (CaseTypes.ordinal(ex.code)) {
            case 1: {
                EventBus.getDefault().post(new SyncErrorEvent(1));
                break;
            }
            case 0: {
                ProgressReporter.reportError(getContext().getString(R.string.error_canceled));
                break;
            }
        }
    }


    public final void syncSetup(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // This writes into the caller's Bundle before any task is created, so every task below
        // reads "expand" as false; syncAll does not set it.
        extras.putBoolean("expand", false);
        // The setup steps then run strictly in order. A throw from any step skips the rest,
        // including updateLastSync and reportDone, and leaves handling to onPerformSync.
        ProgressReporter.post(new SyncEvent());
        SyncUserV3 syncUser = new SyncUserV3(getContext());
        syncUser.extras = extras;
        syncUser.performSync();
        SyncOrganization syncOrganization = new SyncOrganization(getContext());
        syncOrganization.extras = extras;
        syncOrganization.performSync();
        AssetsSyncTask assetsSync = new AssetsSyncTask(getContext());
        assetsSync.extras = extras;
        assetsSync.syncAssets();
        SyncFormsAndDrafts formsAndDraftsSync = new SyncFormsAndDrafts(getContext());
        formsAndDraftsSync.extras = extras;
        formsAndDraftsSync.syncAll();
        SyncForms formsSync = new SyncForms(getContext());
        formsSync.extras = extras;
        formsSync.performSync();
        SyncIcons iconsSync = new SyncIcons(getContext());
        iconsSync.extras = extras;
        iconsSync.performSync();
        syncFiles(extras);
        updateLastSync();
        ProgressReporter.reportDone();
    }


    public final void syncCaseFiles(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // The Bundle is both passed to the constructor and assigned to the extras field.
        CaseFilesSyncTask caseFilesSync = new CaseFilesSyncTask(getContext(), extras);
        caseFilesSync.extras = extras;
        caseFilesSync.syncCaseFiles();
    }


    public final void syncDocuments(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        SyncDocuments documentsSync = new SyncDocuments(getContext());
        documentsSync.extras = extras;
        documentsSync.performSync();
    }


    public final void syncNotifications(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // When the notifications feature is off, the step is still reported DONE so listeners see
        // it finish, and no task runs.
        if (! settings.hasNotifications()) {
            ProgressReporter.reportStatus(NOTIFICATIONS, SyncStatus.DONE);
        }
        else {
            SyncNotifications notificationsSync = new SyncNotifications(getContext());
            notificationsSync.extras = extras;
            notificationsSync.syncNotifications();
        }
    }


    public final void syncFiles(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        SyncFiles filesSync = new SyncFiles(getContext());
        filesSync.extras = extras;
        filesSync.performSync();
    }


    public final void syncTasks(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // Calendar tasks run only when the flag read at construction allows them; otherwise TASKS
        // is just marked DONE.
        if (! settings.hasCalendarTasks()) {
            ProgressReporter.reportStatus(TASKS, SyncStatus.DONE);
        }
        else {
            TaskSync taskSync = new TaskSync(getContext());
            taskSync.extras = extras;
            taskSync.syncTasks();
        }
    }


    public final void syncCases(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        if (! settings.hasCases()) {
            ProgressReporter.reportStatus(CASES, SyncStatus.DONE);
        }
        else {
            CasesSyncTask casesSync = new CasesSyncTask(getContext());
            casesSync.extras = extras;
            casesSync.syncCases();
        }
    }


    public final void syncCaseSnippets(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // Snippets are gated by the cases flag, not by a flag of their own.
        if (! settings.hasCases()) {
            ProgressReporter.reportStatus(CASE_SNIPPET, SyncStatus.DONE);
        }
        else {
            CaseSnippetSyncTask snippetSync = new CaseSnippetSyncTask(getContext());
            snippetSync.extras = extras;
            snippetSync.syncSnippets();
        }
    }


    public final void syncAll(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {

        // The order is fixed. User, organization and assets run first, then group members before
        // groups, then the feature-gated tasks, cases, snippets and notifications.
        // DocumentAccessSync.removeInaccessible runs ahead of forms, documents, shares, case files
        // and files. Any exception stops the chain, so updateLastSync and reportDone run only
        // after every step has succeeded.
        ProgressReporter.post(new SyncEvent());

        SyncUserV3 syncUser = new SyncUserV3(getContext());
        syncUser.extras = extras;
        syncUser.performSync();
        SyncOrganization syncOrganization = new SyncOrganization(getContext());
        syncOrganization.extras = extras;
        syncOrganization.performSync();
        AssetsSyncTask assetsSync = new AssetsSyncTask(getContext());
        assetsSync.extras = extras;
        assetsSync.syncAssets();
        SyncGroupMembers groupMembersSync = new SyncGroupMembers(getContext());
        groupMembersSync.extras = extras;
        groupMembersSync.syncGroupMembers();
        SyncGroups groupsSync = new SyncGroups(getContext());
        groupsSync.extras = extras;
        groupsSync.syncGroups();

        // These helpers post no reportStart of their own; when a feature is off they only mark
        // their step DONE.
        syncTasks(extras);

        syncCases(extras);
        syncCaseSnippets(extras);

        syncNotifications(extras);

        DocumentAccessSync documentAccessSync = new DocumentAccessSync(getContext());
        documentAccessSync.extras = extras;
        documentAccessSync.removeInaccessible();

        SyncFormsAndDrafts formsAndDraftsSync = new SyncFormsAndDrafts(getContext());
        formsAndDraftsSync.extras = extras;
        formsAndDraftsSync.syncAll();
        SyncForms formsSync = new SyncForms(getContext());
        formsSync.extras = extras;
        formsSync.performSync();
        SyncIcons iconsSync = new SyncIcons(getContext());
        iconsSync.extras = extras;
        iconsSync.performSync();

        SyncDocuments documentsSync = new SyncDocuments(getContext());
        documentsSync.extras = extras;
        documentsSync.performSync();
        PushDocumentShares documentShares = new PushDocumentShares(getContext());
        documentShares.extras = extras;
        documentShares.performSync();

        CaseFilesSyncTask caseFilesSync = new CaseFilesSyncTask(getContext(), extras);
        caseFilesSync.extras = extras;
        caseFilesSync.syncCaseFiles();
        // syncFiles comes last in both full passes, here after case files and in syncSetup after
        // icons.
        syncFiles(extras);
        updateLastSync();
        ProgressReporter.reportDone();
    }


    public final void syncGroups(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        SyncGroups groupsSync = new SyncGroups(getContext());
        groupsSync.extras = extras;
        groupsSync.syncGroups();
    }


    public final void syncGroupMembers(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        SyncGroupMembers groupMembersSync = new SyncGroupMembers(getContext());
        groupMembersSync.extras = extras;
        groupMembersSync.syncGroupMembers();
    }


    public final void uploadDrafts(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        // A "sync_uuid" extra selects the uploader constructor that takes it. Unlike the other
        // tasks, the uploader is never given the extras Bundle.
        String uuidDraft = extras.getString("sync_uuid");

        if (uuidDraft != null) {
            DraftUploader draftUploader = new DraftUploader(getContext(), uuidDraft);
            draftUploader.uploadDrafts();
        }
        else {
            DraftUploader draftUploader = new DraftUploader(getContext());
            draftUploader.uploadDrafts();
        }
    }


    public final void syncDraft(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        DraftRequester draftRequester = new DraftRequester(getContext());
        draftRequester.extras = extras;
        draftRequester.requestDraft();
    }


    public final void syncSpecificDraft(Bundle extras) throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
        SyncSpecificDraft specificDraftSync = new SyncSpecificDraft(getContext());
        specificDraftSync.extras = extras;
        specificDraftSync.performSync();
    }


    public final void syncCleanPdf(Bundle extras) throws ResponseValidationException, InvalidTokenException, IOException, InterruptedException, InvalidAccountException {
        PushDocumentShares documentShares = new PushDocumentShares(getContext());
        documentShares.extras = extras;
        documentShares.performSync();
    }


    /**
     * Reads the first active row through PhotoQuery as a SetupState. If there is none, it creates
     * one stamped now and inserts it; otherwise it moves dateLastUpdated to now and updates the
     * row. It then posts a progress event carrying that time.
     */
    public final void updateLastSync() {
        PhotoQuery transaction = new PhotoQuery(getContext());
        SetupState state = (SetupState) transaction.findFirstActive();
        if (state == null) {
            // first sync ever
            state = new SetupState(DateTime.now());
            transaction.insert(state);
        }
        else {
            DateTime now = DateTime.now();
            // Example: with 10:05 stored and the clock now reading 10:00, this throws; an equal
            // instant is not before and passes. RuntimeException is not among the types caught in
            // onPerformSync, so it leaves the sync call and the row stays unchanged.
            if (now.isBefore(state.dateLastUpdated)) {
                throw new RuntimeException("Expected new sync to be AFTER old sync, but got the reverse");
            }
            state.dateLastUpdated = now;
            transaction.update(state);
        }
        DateTime syncTime = state.dateLastUpdated;
        // A new event from newEvent gets only syncTime set before posting.
        SyncEvent event = ProgressReporter.newEvent();
        event.syncTime = syncTime;
        ProgressReporter.post(event);
    }

}
