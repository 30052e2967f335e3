/*
 * Sends one server delete per id in ids and removes the matching local draft only after
 * checkResponse accepts that response. Ids are handled in list order, and the first response for
 * which checkResponse returns null ends the whole run, so that draft and every later one stay on
 * the device.
 */
package app.sync;

import android.content.Context;

import app.api.Api;
import app.api.DeleteDraftLambda;
import app.dao.DraftDao;
import app.collection.CaseList;
import app.model2.Draft;
import syncadapter.BaseSyncTask;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.List;

/**
 * Pushes draft deletions (drafts deleted on the device) to the server. The id list is fixed at construction, so drafts added
 * later are not included.
 */
public final class DeletionSync extends BaseSyncTask {
    public final List<String> ids;

    public DeletionSync(Context context) {
        super(context);
        DraftDao dao = new DraftDao(context);
        CaseList allDrafts = dao.findDeleted();
        this.ids = allDrafts.uniqueIdentifiers();
    }

    public final void deleteRemote() throws
            ResponseValidationException,
            InvalidTokenException,
            IOException,
            InterruptedException {
        
        Api api = new Api(this.context);
        DraftDao dao = new DraftDao(this.context);
        
        for (String id : this.ids) {
            DeleteDraftLambda deleteLambda = new DeleteDraftLambda(api, id, null);
            ApiV1Response response = (ApiV1Response) BlockingCallRunner.run(deleteLambda);
            // This is return, not continue, so no later id is tried in this run.
            if (this.checkResponse(response) == null) {
                return;
            }
            // The local row is looked up and removed only after the server delete passed the
            // check.
            Draft draft = (Draft) dao.findById(id);
            dao.deleteDraftRow(draft);
        }
    }
}
