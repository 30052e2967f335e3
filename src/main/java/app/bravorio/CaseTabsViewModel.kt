/*
 * Builds the ordered tab list for the case screen off the main thread and publishes it through
 * LiveData. The first tab counts the user's assigned cases. Next come one tab per named group,
 * sorted with TabNameComparator. The last tab counts closed cases. A load runs at construction and
 * again whenever a main-thread sync event covers the CASES step.
 */
package app.bravorio

import androidx.lifecycle.MutableLiveData
import app.dao.CaseDao
import app.dao.CaseNoteDao
import app.dao.EndpointProvider
import app.dao.UserTable
import app.model2.PickerGroupEntity
import app.data.tables.CasesTable
import app.query.ColumnFilter
import app.query.ValueFilter as EqualsQuery
import app.query.NotEqualFilter as NotQuery
import app.query.GroupClause as SubQuery
import app.progress.SyncEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.query.QueryBuilder
import ui.tab.GroupTabPage
import ui.tab.MyTabPage
import ui.tab.RecentTabPage
import ui.tab.TabPage

class CaseTabsViewModel(
    caseNoteDao: CaseNoteDao,
    private val caseDatabase: CaseDao,
    private val groupRepository: EndpointProvider,
    session: UserTable
) {
    /**
     * Every refresh coroutine is a child of this Job, so cancelling it stops any refresh in
     * flight.
     */
    private val job = Job()
    @JvmField val tabs = MutableLiveData<List<TabPage>>()
    private val authenticated = session
    /**
     * Starting a load here gives tabs a first value without waiting for a sync event.
     */
    init {
        notifyUI()
    }
    private fun buildTab(entityId: String): GroupTabPage? {
        // Returns null when the group is absent or has no name, so notifyUI silently drops that
        // group; a non-PickerGroupEntity result throws and is caught in notifyUI.
        val group = groupRepository.findById(entityId) ?: return null
        val name = (group as PickerGroupEntity).name ?: return null
        // Counts the group's cases that are not closed and not deleted
        val select = QueryBuilder(12).select("COUNT(version)").from(CasesTable.contentUri)
        val groupFilter = SubQuery(EqualsQuery(ColumnFilter(select, "group_id"), entityId))
        val statusFilter = SubQuery(EqualsQuery(NotQuery(ColumnFilter(groupFilter, "status")), "closed"))
        val plan = EqualsQuery(ColumnFilter(statusFilter, "deleted"), "0").build()
        val count = caseDatabase.readInt(caseDatabase.query(plan))
        return GroupTabPage(entityId, name, count)
    }
    fun notifyUI() {
        CoroutineScope(job).launch(Dispatchers.IO) {
            try {
                val tabList = ArrayList<TabPage>()
                val groupTabList = ArrayList<TabPage>()
                // With no signed-in user this throws; the catch posts the error, and tabs keeps
                // its previous value.
                val user = authenticated.getUser()!!
                val myCases = caseDatabase.countAssigned(user.uniqueIdentifier)
                tabList.add(MyTabPage(myCases))
                val ids = caseDatabase.listGroupIds()
                for (entityId in ids) {
                    val row = buildTab(entityId)
                    if (row != null && row.position != 0) {
                        groupTabList.add(row)
                    }
                }
                // Only group tabs are sorted, so the order is always My, then the groups, then
                // Recent.
                groupTabList.sortWith(TabNameComparator.INSTANCE)
                tabList.addAll(groupTabList)
                val closed = caseDatabase.countClosed()
                tabList.add(RecentTabPage(closed))
                // postValue is needed because this runs on an IO thread; setValue would require
                // the main thread.
                tabs.postValue(tabList)
            } catch (e: Exception) {
                // Failures are posted to EventBus as a String, using toString when the exception
                // carries no message.
                EventBus.getDefault().post(e.message ?: e.toString())
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncThreadUpdateEvent(thread: SyncEvent) {
        if (thread.includes(SyncEvent.SyncStep.CASES)) notifyUI()
    }
}
