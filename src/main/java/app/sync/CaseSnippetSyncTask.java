/*
 * Downloads HTML document snippets for recently updated cases that have one but lack a local copy.
 * It reads the day window from the preference_document_snippet_sync setting, 14 by default,
 * queries cases by date_last_updated within that window, and for each case with hasDocumentSnippet
 * set and no entry in HTML storage under its id, fetches the snippet text through the API and
 * writes it under the case id.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import app.api.Api;
import app.conditions.DateQuery;
import app.dao.CaseDao;
import app.dao.SourceType;
import app.data.tables.CasesTable;
import app.model2.CaseEntity;
import app.prefs.PreferenceUtils;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.data.dao.ProviderDao;
import app.query.ColumnFilter;
import app.query.Query;
import app.storage2.BaseStorage;
import app.storage2.HtmlStorage;
import syncadapter.BaseSyncTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class CaseSnippetSyncTask extends BaseSyncTask {
    public final void syncSnippets() throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException {
        ProgressReporter.setStatus(SyncEvent.SyncStep.CASE_SNIPPET, SyncStatus.PROGRESS);
        Api api = new Api(context);
        BaseStorage documentStorage = new HtmlStorage(context);
        final ProviderDao<CaseEntity> caseDao = new CaseDao(context);
        // The value becomes the day count of the date modifier, so 30 selects cases updated within
        // the last 30 days.
        int dateRangeDays = PreferenceUtils.getInt(PreferenceManager.getDefaultSharedPreferences(context), "preference_document_snippet_sync", 14);
        Query query = SourceType.queryOf(12).from(CasesTable.contentUri);
        ColumnFilter columnFilter = new ColumnFilter(query, "date_last_updated");

        // Compares date_last_updated with an SQLite date; 14 gives "date('now', '-14 days')".
        DateQuery dateQuery = new DateQuery(columnFilter, "-" + dateRangeDays + " days");

        Cursor cursor = caseDao.query(dateQuery.build());

        ArrayList<CaseEntity> caseEntityList = caseDao.readAll(cursor);

        int percentStep = 100;
        int progressAsPercentage = 1;

        for(Iterator<CaseEntity> caseEntityIterator = caseEntityList.iterator(); caseEntityIterator.hasNext(); progressAsPercentage++) {
            CaseEntity caseEntity = caseEntityIterator.next();
            // With 5 cases the progress values are 20, 40, 60, 80 and 100; no cases means the
            // loop, and the division, never run.
            ProgressReporter.setProgress(progressAsPercentage * percentStep / caseEntityList.size());
            String caseId = caseEntity.uniqueIdentifier;

            // A snippet already stored is never fetched again, even when the case was updated
            // after it was written.
            if (caseEntity.hasDocumentSnippet && !documentStorage.exists(caseId)) {
                String caseSnippet = api.getCaseSnippet(caseId);
                documentStorage.writeText(caseId, caseSnippet);
            }
        }

        ProgressReporter.setStatus(SyncEvent.SyncStep.CASE_SNIPPET, SyncStatus.DONE);
    }

    public CaseSnippetSyncTask(Context context) {
        super(context);
    }
}
