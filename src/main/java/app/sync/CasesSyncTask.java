/*
 * Two-way case synchronisation: local files and then cases are uploaded, after which the server is
 * asked for its case list using the local row count and version range. The server list is compared
 * with the local id and version pairs to pick cases to fetch in full and local cases to mark
 * deleted. Each fetched case has its notes replaced and its attachment relations reconciled, once
 * for the case and once per note, with storeFileRecords adding relations and file rows for files
 * not yet known. Case rows are written last, in one delete-then-insert of all fetched and deleted
 * cases.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.ModelMappers;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseListModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.CaseNoteModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.FileModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import app.ui2.CallbackDispatcher;
import app.api.Api;
import app.api.GetCaseCoroutine;
import app.api.GetCasesCoroutine;
import app.callbacks.ResultMapper;
import app.callbacks.ValueMapper;
import app.collection.CaseList;
import app.query.ValueFilter;
import fj.BlockingCallRunner;
import app.dao.CaseChildDao;
import app.dao.CaseDao;
import app.dao.CaseNoteDao;
import app.dao.RelationDao;
import app.dao.SourceType;
import app.data.tables.CasesTable;
import app.data.tables.FilesTable;
import app.database.migration.MultiCallback;
import app.api.response.ApiResponse;
import app.query.GroupClause;
import app.model2.AttachmentRecord;
import app.model2.CaseEntity;
import app.model2.CaseMetaRecord;
import app.model2.CaseNoteRecord;
import app.model2.FileEntry;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.data.dao.ListFilter;
import app.data.dao.ProviderDao;
import app.query.ColumnFilter;
import app.query.Query;
import app.query.QueryBuilder;
import syncadapter.BaseSyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class CasesSyncTask extends BaseSyncTask {
    /**
     * Creates an attachment relation for every FileModel given, then makes sure one non-deleted
     * file row exists per blob id, so several relations pointing at one blob share a single row.
     * Callers pass only files whose ids have no relation yet, and the source is 1 when relationId
     * is a case id and 2 when it is a note id, matching findBySource.
     */
    public final void storeFileRecords(final String relationId, final List list, final int source) {
        ProviderDao caseNoteDao = new CaseNoteDao(context);
        ProviderDao<AttachmentRecord> attachmentDao = new RelationDao(context);
        for(final Iterator<FileModel> iterator = list.iterator(); iterator.hasNext();) {
            final FileModel file = iterator.next();
            // Inserted unconditionally; list elements are cast to FileModel, so any other element
            // type throws ClassCastException.
            attachmentDao.insert(new AttachmentRecord(file.getId(), file.getBlobId(), relationId, source, file.getCategory()));
            final String fileId = file.getBlobId();
            final Query query = SourceType.queryOf(12).from(FilesTable.contentUri);
            FileEntry existingFileEntry = (FileEntry)caseNoteDao.readOne(caseNoteDao.query(new ValueFilter(new ColumnFilter(new GroupClause(new ValueFilter(new ColumnFilter(query, "unique_identifier"), fileId)), "deleted"), "0").build()));
            // An existing non-deleted row for the blob is kept as it is; only a missing one is
            // created.
            if (existingFileEntry == null) {
                final FileEntry fileEntry = new FileEntry(file.getBlobId(), null, 2);
                caseNoteDao.insert(fileEntry);
            }
        }
    }

    public final void syncCases() throws ResponseValidationException, IOException, InterruptedException {
        ProgressReporter.setStatus(SyncEvent.SyncStep.CASES, SyncStatus.PROGRESS);

        final ProviderDao<CaseEntity> cases = new CaseDao(context);
        // Row count, lowest and highest version are passed to GetCasesCoroutine below to describe
        // what the device already holds.
        final int localCount = cases.readInt(cases.query(new QueryBuilder("COUNT(*)").from(CasesTable.contentUri).build()));

        long localMax;
        long localMin;
        {
            final QueryBuilder query = new QueryBuilder(12).select("MIN(version), MAX(version)");
            final Uri contentUri = CasesTable.contentUri;
            final Cursor cursor = cases.query(new Query(query, contentUri.toString()).build());

            // MIN and MAX without GROUP BY always yield exactly one row, so moveToFirst needs no
            // check even on an empty table.
            cursor.moveToFirst();

            Pair<Long, Long> minMaxPair = new Pair<>(cursor.getLong(0), cursor.getLong(1));

            cursor.close();

            localMin = minMaxPair.first;
            localMax = minMaxPair.second;
        }

        Log.d("SyncCases", "Syncing cases");
        Log.d("SyncCases", "localCount = " + localCount + ", localMinVersion = " + localMin + ", localMaxVersion = " + localMax);
        final CaseFileUploader caseFileUploader = new CaseFileUploader(context);

        // Files go up before cases, and both uploads finish before the server list is requested.
        caseFileUploader.uploadFiles();
        CaseUploader caseUploader = new CaseUploader(context);

        caseUploader.uploadCases();

        final Api api = new Api(context);
        final ApiResponse response = (ApiResponse) BlockingCallRunner.run(new GetCasesCoroutine(api, localCount, localMin, localMax, null));
        final CaseListModel responseData = (CaseListModel) response.body;
        // A missing body aborts the step before any local case row is changed.
        if (responseData == null) {
            throw new ResponseValidationException(1);
        }

        // A null case list means nothing is added or removed; the status still goes to DONE.
        if (responseData.getCaseMetaAsEntity() != null) {
            ProviderDao<CaseEntity> caseDao = new CaseDao(context);

            CaseList caseMetaList = responseData.getCaseMetaAsEntity();

            QueryBuilder newQuery = new QueryBuilder(12).select("unique_identifier, version");
            Uri contentUri = CasesTable.contentUri;
            // Reads every local id and version pair; each CaseMetaRecord is built from the
            // cursor's current row, and the cursor is closed even if reading fails.
            Cursor queryCursor = caseDao.query(new Query(newQuery, contentUri.toString()).build());

            CaseList localCaseMetaList = new CaseList<>();

            try {
                while (queryCursor.moveToNext()) {
                    localCaseMetaList.add(new CaseMetaRecord(queryCursor));
                }
            } finally {
                queryCursor.close();
            }

            CaseList addCaseList = new CaseList<>();
            CaseList removeCaseList = new CaseList<>();

            // ListFilter in mode 4 checks the server list against these local pairs to choose the
            // cases fetched in full below.
            addCaseList.addAll(caseMetaList.filter(new ListFilter(localCaseMetaList, 4)));
            // Local cases the server no longer lists are saved further down through the
            // DELETED_CASE mapping.
            removeCaseList.addAll(localCaseMetaList.filter(new EntryMembershipFilter(caseMetaList, 1)));

            // Collects full cases and deletion markers so every case row is written in one delete
            // and insert at the end.
            CaseList<CaseEntity> casesToStore = new CaseList<>(addCaseList.size());

            {
                int percentStep = 100;
                int progressAsPercentage = 1;

                for (Iterator<CaseMetaRecord> caseMetaRecordIterator = addCaseList.iterator();
                     caseMetaRecordIterator.hasNext(); progressAsPercentage++) {
                    CaseMetaRecord caseMetaRecord = caseMetaRecordIterator.next();

                    // Progress counts fetched cases: 3 cases report 33, 66 and 100 under integer
                    // division.
                    ProgressReporter.setProgress(progressAsPercentage * percentStep / addCaseList.size());
                    String caseId = caseMetaRecord.uniqueIdentifier;

                    ApiResponse result = (ApiResponse) BlockingCallRunner.run(new GetCaseCoroutine(api, caseId, null));

                    CaseModel caseResponse = (CaseModel) result.body;
                    if (caseResponse == null) {
                        // Thrown mid-loop, this leaves notes and relations of earlier cases
                        // already written while none of the rows gathered in casesToStore are
                        // saved.
                        throw new ResponseValidationException(1);
                    }

                    casesToStore.add(new CaseEntity(caseResponse));

                    // attachments and notes
                    CaseChildDao caseNoteRecordDao = new CaseChildDao(context);
                    // Read before the notes are rewritten, so it holds the notes stored before
                    // this sync.
                    List<CaseNoteRecord> caseNoteRecordList = caseNoteRecordDao.listByCase(caseResponse.getId());
                    ArrayList<String> caseNoteRecordIds = new ArrayList<>();

                    for (CaseNoteModel caseNoteModel : caseResponse.getNotes()) {
                        CaseNoteRecord caseNoteRecord = new CaseNoteRecord(caseResponse.getId(), caseNoteModel);

                        CaseList<CaseNoteRecord> caseNoteRecords = new CaseList<>(1);
                        caseNoteRecords.add(caseNoteRecord);

                        // Each note is replaced by deleting and inserting a one-element list; its
                        // id is kept for the check against the stored notes below.
                        caseNoteRecordDao.deleteAll(caseNoteRecords);
                        caseNoteRecordDao.insertAll(caseNoteRecords);
                        caseNoteRecordIds.add(caseNoteRecord.uniqueIdentifier);
                    }

                    // Stored notes are filtered by MultiCallback against the ids the server
                    // returned, and each one that passes is handed to CallbackDispatcher with
                    // caseNoteRecordDao.
                    caseNoteRecordList.stream().filter(new MultiCallback(caseNoteRecordIds, 2))
                            .forEach(new CallbackDispatcher(caseNoteRecordDao, 2));

                    RelationDao mainCaseRelationDao = new RelationDao(context);
                    CaseList relationRecordCaseList = mainCaseRelationDao.findBySource(caseResponse.getId(), 1);

                    // Relation ids of source 1 for this case are compared with the server file ids
                    // in both directions: if MAPPER_13 yields a and b and the server files have
                    // ids b and c, only file c reaches storeFileRecords.
                    List relationCaseDocumentIds = (List) relationRecordCaseList.stream().map(ResultMapper.MAPPER_13)
                            .collect(Collectors.toList());

                    List<FileModel> documentModels = caseResponse.getFiles();

                    List listOfForeignCaseDocuments = (List) documentModels.stream().map(ResultMapper.MAPPER_7)
                            .collect(Collectors.toList());

                    List missingCaseDocumentRelations = (List) documentModels.stream().filter(new NotInFileModelIdFilter(relationCaseDocumentIds, 0))
                            .collect(Collectors.toList());

                    // Relations whose id is absent from the MAPPER_7 list, and which
                    // ValueMapper.MAPPER_9 keeps, are deleted below; in the example above that is
                    // relation a.
                    List missingCaseRelations = (List) relationRecordCaseList.stream().filter(new NotInIdFilter(listOfForeignCaseDocuments, 0)).filter(ValueMapper.MAPPER_9)
                            .collect(Collectors.toList());

                    String caseDocumentRelationsId = caseResponse.getId();

                    // Source 1 ties these new relations to the case id.
                    storeFileRecords(caseDocumentRelationsId, missingCaseDocumentRelations, 1);
                    new RelationDao(context).deleteAll(new CaseList<>(missingCaseRelations));

                    RelationDao caseNoteRelationDao = new RelationDao(context);
                    // The same two-way comparison runs for each note with source 2, using
                    // MAPPER_14, MAPPER_8 and ValueMapper.MAPPER_10, and ties new relations to the
                    // note's id.
                    for (CaseNoteModel caseNoteModel : caseResponse.getNotes()) {
                        CaseList relationRecordCaseNoteList = caseNoteRelationDao.findBySource(caseNoteModel.getId(), 2);

                        List relationCaseNoteDocumentIds = (List) relationRecordCaseNoteList.stream().map(ResultMapper.MAPPER_14)
                                .collect(Collectors.toList());

                        List<FileModel> caseNoteDocumentModels = caseNoteModel.getFiles();

                        List listOfForeignCaseNoteDocuments = (List) caseNoteDocumentModels.stream().map(ResultMapper.MAPPER_8)
                                .collect(Collectors.toList());

                        List missingCaseNoteDocumentRelations = (List) caseNoteDocumentModels.stream().filter(new NotInFileModelIdFilter(relationCaseNoteDocumentIds, 1))
                                .collect(Collectors.toList());

                        List missingCaseNoteRelations = (List) relationRecordCaseNoteList.stream().filter(new NotInIdFilter(listOfForeignCaseNoteDocuments, 1)).filter(ValueMapper.MAPPER_10)
                                .collect(Collectors.toList());

                        storeFileRecords(caseNoteModel.getId(), missingCaseNoteDocumentRelations, 2);
                        new RelationDao(context).deleteAll(new CaseList<>(missingCaseNoteRelations));
                    }
                }
            }

            // Local cases missing from the server list are mapped through DELETED_CASE and written
            // together with the fetched cases.
            casesToStore.addAll((Collection) removeCaseList.stream().map(ModelMappers.DELETED_CASE)
                    .collect(new CaseList.ListCollector<>()));

            // Each row is replaced: any stored row with the same id goes first.
            caseDao.deleteAll(casesToStore);
            caseDao.insertAll(casesToStore);

            // -1 follows the per-case percentages once the loop is done.
            ProgressReporter.setProgress(-1);
        }

        ProgressReporter.setStatus(SyncEvent.SyncStep.CASES, SyncStatus.DONE);
    }

    public CasesSyncTask(Context context) {
        super(context);
    }
}
