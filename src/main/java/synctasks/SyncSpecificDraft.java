/*
 * performSync needs extras set before it runs. It blocks on the draft API call and passes the
 * reply through checkResponse. It then upserts each returned draft by its unique identifier and
 * syncs the collected cover images, with PROGRESS and DONE status reports around the work.
 */
package synctasks;

import android.content.Context;

import app.api.Api;
import app.api.DraftLambda;
import app.collection.CaseList;
import app.dao.DraftDao;
import app.callbacks.ColumnMapper;
import app.model2.Draft;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.sync.SyncImages;
import fj.BlockingCallRunner;
import syncadapter.BaseSyncTask;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fetches the one draft named by the "sync_draft_uuid" extra (a deep link or a requested draft),
 * stores it over any local copy and fetches its cover image.
 */
public final class SyncSpecificDraft extends BaseSyncTask {
    public SyncSpecificDraft(Context context) {
        super(context);
    }

    @Override
    public void performSync() throws ResponseValidationException, InvalidTokenException, IOException, InterruptedException {
        ProgressReporter.reportStatus(SyncEvent.SyncStep.SPECIFIC_DRAFT, SyncStatus.PROGRESS);
        // With extras unset this throws NullPointerException; a missing key gives a null uuid that
        // is passed on as is.
        String draftUuid = extras.getString("sync_draft_uuid");
        Collection models = (Collection) checkResponse((ApiV1Response) BlockingCallRunner.run(new DraftLambda(new Api(context), draftUuid, null)));
        // A reply the server marks as failed gives null, so nothing is stored but DONE is still
        // reported; a refused token or no reply throws and skips DONE.
        if (models != null) {
            DraftDao draftDao = new DraftDao(context);
            List<String> coverIds = new ArrayList<>();
            for (Draft draft : (CaseList<Draft>) new CaseList(models, ColumnMapper.MAPPER_8)) {
                // The lookup decides between insert and update, so a stored draft is overwritten
                // with the server copy.
                if (draftDao.findById(draft.uniqueIdentifier) == null) {
                    draftDao.insert(draft);
                } else {
                    draftDao.update(draft);
                }
                if (draft.coverUuid != null) {
                    coverIds.add(draft.coverUuid);
                }
            }
            new SyncImages(context, coverIds).performSync();
        }
        ProgressReporter.reportStatus(SyncEvent.SyncStep.SPECIFIC_DRAFT, SyncStatus.DONE);
    }
}
