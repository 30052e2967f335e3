/*
 * Runs a picker search on Dispatchers.Default and publishes the outcome through results as
 * Initial, Success or Empty. method must be assigned before searchPickerItems is called. TEAM
 * searches groups by name. Any other method runs a LIKE query on the name column of group members.
 * The filter flags then narrow the list using the current user's group memberships, and postValue
 * is used because the work runs off the main thread.
 */
package picker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.EndpointProvider
import app.dao.FileProvider2
import app.dao.GroupMemberQuery
import app.dao.SourceType
import app.data.tables.GroupMembersTable
import app.model2.SyncEntity
import app.model2.CaseSummary
import app.collection.CaseList
import app.query.LikeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.query.ColumnFilter

class PickerDataViewModel : ViewModel() {

    enum class PickerMethod {
        EMAIL,
        USER,
        TEAM
    }

    /**
     * Starts as Initial, so observers get a state before the first search.
     */
    val results = MutableLiveData<PickerState>().apply { value = PickerState.Initial }
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var method: PickerMethod
    /**
     * filterMyTeam and filterAddCase apply only to TEAM searches; filterMyTeamMember applies only
     * to the other methods.
     */
    var filterMyTeam: Boolean = false
    var filterAddCase: Boolean = false
    var filterMyTeamMember: Boolean = false

    fun searchPickerItems(context: Context, searchText: String) {
            viewModelScope.launch(Dispatchers.Default) {
                val items = if (method == PickerMethod.TEAM) {
                    var groupList = EndpointProvider(context).searchByName(searchText)
                    if (groupList.size > 1) groupList.sortWith(TeamNameComparator())
                    // Keeps only groups whose rightsAddCase is true.
                    if (filterAddCase) {
                        groupList = groupList.filter { it.rightsAddCase }
                    }
                    if (filterMyTeam) {
                        val myGroupMembers = GroupMemberQuery(context).getMembers(false)
                        // A group survives if any of the user's memberships has a groupId equal to
                        // its uniqueIdentifier.
                        groupList = groupList.filter { group -> myGroupMembers.any { it.groupId == group.uniqueIdentifier } }
                    }
                    groupList
                } else {
                    val userProvider = FileProvider2(context)
                    // searchText is wrapped in % on both sides, so "an" matches a name such as
                    // "Jan" or "Anna".
                    val filter = LikeFilter(
                        ColumnFilter(SourceType.queryOf(12).from(GroupMembersTable.contentUri), "name"),
                        "%$searchText%"
                    )
                    var memberList = userProvider.readAll(userProvider.query(filter.build()))
                    if (memberList.size > 1) memberList.sortWith(UserNameComparator())
                    if (filterMyTeamMember) {
                        val myGroupMembers = GroupMemberQuery(context).getMembers(true)
                        // Keeps members whose uniqueIdentifier equals some membership's
                        // groupMemberId.
                        memberList = memberList.filter { member -> myGroupMembers.any { it.groupMemberId == (member as CaseSummary).uniqueIdentifier } }
                    }
                    memberList
                }

                // A search with no matches, including one emptied by a filter, posts Empty rather
                // than an empty Success.
                if (items.size > 0) {
                    @Suppress("UNCHECKED_CAST")
                    results.postValue(PickerState.Success(items as CaseList<SyncEntity>))
                } else {
                    results.postValue(PickerState.Empty)
                }
            }
    }

    /**
     * items is non-null only in Success.
     */
    sealed class PickerState(open val items: CaseList<SyncEntity>? = null) {
        object Initial : PickerState()
        class Success(override val items: CaseList<SyncEntity>) : PickerState(items)
        object Empty : PickerState()
    }
}
