package app.sync;

import android.content.Context;
import android.util.Log;

import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.Iterator;

import app.api.Api;
import app.api.SaveCaseNoteFileBody;
import app.api.SaveFileBody;
import app.api.response.ApiResponse;
import app.callbacks.ResultMapper;
import app.dao.RelationDao;
import app.dao.SourceType;
import app.data.dao.ProviderDao;
import app.model2.AttachmentRecord;
import app.storage2.ImageStorage;
import enums.CaseTypes;
import fj.BlockingCallRunner;
import syncadapter.BaseSyncTask;

/**
 * Uploads the images of cases and case notes that are not on the server yet. An attachment is
 * marked synced only on a successful response, so a failed upload (for example of a case the
 * server does not know yet) is tried again on the next run.
 */
public final class CaseFileUploader extends BaseSyncTask {
    public CaseFileUploader(Context context) {
        super(context);
    }

    public final void uploadFiles() throws ResponseValidationException, IOException, InterruptedException {
        final ImageStorage imageStorage = new ImageStorage(context);
        final Api api = new Api(context);
        final ProviderDao<AttachmentRecord> relationDao = new RelationDao(context);
        final Iterator<AttachmentRecord> pending = relationDao.findAll(false).filter(ResultMapper.MAPPER_4).iterator();

        while (pending.hasNext()) {
            AttachmentRecord relation = pending.next();
            ApiResponse response;
            // Ordinal 0 is a case file and 1 a case note file; other sources are only logged.
            switch (CaseTypes.ordinal(relation.source)) {
                case 0:
                    response = (ApiResponse) BlockingCallRunner.run(new SaveFileBody(imageStorage.resolveFile(relation.fileId), relation.fileId, api, relation.uniqueIdentifier, relation.relationId, null));
                    break;
                case 1:
                    response = (ApiResponse) BlockingCallRunner.run(new SaveCaseNoteFileBody(imageStorage.resolveFile(relation.fileId), relation.fileId, api, relation.uniqueIdentifier, relation.relationId, null));
                    break;
                default:
                    Log.e("UploadCaseFiles", "Unknown source " + SourceType.toConstant(relation.source));
                    continue;
            }
            if (response.isSuccessful()) {
                relation.synced = true;
                relationDao.update(relation);
            }
        }
    }
}
