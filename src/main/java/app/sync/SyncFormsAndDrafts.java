/*
 * Pulls form versions and drafts from the server and reconciles them with the stored rows. syncAll
 * reads the "expand" extra into expandAll and, when it is set, first runs remote deletions and
 * draft uploads. It then fetches one DraftsModel and passes its form versions to syncFormVersions
 * before its drafts to syncDrafts. Each sync method diffs its list against the stored rows. When
 * expandAll is set, every insert and update is replaced by the detailed entries fetched for that
 * item, with percentage progress reported along the way. Each fetch method runs an Api request
 * through BlockingCallRunner and passes the response through checkResponse before casting it.
 */
package app.sync;

import android.content.Context;

import app.api.Api;
import app.api.DraftLambda;
import app.api.FormVersionLambda;
import app.api.FormsDraftsCoroutine;
import app.callbacks.ColumnMapper;
import app.callbacks.ResultMapper;
import app.collection.CaseList;
import fj.BlockingCallRunner;
import app.dao.DraftDao;
import app.dao.FormTable;
import app.dao.ShareDao;
import app.data.dao.ProviderDao;
import app.diff.DiffResult;
import app.model2.Draft;
import app.model2.FormVersion;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import syncadapter.BaseSyncTask;

import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response;
import com.ixtadex.inspect4all.common.api.v1.model.response.model.DraftsModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class SyncFormsAndDrafts extends BaseSyncTask
{
	/**
	 * Defaults to true, but syncAll overwrites it from extras when extras is present, so both sync
	 * methods then see the value chosen there.
	 */
	public boolean expandAll = true;

	public SyncFormsAndDrafts(Context context)
	{
		super(context);
	}

	/**
	 * Returns an empty list for a null draft without contacting the server. Otherwise it requests
	 * the drafts for the draft's unique identifier and maps the checked collection with
	 * ColumnMapper.MAPPER_8. Any Throwable, checked or not, leaves unchanged through
	 * rethrowUnchecked.
	 */
	public final CaseList<Draft> fetchDraftsFor(Draft draft) throws ResponseValidationException, InvalidTokenException, IOException
	{
		try
		{
			if (draft == null)
			{
				return new CaseList<>();
			}

			Api API = new Api(context);

			Collection drafts = (Collection) checkResponse((ApiV1Response) BlockingCallRunner.run(new DraftLambda(API, draft.uniqueIdentifier, null)));

			return new CaseList<>(drafts, ColumnMapper.MAPPER_8);
		}
		catch (Throwable thrown)
		{
			// The throw keyword lets the compiler see that the catch block ends here;
			// rethrowUnchecked itself never returns.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * A null id gives an empty list. There is no catch here, so exceptions from the blocking call
	 * propagate as declared.
	 */
	public final CaseList<FormVersion> fetchFormVersions(String formId) throws ResponseValidationException, InvalidTokenException, IOException, InterruptedException
	{
		if (formId == null)
		{
			return new CaseList<>();
		}

		Api API = new Api(context);

		Collection formVersions = (Collection) checkResponse((ApiV1Response) BlockingCallRunner.run(new FormVersionLambda(API, formId, null)));

		return new CaseList<>(formVersions, ResultMapper.MAPPER_1);
	}

	/**
	 * The result may be null; syncAll checks for that before syncing.
	 */
	public final DraftsModel fetchDraftsModel() throws ResponseValidationException, InvalidTokenException
	{
		try
		{
			Api API = new Api(context);

			return (DraftsModel) checkResponse((ApiV1Response) BlockingCallRunner.run(new FormsDraftsCoroutine(API, null)));
		}
		catch (Throwable thrown)
		{
			throw rethrowUnchecked(thrown);
		}
	}

	public final void syncDrafts(CaseList<Draft> drafts) throws ResponseValidationException, InvalidTokenException, IOException, InterruptedException
	{
		SyncEvent.SyncStep event = SyncEvent.SyncStep.DRAFTS;

		ProgressReporter.report(event, SyncStatus.PROGRESS);

		ProviderDao<Draft> draftDao = new DraftDao(context);

		DiffResult diffResult = draftDao.diffWithStored(drafts);

		if (expandAll)
		{
			CaseList finalInserts = new CaseList<>();

			// Progress starts at 1, so the first item already reports a share: with 3 inserts and
			// 1 update, the four items report 25, 50, 75 and 100. The divisor is at least 1 here,
			// because a loop body runs only when one of the lists has an element.
			int progress = 1;

			for (Draft insert : (CaseList<Draft>) diffResult.inserts)
			{
				ProgressReporter.setProgress(progress * 100 / (((CaseList) diffResult.inserts).size() + ((CaseList) diffResult.updates).size()));

				progress += 1;

				// Each diffed draft is replaced by the drafts fetched for it, so the applied diff
				// can hold more or fewer entries than the original one.
				finalInserts.addAll(fetchDraftsFor(insert));
			}

			CaseList finalUpdates = new CaseList<>();

			for (Draft update : (CaseList<Draft>) diffResult.updates)
			{
				ProgressReporter.setProgress(progress * 100 / (((CaseList) diffResult.inserts).size() + ((CaseList) diffResult.updates).size()));

				progress += 1;

				finalUpdates.addAll(fetchDraftsFor(update));
			}

			// Deletes are carried over from the original diff unchanged.
			diffResult = new DiffResult(finalInserts, finalUpdates, (CaseList) diffResult.deletes);
		}

		draftDao.applyDiff(diffResult);

		ProgressReporter.setProgress(-1);
		ProgressReporter.report(event, SyncStatus.DONE);

		// The image ids come from the diff that is actually applied, which holds the fetched
		// drafts when expandAll is set; deleted drafts contribute no ids.
		int entityCount = ((CaseList) diffResult.inserts).size() + ((CaseList) diffResult.updates).size();

		ArrayList entities = new ArrayList<>(entityCount);

		entities.addAll((CaseList) diffResult.inserts);
		entities.addAll((CaseList) diffResult.updates);

		// SyncImages takes image ids: the cover pictures of these drafts.
		List coverIds = (List) entities.stream().map(draft -> ((Draft) draft).coverUuid).filter(Objects::nonNull).collect(Collectors.toList());

		SyncImages syncImages = new SyncImages(context, coverIds);

		// The image sync runs only after the drafts are stored and DRAFTS has been reported done.
		syncImages.performSync();
	}

	/**
	 * Unlike syncDrafts, this method reports no PROGRESS status at the start, only FORMS as DONE
	 * at the end. Without expandAll, the plain diff is applied first. Then every id mapped from
	 * FormTable with ColumnMapper.MAPPER_4 is fetched again and passed to updateAll.
	 */
	public final void syncFormVersions(CaseList<FormVersion> formVersions) throws ResponseValidationException, InvalidTokenException, IOException, InterruptedException
	{
		ShareDao formVersionDao = new ShareDao(context, 1);

		DiffResult diffResult = formVersionDao.diffWithStored(formVersions);

		if (expandAll)
		{
			CaseList finalInserts = new CaseList<>();

			int progress = 1;

			for (FormVersion insert : (CaseList<FormVersion>) diffResult.inserts)
			{
				ProgressReporter.setProgress(progress * 100 / (((CaseList) diffResult.inserts).size() + ((CaseList) diffResult.updates).size()));

				progress += 1;

				finalInserts.addAll(fetchFormVersions(insert.uniqueIdentifier));
			}

			CaseList finalUpdates = new CaseList<>();

			for (FormVersion update : (CaseList<FormVersion>) diffResult.updates)
			{
				ProgressReporter.setProgress(progress * 100 / (((CaseList) diffResult.inserts).size() + ((CaseList) diffResult.updates).size()));

				progress += 1;

				finalUpdates.addAll(fetchFormVersions(update.uniqueIdentifier));
			}

			formVersionDao.applyDiff(new DiffResult(finalInserts, finalUpdates, (CaseList) diffResult.deletes));
		}
		else
		{
			formVersionDao.applyDiff(diffResult);

			List activeVersionIds = new FormTable(context)
				.findAll()
				.map(ColumnMapper.MAPPER_4);

			int progress = 1;

			// One request per id; with 2 ids, progress reports 50 and then 100.
			for (String activeVersionId : (List<String>) activeVersionIds)
			{
				ProgressReporter.setProgress(progress * 100 / activeVersionIds.size());

				progress += 1;

				formVersionDao.updateAll(fetchFormVersions(activeVersionId));
			}
		}

		ProgressReporter.setProgress(-1);
		ProgressReporter.report(SyncEvent.SyncStep.FORMS, SyncStatus.DONE);
	}

	/**
	 * Both branches fetch and sync in the same order, form versions before drafts. Only the
	 * expanded run sends remote deletions and uploads local drafts first, before the server model
	 * is read.
	 */
	public final void syncAll() throws ResponseValidationException, IOException, InvalidTokenException, InterruptedException
	{
		if (extras != null)
		{
			// A missing "expand" key yields true.
			expandAll = extras.getBoolean("expand", true);
		}

		if (expandAll)
		{
			new DeletionSync(context).deleteRemote();
			new DraftUploader(context).uploadDrafts();

			DraftsModel draftsModel = fetchDraftsModel();

			// A null model skips both syncs without an error.
			if (draftsModel != null)
			{
				syncFormVersions(draftsModel.getFormVersionsAsEntity());
				syncDrafts(draftsModel.getDraftsAsEntity());
			}
		}
		else
		{
			DraftsModel draftsModel = fetchDraftsModel();

			if (draftsModel != null)
			{
				syncFormVersions(draftsModel.getFormVersionsAsEntity());
				syncDrafts(draftsModel.getDraftsAsEntity());
			}
		}
	}

	// Lets checked exceptions of the blocking call pass without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original Throwable is thrown as it is; the
		// declared return value is never produced.
		throw (T) thrown;
	}
}
