package syncadapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidAccountException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;

/**
 * Base of the sync steps: the context they run in, the extras of the sync request, and the check
 * of a v1 reply.
 */
public abstract class BaseSyncTask {
    public final Context context;
    public Bundle extras;

    public BaseSyncTask(Context context) {
        this.context = context;
    }

    public void performSync() throws ResponseValidationException, InvalidAccountException, InvalidTokenException, IOException, InterruptedException {
    }

    /**
     * The payload of a v1 reply. A refused token throws InvalidTokenException (code 2); a reply
     * the server marks as failed gives null; no reply at all throws ResponseValidationException.
     */
    public final Object checkResponse(ApiV1Response response) throws ResponseValidationException, InvalidTokenException {
        if (response == null) {
            throw new ResponseValidationException(1);
        }
        if (!response.getLogin()) {
            throw new InvalidTokenException(2, "Token refused");
        }
        if (response.getErrorCode() != null || response.getError() != null) {
            Log.e(getClass().getSimpleName(), "Server error " + response.getErrorCode() + ": " + response.getError());
            return null;
        }
        return response.getResponseObject();
    }

    public final Object validateResponse(ApiV1Response response) throws ResponseValidationException, InvalidTokenException {
        return checkResponse(response);
    }
}
