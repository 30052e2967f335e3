/*
 * Uploads either the drafts named in draftIds or, when that list is null, every draft that passes
 * ResultMapper.NEEDS_UPLOAD. For each draft it first asks the content provider whether a tasks row
 * has unique_identifier equal to the draft's document id, and clears the link when none is found.
 * A draft with a share address is sent by ShareDraftLambda, and any other draft by
 * SaveDraftLambda. Successful uploads change only the in-memory draft, and all drafts are written
 * back with one updateAll at the end. UPLOAD_DRAFTS status and a per-draft percentage are reported
 * along the way.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import app.api.Api;
import app.api.SaveDraftLambda;
import app.api.ShareDraftLambda;
import app.callbacks.ResultMapper;
import app.dao.DraftDao;
import app.data.tables.TasksTable;
import app.query.QueryBuilder;
import app.loader.Loader;
import app.collection.CaseList;
import app.model2.Draft;
import app.query.ColumnFilter;
import app.query.Query;
import app.query.ValueFilter;
import syncadapter.BaseSyncTask;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DraftUploader extends BaseSyncTask {
    /**
     * Left null by the one-argument constructor, which makes uploadDrafts pick drafts by
     * NEEDS_UPLOAD. The two-argument constructor sets it to a one-element list.
     */
    public List<String> draftIds;

    public DraftUploader(Context context) {
        super(context);
    }

    public DraftUploader(Context context, String draftId) {
        super(context);
        this.draftIds = new ArrayList<>(1);
        this.draftIds.add(draftId);
    }

    public final void uploadDrafts()
            throws ResponseValidationException,
            IOException,
            InvalidTokenException,
            InterruptedException {
        
        ProgressReporter.reportStatus(SyncEvent.SyncStep.UPLOAD_DRAFTS, SyncStatus.PROGRESS);
        
        Api api = new Api(this.context);
        DraftDao draftDao = new DraftDao(this.context);
        
        // Get drafts to upload
        CaseList<Draft> drafts;
        List<String> ids = this.draftIds;
        if (ids == null) {
            CaseList changedDrafts = draftDao.findAll(false);
            drafts = changedDrafts.filter(ResultMapper.NEEDS_UPLOAD);
        } else {
            drafts = draftDao.findByIds(ids);
        }
        
        int progress = 1;
        for (Draft draft : drafts) {
            // The percentage uses integer division: with 3 drafts the reports are 33, 66, 100.
            ProgressReporter.reportProgress(progress * 100 / drafts.size());
            progress++;
            
            // Check if document still exists
            String docId = draft.documentIdentifier;
            boolean exists;
            if (docId == null) {
                exists = false;
            } else {
                ContentResolver cr = this.context.getContentResolver();
                // Only whether a row exists matters, so the constant 1 is selected instead of any
                // columns.
                Query builder = new QueryBuilder(12)
                        .select("1")
                        .from(TasksTable.contentUri);
                ColumnFilter filter = new ColumnFilter(builder, "unique_identifier");
                Loader loader = new ValueFilter(filter, docId).build();
                
                Uri uri = loader.uri;
                String[] projection = loader.projection();
                String selection = loader.selection;
                String[] selectionArgs = loader.selectionArgs();
                String sortOrder = loader.sortOrder;
                Cursor cursor = null;
                if (cr != null) {
                    cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
                }
                
                // This mirrors try-with-resources: if moveToFirst throws, the cursor is closed,
                // any close failure is added as suppressed, and the original error is rethrown. On
                // success the cursor is closed just below.
                try {
                    exists = cursor.moveToFirst();
                } catch (Throwable tr) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable suppressed) {
                            tr.addSuppressed(suppressed);
                        }
                    }
                    throw tr;
                }
                cursor.close();
            }
            
            // The link is cleared before the deleted check, so skipped drafts lose it too, and
            // updateAll persists that.
            if (!exists) {
                draft.documentIdentifier = null;
            }
            
            if (!draft.isNotDeleted()) {
                Log.w("UploadDrafts", "Trying to upload non-uploadable draft");
                continue;
            }
            
            ApiV1Response response;
            String email = draft.share;
            if (email != null) {
                // Share by email
                Context context = this.context;
                String message = draft.shareMessage;
                
                ShareDraftLambda shareLambda = new ShareDraftLambda(api, context, draft, email, message, null);
                response = (ApiV1Response) BlockingCallRunner.run(shareLambda);
            } else {
                // Save draft
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                // The preference defaults to false and is passed inverted, so with it unset
                // SaveDraftLambda receives true.
                boolean autoDownload = prefs.getBoolean("preference_pdf_auto_download", false);
                Context context = this.context;
                
                SaveDraftLambda saveLambda = new SaveDraftLambda(api, context, draft, !autoDownload, null);
                response = (ApiV1Response) BlockingCallRunner.run(saveLambda);
            }
            
            // On failure the draft is left as it was, and the return value of checkResponse is not
            // used.
            if (!response.isSuccess()) {
                this.checkResponse(response);
            } else {
                // A draft with status 5 gets its deleted flag set instead of a new status. Any
                // other successful draft gets status 1.
                if (draft.status == 5) {
                    draft.deleted = true;
                } else {
                    draft.status = 1;
                }
            }
        }
        
        // Saves every draft in the list, including skipped and failed ones.
        draftDao.updateAll(drafts);
        ProgressReporter.reportProgress(-1);
        ProgressReporter.reportStatus(SyncEvent.SyncStep.UPLOAD_DRAFTS, SyncStatus.DONE);
    }
}
