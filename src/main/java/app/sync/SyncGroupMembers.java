/*
 * Brings the stored group members in line with the server. It reads the local row count and the
 * highest stored version, sends both with the list request, and receives member metadata. Stored
 * members that the server lists at the same version are kept. The other listed members are fetched
 * one by one, and the combined list is handed to the DAO's sync. A null list body throws
 * ResponseValidationException(1); a null metadata list skips the reconciliation, and DONE is still
 * reported.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.api.Api;
import app.api.GetGroupMemberResult;
import app.api.GetGroupMembersResult;
import app.callbacks.DraftHandler;
import app.collection.CaseList;
import fj.BlockingCallRunner;
import app.dao.FileProvider2;
import app.data.dao.ListContainsFilter;
import app.data.dao.ProviderDao;
import app.data.tables.GroupMembersTable;
import app.model2.CaseSummary;
import app.model2.CaseSummary;
import app.api.response.ApiResponse;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.query.Query;
import app.query.QueryBuilder;
import app.query.QueryBuilder;
import syncadapter.BaseSyncTask;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.ModelMappers;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberListModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupMemberModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public final class SyncGroupMembers extends BaseSyncTask
{
	public SyncGroupMembers(Context context)
	{
		super(context);
	}

	public final void syncGroupMembers() throws ResponseValidationException, IOException, InterruptedException
	{
		SyncEvent.SyncStep event = SyncEvent.SyncStep.GROUP_MEMBERS;

		ProgressReporter.report(event, SyncStatus.PROGRESS);

		ProviderDao<CaseSummary> groupMembersDao = new FileProvider2(context);

		QueryBuilder countSelect = new QueryBuilder(12).select("COUNT(unique_identifier)");
		Uri contentUri = GroupMembersTable.contentUri;

		// The count and the maximum version are sent to the server with the list request below,
		// describing what the device holds.
		int localCount = groupMembersDao.readInt(groupMembersDao.query(countSelect.from(contentUri).build()));

		QueryBuilder versionSelect = new QueryBuilder(12).select("MAX(version)");

		long localVersion = groupMembersDao.readLong(groupMembersDao.query(new Query(versionSelect, contentUri.toString()).build()));

		Log.d("SyncGroupMember", "Syncing group members");
		Log.d("SyncGroupMember", "localCount = " + localCount + ", localVersion = " + localVersion);

		Api api = new Api(context);

		GroupMemberListModel listModel = (GroupMemberListModel) ((ApiResponse) BlockingCallRunner.run(new GetGroupMembersResult(api, localCount, localVersion, null))).body;
		// A missing body aborts the task before anything is written.
		if (listModel == null)
		{
			throw new ResponseValidationException(1);
		}

		if (listModel.getGroupMemberMetaAsEntity() != null)
		{
			ProviderDao<CaseSummary> memberDao = new FileProvider2(context);

			CaseList groupMembers = listModel.getGroupMemberMetaAsEntity();

			QueryBuilder rowSelect = QueryBuilder.selectAll(12);

			CaseList<CaseSummary> localMembers = memberDao.readList(memberDao.query(new Query(rowSelect, contentUri.toString()).build()));
			// A stored member counts as existing only at the version the server lists, so a changed
			// member is fetched again.
			List existingIds = localMembers
				.filter(member -> ((CaseList<CaseSummary>) groupMembers).filter(listed -> listed.uniqueIdentifier.equals(member.uniqueIdentifier) && listed.version == member.version).size() > 0)
				.map(ModelMappers.TO_ID);

			// Worked case: the server lists A at v2 and B at v1, while the device stores A at v1
			// and B at v1; existingIds is then [B], and keptAndUpdated below is the stored row of
			// B.
			CaseList existingMembers = new CaseList<>(existingIds);

			CaseList created = new CaseList<>();
			CaseList keptAndUpdated = new CaseList<>();

			// EntryMembershipFilter receives the ids of the up-to-date stored members and selects
			// from the server list the members that are fetched below.
			created.addAll(groupMembers.filter(new EntryMembershipFilter(existingMembers, 1)));
			keptAndUpdated.addAll(localMembers.filter(member -> existingIds.contains(member.uniqueIdentifier)));

			CaseList finalResults = new CaseList<>(created.size());

			for (CaseSummary member : (CaseList<CaseSummary>) created)
			{
				// One blocking request per member; a null body falls back to the stored row
				// instead of failing.
				GroupMemberModel groupMember = (GroupMemberModel) ((ApiResponse) BlockingCallRunner.run(new GetGroupMemberResult(api, member.uniqueIdentifier, null))).body;
				if (groupMember != null)
				{
					finalResults.add(new CaseSummary(groupMember));
				}
				else
				{
					// A changed member whose details don't come keeps its stored row.
					finalResults.addAll(localMembers.filter(stored -> stored.uniqueIdentifier.equals(member.uniqueIdentifier)));
				}
			}

			// Newly fetched members come first, followed by the stored rows of the unchanged members
			// the server still lists. sync receives this combined list.
			finalResults.addAll(keptAndUpdated);

			memberDao.sync(finalResults);
		}

		// This task reports no percentages, only the PROGRESS and DONE statuses.
		ProgressReporter.report(event, SyncStatus.DONE);
	}
}
