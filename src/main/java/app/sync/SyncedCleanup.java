/*
 * Takes the relations listed in pending and handles only those whose source maps to CaseTypes
 * ordinal 0; the rest are skipped and stay pending. Each handled relation gets a case-file delete
 * on the server, and its local row is removed by id only when that response is successful. A
 * failed delete leaves the row for a later run.
 */
package app.sync;

import android.content.Context;

import app.api.Api;
import app.api.DeleteCaseFileLambda;
import app.dao.RelationDao;
import app.data.dao.ProviderDao;
import app.collection.CaseList;
import enums.CaseTypes;
import app.model2.AttachmentRecord;
import syncadapter.BaseSyncTask;
import app.api.response.ApiResponse;
import fj.BlockingCallRunner;

import java.io.IOException;

/**
 * Deletes attachment relations deleted on the device on the server, then locally. The list is fixed at construction.
 */
public final class SyncedCleanup extends BaseSyncTask {
    public final CaseList pending;

    public SyncedCleanup(Context context) {
        super(context);
        this.pending = new RelationDao(context).findDeleted();
    }

    public final void cleanUp()
            throws IOException,
            InterruptedException {
        Api api = new Api(this.context);
        ProviderDao<AttachmentRecord> relationDao = new RelationDao(this.context);
        
        for (Object relationObj : this.pending) {
            AttachmentRecord relation = (AttachmentRecord) relationObj;
            int sourceType = relation.source;
            // A relation with any other source type is not sent to the server and is not deleted
            // locally.
            if (CaseTypes.ordinal(sourceType) != 0) {
                continue;
            }
            
            String id = relation.uniqueIdentifier;
            DeleteCaseFileLambda deleteLambda = new DeleteCaseFileLambda(api, id, null);
            ApiResponse response = (ApiResponse) BlockingCallRunner.run(deleteLambda);
            if (response.isSuccessful()) {
                relationDao.deleteById(relation.uniqueIdentifier);
            }
        }
    }
}
