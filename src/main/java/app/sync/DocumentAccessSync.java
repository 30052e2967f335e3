/*
 * Walks every record from TaskDao.findAll(false), each pairing a draft with a document, and asks
 * the server about that pair. When the response's isAccess is false, the local draft and the
 * record are deleted. Otherwise, if checkResponse yields true, the draft gets status 7 and the
 * record is removed. When isAccess is true but checkResponse yields false, nothing changes and the
 * record remains.
 */
package app.sync;

import android.content.Context;

import app.api.Api;
import app.api.DraftFromDocumentLambda;
import app.dao.DraftDao;
import app.dao.TaskDao;
import app.data.dao.ProviderDao;
import app.model2.Draft;
import app.model2.DraftRecord;
import syncadapter.BaseSyncTask;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

public final class DocumentAccessSync extends BaseSyncTask {
    public DocumentAccessSync(Context context) {
        super(context);
    }

    public final void removeInaccessible()
            throws ResponseValidationException,
            InvalidAccountException,
            InvalidTokenException,
            InterruptedException {
        
        Api api = new Api(this.context);
        ProviderDao<DraftRecord> taskDao = new TaskDao(this.context);
        DraftDao draftDao = new DraftDao(this.context);
        
        for (DraftRecord draftRecord : taskDao.findAll(false)) {
            String draftId = draftRecord.draftUuid;
            String documentId = draftRecord.documentUuid;
            
            DraftFromDocumentLambda accessLambda = new DraftFromDocumentLambda(api, documentId, draftId, null);
            ApiV1Response response = (ApiV1Response) BlockingCallRunner.run(accessLambda);
            // checkResponse must return a Boolean here, since it is cast and unboxed. It is a
            // separate signal from response.isAccess(), which is tested first.
            boolean hasAccess = ((Boolean) checkResponse(response)).booleanValue();
            
            if (!response.isAccess()) {
                // No access - delete draft and relation
                draftDao.deleteById(draftRecord.draftUuid);
                taskDao.delete(draftRecord);
            } else if (hasAccess) {
                // Has access - update draft status
                Draft draft = (Draft) draftDao.findById(draftRecord.draftUuid);
                draft.status = 7;
                // The draft is saved before its record is deleted, so the record outlives the
                // status change if the update throws.
                draftDao.update(draft);
                taskDao.delete(draftRecord);
            }
        }
    }
}
