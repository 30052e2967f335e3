/*
 * Asks the server for a draft using the token stored under request_draft_token in the sync extras.
 * When the response body holds a draft, its id is put on the current SyncEvent, which is then
 * posted again. REQUEST_DRAFT is reported as PROGRESS before the call and DONE after it, whether
 * or not a draft came back. An exception from the call skips the DONE report.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import app.api.Api;
import app.api.RequestDraftCoroutine;
import app.api.response.ApiResponse;
import syncadapter.BaseSyncTask;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import fj.BlockingCallRunner;

import com.ixtadex.inspect4all.common.api.v2.model.request.model.DraftRequest;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.DraftRequestModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

public final class DraftRequester extends BaseSyncTask {
    public DraftRequester(Context context) {
        super(context);
    }

    public final void requestDraft() throws ResponseValidationException, InvalidAccountException, InvalidTokenException, InterruptedException {
        SyncEvent.SyncStep step = SyncEvent.SyncStep.REQUEST_DRAFT;
        ProgressReporter.reportStatus(step, SyncStatus.PROGRESS);
        // extras is dereferenced without a null check. getString gives null for a missing key, and
        // that null is passed on in the DraftRequest.
        String requestDraftToken = this.extras.getString("request_draft_token");
        Api api = new Api(this.context);

        RequestDraftCoroutine callResult = new RequestDraftCoroutine(api, new DraftRequest(requestDraftToken), null);
        // Only the body is read. A response whose body is null is not an error here and simply
        // posts nothing.
        DraftRequestModel draftRequestModel = (DraftRequestModel) ((ApiResponse) BlockingCallRunner.run(callResult)).body;
        if (draftRequestModel != null) {
            Log.d("RequestDraft", "Succesfully request draft with id " + draftRequestModel.getId());
            String draftId = draftRequestModel.getId();
            // The current event object is changed in place and then re-posted, so its other fields
            // go out as they were.
            SyncEvent syncEvent = ProgressReporter.currentEvent();
            syncEvent.draftId = draftId;
            ProgressReporter.post(syncEvent);
        }

        ProgressReporter.reportStatus(step, SyncStatus.DONE);
    }
}
