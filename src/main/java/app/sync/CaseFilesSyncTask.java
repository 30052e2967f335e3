/*
 * Pushes local attachment files to the server and then pulls down files waiting for download.
 * After SyncedCleanup runs, each attachment record passing ResultMapper.MAPPER_4 is uploaded
 * through SaveFileBody or SaveCaseNoteFileBody according to its source, and marked synced only on
 * a successful response. Next, non-deleted file rows matching the download status are fetched one
 * at a time, saved into image storage under the attachment's fileId plus the extension taken from
 * the Content-Disposition header, and updated with that extension and status 3.
 */
package app.sync;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import app.api.Api;
import app.api.GetFileResult;
import app.api.SaveCaseNoteFileBody;
import app.api.SaveFileBody;
import app.callbacks.ResultMapper;
import app.query.ValueFilter;
import fj.BlockingCallRunner;
import app.dao.CaseNoteDao;
import app.dao.RelationDao;
import app.dao.SourceType;
import app.data.tables.FilesTable;
import enums.CaseTypes;
import app.api.response.ApiResponse;
import okhttp3.ResponseBody;
import app.query.GroupClause;
import app.model2.AttachmentRecord;
import app.model2.FileEntry;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.data.dao.ProviderDao;
import app.query.ColumnFilter;
import app.query.Query;
import app.storage2.ImageStorage;
import syncadapter.BaseSyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CaseFilesSyncTask extends BaseSyncTask {
    public final void syncCaseFiles() throws ResponseValidationException, IOException, InterruptedException {
        ProgressReporter.setStatus(SyncEvent.SyncStep.CASE_FILES, SyncStatus.PROGRESS);

        final ImageStorage imageStorage = new ImageStorage(context);
        final Api api = new Api(context);
        new SyncedCleanup(context).cleanUp();
        final ProviderDao<AttachmentRecord> listRecordsToSend = new RelationDao(context);
        ApiResponse response;
        final Iterator<AttachmentRecord> attachmentRecordIterator = listRecordsToSend.findAll(false).filter(ResultMapper.MAPPER_4).iterator();

        while(attachmentRecordIterator.hasNext()) {
            AttachmentRecord relation = attachmentRecordIterator.next();
            // Ordinal 0 uploads with SaveFileBody, 1 with SaveCaseNoteFileBody, and any other
            // value is only logged. A failed response leaves the record unsynced without raising
            // an error, so the loop carries on with the next record.
            switch(CaseTypes.ordinal(relation.source)) {
                case 0:
                    response = (ApiResponse) BlockingCallRunner.run(new SaveFileBody(imageStorage.resolveFile(relation.fileId), relation.fileId, api, relation.uniqueIdentifier, relation.relationId, null));
                    if (response.isSuccessful()) {
                        relation.synced = true;
                        listRecordsToSend.update(relation);
                    }
                    break;
                case 1:
                    response = (ApiResponse) BlockingCallRunner.run(new SaveCaseNoteFileBody(imageStorage.resolveFile(relation.fileId), relation.fileId, api, relation.uniqueIdentifier, relation.relationId, null));
                    if (response.isSuccessful()) {
                        relation.synced = true;
                        listRecordsToSend.update(relation);
                    }
                    break;
                default:
                    Log.e("SyncFiles", "Unkown source " + SourceType.toConstant(relation.source));
            }
        }

        final int percentStep = 100;
        ArrayList fileEntries;

        ProviderDao<FileEntry> brataTraDao = new CaseNoteDao(context);
        RelationDao attachmentDao = new RelationDao(context);

        {
            Query query = SourceType.queryOf(12).from(FilesTable.contentUri);
            // Selects rows of the files table whose status column equals download and whose
            // deleted column is 0; the GroupClause wraps the status condition before the deleted
            // condition is added.
            fileEntries = brataTraDao.readAll(brataTraDao.query(new ValueFilter(new ColumnFilter(new GroupClause(new ValueFilter(new ColumnFilter(query, "status"), "download")), "deleted"), "0").build()));
            int progressAsPercentage = 1;

            FileEntry fileEntry;
            String extension;
            AttachmentRecord attachmentRecord;
            String fileNameToStore;
            for(Iterator<FileEntry> fileEntryIterator = fileEntries.iterator(); fileEntryIterator.hasNext();) {
                fileEntry = fileEntryIterator.next();
                // Percent is reported before each file: with 4 files the values are 25, 50, 75 and
                // 100; an empty list skips the loop, so the size is never 0 here.
                ProgressReporter.setProgress(progressAsPercentage * percentStep / fileEntries.size());
                ++progressAsPercentage;
                // Files without an attachment record are skipped; the record supplies the source
                // id and source type the request needs.
                attachmentRecord = attachmentDao.findByFile(fileEntry.uniqueIdentifier);
                if (attachmentRecord != null) {
                    String id = fileEntry.uniqueIdentifier;
                    String sourceId = attachmentRecord.relationId;
                    int sourceConstant = attachmentRecord.source;

                    response = (ApiResponse) BlockingCallRunner.run(new GetFileResult(api, id, sourceId, sourceConstant,
                            2000, 2000, 4, false, null));

                    // A missing header or body skips this file and leaves its row unchanged.
                    String contentDisposition = response.raw.headers().get("Content-Disposition");
                    ResponseBody responseData = (ResponseBody) response.body;

                    if (contentDisposition != null && responseData != null) {
                        // Captures a 2 to 4 letter extension at the very end of the header,
                        // optionally followed by a closing quote: filename="scan.jpeg" gives jpeg
                        // and filename="a.tar.gz" gives gz, while trailing text after the name or
                        // a 5-letter extension makes find fail and the file is skipped.
                        Pattern pattern = Pattern.compile(".*filename=.*\\.([a-zA-Z]{2,4})\"?$");

                        Matcher matcher = pattern.matcher(contentDisposition);

                        if (matcher.find()) {
                            extension = matcher.group(1);

                            // Stored under the attachment's fileId, not the file row's id: fileId
                            // abc and extension pdf give abc.pdf.
                            fileNameToStore = String.format("%s.%s", attachmentRecord.fileId, extension);

                            imageStorage.writeBytes(imageStorage.resolveFile(fileNameToStore), responseData.bytes());

                            if (extension == null) {
                                throw new ResponseValidationException(1);
                            }
                            fileEntry.extension = extension;
                            // The extension and status 3 are saved only after the bytes have been
                            // handed to writeBytes.
                            fileEntry.status = 3;
                            brataTraDao.update(fileEntry);
                        }
                    }
                }
            }
        }

        // -1 follows the per-file percentages, as CasesSyncTask also sends after its loop.
        ProgressReporter.setProgress(-1);

        ProgressReporter.setStatus(SyncEvent.SyncStep.CASE_FILES, SyncStatus.DONE);
    }

    /**
     * The bundle becomes the inherited extras field.
     */
    public CaseFilesSyncTask(Context context, Bundle bundle) {
        super(context);
        extras = bundle;
    }
}
