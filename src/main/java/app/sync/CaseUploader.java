/*
 * Pushes the cases returned by findChanged to the server one at a time and, for each case the
 * server accepts, uploads that case's pending notes. Each entity is copied into a CaseModel, with
 * its dates turned into UTC strings, and saved through BlockingCallRunner, whose result is read as
 * an ApiResponse. A successful case is marked only in memory, and all cases are written back in
 * one updateAll after the loop. Note sync flags, by contrast, are written one note at a time right
 * after each note's own upload. Progress is reported as a percentage per case, then -1 once the
 * loop ends.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.api.Api;
import app.api.SaveCaseCoroutine;
import app.api.SaveCaseNoteBody;
import app.api.response.ApiResponse;
import app.dao.CaseChildDao;
import app.dao.CaseDao;
import app.dao.SourceType;
import app.data.dao.ProviderDao;
import app.data.tables.BrataTraTable;
import app.loader.Loader;
import app.collection.CaseList;
import app.model2.CaseEntity;
import app.model2.CaseNoteRecord;
import app.query.ColumnFilter;
import app.query.Query;
import app.query.GroupClause;
import app.query.ValueFilter;
import syncadapter.BaseSyncTask;
import app.progress.ProgressReporter;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v2.model.request.model.CaseNoteRequestModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class CaseUploader extends BaseSyncTask {
    public CaseUploader(Context context) {
        super(context);
    }

    /**
     * Any exception thrown partway through leaves updateAll unreached, so no case state from this
     * run is saved, while notes already flagged as synced stay flagged.
     */
    public final void uploadCases() throws ResponseValidationException, IOException, InterruptedException {
        Api api = new Api(this.context);
        CaseDao caseDao = new CaseDao(this.context);
        CaseList<CaseEntity> casesToUpload = caseDao.findChanged();
        
        // The counter starts at 1 and integer division gives the percentage: with 4 cases the
        // reports are 25, 50, 75, 100. An empty list never enters the loop, so size() is never
        // zero in the division.
        int progress = 1;
        for (CaseEntity casePres : casesToUpload) {
            ProgressReporter.reportProgress(progress * 100 / casesToUpload.size());
            progress++;
            
            // Skipped cases still count toward progress and are still passed to updateAll at the
            // end.
            if (!casePres.isNotDeleted()) {
                Log.w("UploadCases", "Trying to upload non-uploadable case");
                continue;
            }
            
            CaseModel model = new CaseModel();
            model.setId(casePres.uniqueIdentifier);
            model.setVersion(casePres.version);
            model.setGroupId(casePres.groupId);
            model.setAssigneeId(casePres.assigneeId);
            model.setReporterId(casePres.reporterId);
            model.setName(casePres.name);
            model.setDescription(casePres.description);
            
            DateTime created = casePres.created;
            String createdStr = null;
            if (created != null) {
                DateTimeZone utc = DateTimeZone.UTC;
                // withZone keeps the same instant and changes only the zone, so toString gives
                // ISO-8601 text in UTC. A null date stays null in the model.
                DateTime utcDate = created.withZone(utc);
                createdStr = utcDate.toString();
            }
            model.setCreated(createdStr);
            
            DateTime closed = casePres.closed;
            String closedStr = null;
            if (closed != null) {
                DateTimeZone utc = DateTimeZone.UTC;
                DateTime utcDate = closed.withZone(utc);
                closedStr = utcDate.toString();
            }
            model.setClosed(closedStr);
            
            DateTime deadline = casePres.deadline;
            String deadlineStr = null;
            if (deadline != null) {
                DateTimeZone utc = DateTimeZone.UTC;
                DateTime utcDate = deadline.withZone(utc);
                deadlineStr = utcDate.toString();
            }
            model.setDeadline(deadlineStr);
            
            model.setOrganizationCase(casePres.isOrganisationCase);
            model.setStatus(casePres.status.apiValue);
            // Locale.ROOT keeps the lowercasing independent of the device locale; a constant HIGH
            // would be sent as high.
            model.setPriority(casePres.priority.name().toLowerCase(Locale.ROOT));
            model.setOriginDocumentId(casePres.originDocumentId);
            model.setUserId(casePres.userId);
            model.setHasDocumentSnippet(casePres.hasDocumentSnippet);
            
            SaveCaseCoroutine saveCaseLambda = new SaveCaseCoroutine(api, model, null);
            // run returns the call's result directly, and the next line casts it to ApiResponse.
            Object result = BlockingCallRunner.run(saveCaseLambda);
            ApiResponse response = (ApiResponse) result;
            
            if (response.isSuccessful()) {
                // The new state lives only on the in-memory entity until updateAll runs; a failed
                // save leaves changesState as it was.
                casePres.changesState = 3;
                String caseId = casePres.uniqueIdentifier;
                ProviderDao<CaseNoteRecord> caseNoteDao = new CaseChildDao(this.context);
                // Notes of this case that are neither deleted nor synced yet
                Query builder = SourceType.queryOf(12).from(BrataTraTable.contentUri);
                // Each filter wraps the one before it, so the three column tests are chained in
                // order into one selection.
                ColumnFilter deletedColumn = new ColumnFilter(builder, "deleted");
                ValueFilter notDeleted = new ValueFilter(deletedColumn, "0");
                GroupClause andCase = new GroupClause(notDeleted);
                ColumnFilter caseColumn = new ColumnFilter(andCase, "case_uuid");
                ValueFilter ofCase = new ValueFilter(caseColumn, caseId);
                GroupClause andSynced = new GroupClause(ofCase);
                ColumnFilter syncedColumn = new ColumnFilter(andSynced, "is_synced");
                Loader query = new ValueFilter(syncedColumn, "0").build();
                Cursor cursor = caseNoteDao.query(query);
                CaseList<CaseNoteRecord> casePresNoteList = caseNoteDao.readAll(cursor);
                
                // Notes are uploaded independently. A failed note keeps synced false and is not
                // retried in this run, and a note failure does not undo the case's success.
                for (CaseNoteRecord notSyncedCasePresNote : casePresNoteList) {
                    CaseNoteRequestModel requestModel = new CaseNoteRequestModel(notSyncedCasePresNote);
                    
                    SaveCaseNoteBody saveNoteLambda = new SaveCaseNoteBody(api, requestModel, null);
                    Object noteResult = BlockingCallRunner.run(saveNoteLambda);
                    ApiResponse noteResponse = (ApiResponse) noteResult;
                    if (noteResponse.isSuccessful()) {
                        notSyncedCasePresNote.synced = true;
                        caseNoteDao.update(notSyncedCasePresNote);
                    }
                }
            }
        }
        
        // Writes every case from the list, including skipped and failed ones, so their in-memory
        // state is saved as well.
        caseDao.updateAll(casesToUpload);
        ProgressReporter.reportProgress(-1);
    }
}
