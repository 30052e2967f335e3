/*
 * Reconciles the stored groups and their membership rows with the server. It sends the local group
 * count and highest version, gets group metadata back, and splits it into groups to fetch and
 * groups to keep. Each fetched group has its GroupMember rows rewritten from the group's user
 * list. Kept groups reuse their stored rows, memberships of groups missing from the final list are
 * deleted, and groupsDao.sync stores the result. A null list or group body throws
 * ResponseValidationException(1).
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.api.Api;
import app.api.GetGroupResult;
import app.api.GetGroupsResult;
import app.callbacks.ResultMapper;
import app.callbacks.ValueMapper;
import app.collection.CaseList;
import fj.BlockingCallRunner;
import app.dao.EndpointProvider;
import app.dao.GroupMemberQuery;
import app.data.dao.GroupRelationFilter;
import app.data.dao.ListFilter;
import app.data.dao.ProviderDao;
import app.data.tables.GroupsTable;
import app.model2.PickerGroupEntity;
import app.model2.GroupMember;
import app.model2.AssignmentRecord;
import app.model2.PickerGroupEntity;
import app.api.response.ApiResponse;
import app.progress.ProgressReporter;
import app.progress.SyncEvent;
import app.progress.SyncStatus;
import app.query.Query;
import app.query.QueryBuilder;
import app.query.QueryBuilder;
import syncadapter.BaseSyncTask;

import com.ixtadex.inspect4all.common.api.v1.model.response.model.UserModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupListModel;
import com.ixtadex.inspect4all.common.api.v2.model.response.model.GroupModel;
import com.ixtadex.inspect4all.common.service.synchronize.exception.ResponseValidationException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public final class SyncGroups extends BaseSyncTask
{
	public SyncGroups(Context context)
	{
		super(context);
	}

	public final void syncGroups() throws ResponseValidationException, IOException, InterruptedException
	{
		SyncEvent.SyncStep event = SyncEvent.SyncStep.GROUPS;

		ProgressReporter.report(event, SyncStatus.PROGRESS);

		ProviderDao<PickerGroupEntity> groupDao = new EndpointProvider(context);

		QueryBuilder countSelect = new QueryBuilder("COUNT(*)");
		Uri contentUri = GroupsTable.contentUri;

		int localCount = groupDao.readInt(groupDao.query(countSelect.from(contentUri).build()));

		QueryBuilder versionSelect = new QueryBuilder(12).select("MAX(version)");

		long localVersion = groupDao.readLong(groupDao.query(new Query(versionSelect, contentUri.toString()).build()));

		Log.d("SyncGroups", "Syncing groups");
		Log.d("SyncGroups", "localCount = " + localCount + ", localVersion = " + localVersion);

		Api api = new Api(context);

		GroupListModel groupList = (GroupListModel) ((ApiResponse) BlockingCallRunner.run(new GetGroupsResult(api, localCount, localVersion, null))).body;
		if (groupList == null)
		{
			throw new ResponseValidationException(1);
		}

		if (groupList.getGroupMetaAsEntity() != null)
		{
			EndpointProvider groupsDao = new EndpointProvider(context);
			GroupMemberQuery groupMemberDao = new GroupMemberQuery(context);

			// The server's identifiers and versions, compared with the stored groups' ones.
			CaseList groups = new CaseList<>(groupList.getGroups(), ValueMapper.MAPPER_3);

			CaseList<PickerGroupEntity> localGroups = groupsDao.searchByName("");
			// The stored groups are mapped with ValueMapper.MAPPER_4 for comparison;
			// GroupRelationFilter with kind 1 and ListFilter with kind 2 then split the server
			// list against them.
			CaseList existingGroups = new CaseList<>(localGroups
				.map(ValueMapper.MAPPER_4));

			CaseList created = new CaseList<>();
			CaseList keptAndUpdated = new CaseList<>();

			created.addAll(groups.filter(new GroupRelationFilter(existingGroups, 1)));
			keptAndUpdated.addAll(groups.filter(new ListFilter(existingGroups, 2)));

			CaseList finalResults = new CaseList<>(created.size());

			int progress = 1;

			// With 4 groups to fetch, progress reports 25, 50, 75 and 100; the loop runs only when
			// created is non-empty, so the divisor is never zero.
			for (AssignmentRecord group : (CaseList<AssignmentRecord>) created)
			{
				ProgressReporter.setProgress(progress * 100 / created.size());

				progress += 1;

				GroupModel getGroup = (GroupModel) ((ApiResponse) BlockingCallRunner.run(new GetGroupResult(api, group.uniqueIdentifier, null))).body;
				// The exception aborts before groupsDao.sync, but the membership rows already
				// rewritten for earlier groups in this loop stay written.
				if (getGroup == null)
				{
					throw new ResponseValidationException(1);
				}

				finalResults.add(new PickerGroupEntity(getGroup));

				// A null user list leaves the group's stored membership rows alone, while an empty
				// list deletes them and inserts none.
				if (getGroup.getUsers() == null)
				{
					continue;
				}

				// The old rows are deleted before the inserts, so a user who was removed from the
				// group does not keep a stale membership.
				groupMemberDao.deleteByGroupId(getGroup.getId());

				for (UserModel user : getGroup.getUsers())
				{
					groupMemberDao.insert(new GroupMember(getGroup.getId(), user.getId()));
				}
			}

			// Unchanged groups are kept as stored.
			List<String> keptIds = keptAndUpdated.uniqueIdentifiers();
			finalResults.addAll(localGroups.filter(group -> keptIds.contains(group.uniqueIdentifier)));

			// Memberships of groups that are deleted locally go as well
			for (PickerGroupEntity group : (CaseList<PickerGroupEntity>) groupsDao.diffWithStored(finalResults).deletes)
			{
				groupMemberDao.deleteByGroupId(group.uniqueIdentifier);
			}

			groupsDao.sync(finalResults);

			// Reset only on this path; when the metadata list is null, no percentage was ever set.
			ProgressReporter.setProgress(-1);
		}

		ProgressReporter.report(event, SyncStatus.DONE);
	}
}
