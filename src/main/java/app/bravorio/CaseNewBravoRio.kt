/*
 * Backs an edit form for a single case held in currentCase. Construction starts an IO coroutine
 * that fills caseEditor's file lists and then emits on loadResult. Setters change currentCase and
 * push true to formChanged. requestCaseSave writes the file changes and the case, then requests a
 * sync. caseEditor keeps cases (files found at load) and newCases (files the form now lists), and
 * the save compares them, so it relies on loading having filled both.
 */
package app.bravorio

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.account.ThemeManager
import app.dao.CaseChildDao
import app.dao.CaseDao
import app.dao.CaseNoteDao
import app.dao.EndpointProvider
import app.dao.FileProvider2
import app.dao.GroupMemberQuery
import app.dao.RelationDao
import app.dao.UserTable
import app.model2.CaseSummary
import app.model2.FileEntry
import app.model2.PickerGroupEntity
import app.model2.UserEntity
import app.query.ColumnFilter as Column
import com.ixtadex.inspect4all.deopnameapp.R
import app.query.ValueFilter as IsEqual
import app.query.NullCondition
import app.query.GroupClause as AndClause
import id.CaseModel2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.collection.CaseList as EntityList
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.query.QueryBuilder
import syncadapter.SyncScheduler
import app.data.tables.BrataTraTable
import app.data.tables.GroupRelationsTable
import app.cases.CaseStatus
import app.cases.Priority
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Besides holding the DAOs, the constructor picks or creates currentCase, fills the label maps and
 * starts loading, so loadResult can fire soon after construction.
 */
class CaseNewBravoRio(
    private val caseStore: CaseDao,
    private val caseRepository: CaseNoteDao,
    private val groupRepository: RelationDao,
    userTable: UserTable,
    private val fileRepository: FileProvider2,
    private val userRepository: EndpointProvider,
    @JvmField val fileDao: CaseChildDao,
    private val fileStore: GroupMemberQuery,
    private val syncScheduler: SyncScheduler,
    caseModel: CaseModel2?,
    newCases: ArrayList<FileEntry>?,
    ) {
    /**
     * Receives true from every notifyChanged call and is never reset to false here.
     */
    @JvmField val formChanged = MutableLiveData<Boolean>()


    /**
     * Built after currentCase is settled, so it holds the same instance the setters change.
     */
    @JvmField val caseEditor: CaseImagesRepository


    /**
     * The current user from userTable, or null; it owns new cases, ranks group members and decides
     * getCaseKind.
     */
    @JvmField val owner: UserEntity?
    private val job: Job
    /**
     * Gets PriorityLevel(1) when a save starts, createHigh() when it finishes and PriorityLevel()
     * when the save coroutine throws.
     */
    @JvmField val saveResult = MutableLiveData<PriorityLevel>()
    /**
     * Gets createHigh() once the file lists are loaded.
     */
    @JvmField val loadResult = MutableLiveData<PriorityLevel>()
    /**
     * Changed in place by the setters and written by requestCaseSave.
     */
    @JvmField var currentCase: CaseModel2
    /**
     * The code pairs position i of keyList() (used by the index methods) with position i of
     * valueList() (used for labels).
     */
    private val statusLabels  = IndexedHashMap<CaseStatus, Int>()
    /**
     * Same position pairing as statusLabels, for priorities.
     */
    private val priorityLabels  = IndexedHashMap<Priority, Int>()

    init {
        owner = userTable.getUser()
        job = Job()
        // A new case is owned by the current user. With no user, userId stays null.
        currentCase = caseModel ?: CaseModel2().also { it.userId = owner?.uniqueIdentifier }

        statusLabels[CaseStatus.OPEN] = R.string.view_main_case_item_status_open
        statusLabels[CaseStatus.IN_PROGRESS] = R.string.view_main_case_item_status_inprogress
        statusLabels[CaseStatus.CLOSED] = R.string.view_main_case_item_status_closed

        priorityLabels[Priority.CRITICAL] = R.string.view_main_case_item_priority_critical
        priorityLabels[Priority.HIGH] = R.string.view_main_case_item_priority_high
        priorityLabels[Priority.MEDIUM] = R.string.view_main_case_item_priority_medium
        priorityLabels[Priority.LOW] = R.string.view_main_case_item_priority_low

        caseEditor = CaseImagesRepository(groupRepository, caseRepository, currentCase)

        // With a given list, stored files still load into cases and newCases is then replaced, so
        // a save marks stored files missing from that list as deleted and inserts the extra ones.
        if (newCases != null) {
            CoroutineScope(Dispatchers.IO + job).launch {
                caseEditor.loadAll()
                caseEditor.newCases = newCases
                // setValue must run on the main thread, hence the second scope; checking job first
                // skips the signal once the parent is cancelled.
                if (job.isActive) {
                    CoroutineScope(Dispatchers.Main).launch { loadResult.setValue(PriorityLevel.createHigh()) }
                }
            }
        } else {
            CoroutineScope(Dispatchers.IO + job).launch { loadCaseThenSync(job) }
        }
    }

    private suspend fun loadCaseThenSync(job: Job) {
        // Both lists start with the stored files, so a save keeps the files still listed.
        caseEditor.loadAll()

        if (job.isActive) {
            CoroutineScope(Dispatchers.Main).launch { loadResult.setValue(PriorityLevel.createHigh()) }
        }
    }



    /**
     * Must run off the main thread. After step 1, newCases holds only files not yet stored; step 2
     * inserts them, and only then is the case row written. A cancelled job returns early and
     * leaves the case unsaved.
     */
    private suspend fun saveFiles(job: Job) {

        // step 1: deletes
        caseEditor.cases.forEach{ c ->
            if (caseEditor.newCases.contains(c)) {
                caseEditor.newCases.remove(c)
            } else {
                // A file with no row under this id is skipped.
                val existing = caseEditor.caseRepository.findById(c.uniqueIdentifier)
                if (existing != null) {
                    existing.deleted = true
                    caseEditor.caseRepository.update(existing)
                }
            }
        }

        // step 2: store new files
        caseEditor.newCases.forEach{ c ->

            c.dateLastUpdated = DateTime.now()
            // job is checked before each insert and each storeFile, so cancelling stops between
            // files while files already inserted stay.
            if (job.isActive) {
                withContext(job) { caseEditor.caseRepository.insert(c) }
                if (job.isActive) {
                    withContext(job) { caseEditor.storeFile(c) }
                } else {
                    return
                }
            } else {
                return
            }
        }
        // Inserted when no row has this id yet and updated otherwise, so new and existing cases
        // share this path.
        currentCase.dateLastUpdated = DateTime.now()
        if (caseStore.findById(currentCase.uniqueIdentifier) == null) caseStore.insert(currentCase) else caseStore.update(currentCase)
    }


    /**
     * An empty or null title returns without emitting any save result. A case with changesState 1
     * gets its creation date stamped now. Any other case is set to 2, and after a completed save
     * it becomes 3 on the main thread.
     */
    fun requestCaseSave() {
        // Call on the main thread, since saveResult.setValue needs it. setTitle trims, so a blank
        // title counts as empty here.
        if (currentCase.name.isNullOrEmpty()) {

            return
        }
        if (currentCase.changesState == 1) {
            currentCase.created = DateTime.now()
        } else {
            currentCase.changesState = 2
        }
        saveResult.setValue((PriorityLevel(1)))
        // Catches anything thrown in saveFiles and posts from the background thread; the success
        // block below is then skipped.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            saveResult.postValue(PriorityLevel())
        }

        CoroutineScope(Dispatchers.IO + job + errorHandler).launch {
            saveFiles(job)
            // Runs on the main thread after saveFiles returns; pending syncs are cancelled before
            // the new request.
            CoroutineScope(Dispatchers.Main).launch {
                syncScheduler.cancelPending()
                syncScheduler.requestSyncType(31)
                currentCase.changesState = 3
                saveResult.setValue((PriorityLevel.createHigh()))
            }
        }

    }


    /**
     * Position 0 clears the assignee and position i picks member i-1, matching getAssigneeNames.
     * Example: names ["none","A","B"] and i=2 picks members[1], B.
     */
    fun setAssigneeIndex(i : Int) {
        if (getAssigneeIndex() == i) {
            return
        }
        if (i == 0) {
            currentCase.assigneeId = null
        } else {
            val
            members = getGroupUsers(currentCase.groupId)
            // Throws when i exceeds the member count; membership is read fresh on each call.
            currentCase.assigneeId = members[i - 1].uniqueIdentifier
        }
        notifyChanged()
    }

    /** Keeps the date of the given deadline and sets its time of day. */
    fun setTime(date: DateTime, hourOfDay: Int, minute: Int) {
        setDeadline(date.withTime(hourOfDay, minute, 0, 0))
    }

    /** Sets the deadline's date; the month is zero-based, as Calendar counts it. */
    fun setDate(calendar: Calendar, year: Int, month: Int, day: Int) {
        // Calendar.set(year, month, day) changes only date fields, so the calendar's time of day
        // carries into the deadline.
        calendar.set(year, month, day)
        setDeadline(DateTime(calendar))
    }

    /**
     * Null clears the deadline; the form is flagged even when the value is unchanged.
     */
    fun setDeadline(time : DateTime?) {
        currentCase.deadline = time
        notifyChanged()
    }

    /**
     * New text is compared with the stored text trimmed, null counting as "", but stored as given.
     * Example: stored "fix door " and new "fix door" compare equal, so nothing changes.
     */
    fun setDescription(caseDescription : String) {
        val trimmed = currentCase.description ?: ""
        if (caseDescription != trimmed.trim()) {
            currentCase.description = caseDescription
            notifyChanged()
        }
    }

    fun setTitle(name : String) {
        // Trimmed before both compare and store, so "  Roof " is saved as "Roof".
        val c = name.trim()
        if (c != currentCase.name) {
            currentCase.name = c
            notifyChanged()
        }
    }

    /**
     * An index outside keyList() throws.
     */
    fun setPriorityIndex(i : Int) {
        if (i != getPriorityIndex()) {
            currentCase.priority = priorityLabels.keyList()[i]
            notifyChanged()
        }
    }

    /**
     * Choosing CLOSED stamps closed, and any other status clears it. The early return keeps
     * the first close date when CLOSED is chosen again.
     */
    fun setStatus(status: CaseStatus?) {
        if (status == currentCase.status) {
            return
        }
        if (status === CaseStatus.CLOSED) {
            currentCase.closed = DateTime.now()
        } else {
            currentCase.closed = null
        }
        currentCase.status = status
        notifyChanged()
    }

    /**
     * Maps position i to a status and goes through setStatus, so the closed-date rule applies.
     */
    fun setStatusIndex(i : Int) {
        if (i != getStatusIndex()) {
            setStatus(statusLabels.keyList()[i])
            notifyChanged()
        }
    }

    /**
     * Only newCases changes, so saveFiles marks the file deleted if it was stored and never
     * inserts it if it was new. Matching ignores case; breaking right after remove ends the loop
     * before the iterator sees the changed list. notifyChanged runs even with no match.
     */
    fun removeFile(uuid : String) {
        for (c in caseEditor.newCases) {
            if (c.uniqueIdentifier.equals(uuid, ignoreCase = true)) {
                caseEditor.newCases.remove(c)
                break
            }
        }
        notifyChanged()
    }

    /**
     * Counts rows with deleted "0", case_uuid equal to currentCase's id and the null condition on
     * user_id, then adds 1: zero rows give 1, four give 5.
     */
    fun countUniqueFiles(): Int {
        var result  = 1
        if (fileDao != null) {
            val caseUuid = currentCase.uniqueIdentifier
            val from = QueryBuilder(12).select("COUNT(unique_identifier)").from(BrataTraTable.contentUri)
            val deletedColumn = Column(from, "deleted")
            val notDeleted = AndClause(IsEqual(deletedColumn, "0"))
            val caseColumn = Column(notDeleted, "case_uuid")
            val sameCase = AndClause(IsEqual(caseColumn, caseUuid))
            val userColumn = Column(sameCase, "user_id")
            result = 1 + fileDao.readInt(fileDao.query(NullCondition(userColumn).build()))
        }
        return result
    }



    /**
     * getGroupIndex maps a groupId to its position here plus 1.
     */
    fun getUsers() : EntityList<PickerGroupEntity> {
        val entities = userRepository.findAll(false).filter { !it.deleted }
        Collections.sort(entities, compareBy<PickerGroupEntity> { it.name })
        return entities
    }

    /**
     * A null key gives an empty list, leaving only the "none" assignee. Otherwise member ids come
     * from GroupRelationsTable rows with that group_id, deleted users are dropped and the rest
     * sorted with the owner's id; assignee positions depend on this order staying the same between
     * calls.
     */
    fun getGroupUsers(groupKey : String?) : EntityList<CaseSummary> {
        if (groupKey == null) {
            return EntityList()
        }
        val from = QueryBuilder(12).selectAll().from(GroupRelationsTable.contentUri)
        val groupColumn = Column(from, "group_id")
        val memberIds = fileStore.readList(fileStore.query(IsEqual(groupColumn, groupKey).build()))
            .map { it.groupMemberId }
        val enforcedUserKey = owner?.uniqueIdentifier
        val entities = (fileRepository.findByIds(memberIds) as EntityList<CaseSummary>).filter { !it.deleted }
        Collections.sort(entities, PreferredValueComparator(enforcedUserKey))
        return entities
    }


    /**
     * An assignee outside the current group gives indexOf -1, so the result is 0, same as no
     * assignee.
     */
    fun getAssigneeIndex(): Int {
        return if (currentCase.assigneeId.isNullOrEmpty()) {
            0
        } else {
            getGroupUsers(currentCase.groupId).uniqueIdentifiers().indexOf(currentCase.assigneeId) + 1
        }
    }


    /**
     * Position 0 is the "none" label and position i is member i-1, the layout setAssigneeIndex
     * expects.
     */
    fun getAssigneeNames(context: Context): List<String> {
        val names = ArrayList<String>()
        names.add(context.getString(R.string.view_main_case_item_detail_assignee_none))
        val members = getGroupUsers(currentCase.groupId)
        names.addAll(members.map { u -> u.name })
        return names
    }

    fun getDescription(): String {
        return currentCase.description ?: ""
    }

    fun getTitle(): String {
        return currentCase.name ?: ""
    }

    /**
     * Medium date style in the default locale, or the placeholder with no deadline.
     */
    fun getDeadlineDate(context: Context): String {
        val formatted = if (currentCase.deadline != null)
            currentCase.deadline!!.toString(DateTimeFormat.mediumDate()
                .withLocale(Locale.getDefault())) else null
        return formatted
            ?: context.getString(R.string.view_main_case_item_detail_deadline_date_placeholder)
    }

    fun getDeadlineTime(): String {
        val formatted = if (currentCase.deadline != null) currentCase.deadline!!.toString(DateTimeFormat.shortTime()
            .withLocale(Locale.getDefault())) else null
        return formatted ?: "--:--"
    }

    /**
     * Depends only on closed state: closed cases take the theme accent, others a fixed gray tint.
     */
    fun getPriorityColor(context: Context): Int {
        return if (currentCase.isClosed()) ThemeManager.INSTANCE.getColors(context).accentColor
        else ContextCompat.getColor(context, R.color.caseNoteGrayTintLight)
    }

    /**
     * If both owner and userId are null, the first test compares null with null and the result is
     * 1.
     */
    fun getCaseKind(): Int {
        // First match wins. Example: userId of another user plus a groupId gives 2, since userId
        // is tested first; null userId with a groupId gives 3.
        val result  = if (owner?.uniqueIdentifier == currentCase.userId) {
            1
        } else if (currentCase.userId != null) {
            2
        } else if (currentCase.groupId != null) {
            3
        } else if (currentCase.isOrganisationCase) {
            4
        } else {
            1
        }
        return result
    }


    /**
     * Otherwise a null or unknown groupId gives -1 + 1 = 0.
     */
    fun getGroupIndex(): Int {
        return if (getCaseKind() == 1 && currentCase.groupId != null)
            0 else getUsers().uniqueIdentifiers().indexOf(currentCase.groupId) + 1
    }

    /**
     * -1 when priority is null or not in the map.
     */
    fun getPriorityIndex(): Int {
        val u = currentCase.priority
        return priorityLabels.keyList().indexOf(u)
    }

    /**
     * A null context gives an empty list.
     */
    fun getPriorityLabels(context : Context?): MutableList<String> {
        if (context == null) {
            return ArrayList()
        }
        val names = ArrayList<String>()
        priorityLabels.valueList().forEach{ resId -> run {
            val str = context.getString(resId)
            names.add(str)
        }
        }
        return names
    }

    /**
     * The priority's label resource id, or 0 when there is none.
     */
    fun getPriorityCode() : Int {
        return priorityLabels[currentCase.priority] ?: 0
    }



    fun getStatusIndex() : Int {
        val u = currentCase.status
        return statusLabels.keyList().indexOf(u)
    }


    fun getStatusLabels(context : Context) : MutableList<String> {
        val names = ArrayList<String>()
        statusLabels.valueList().forEach{ resId -> run {
            val str = context.getString(resId)
            names.add(str)
        }
        }
        return names
    }


    fun getStatusCode() : Int {
        return statusLabels[currentCase.status] ?: 0
    }

    /**
     * A null status counts as open.
     */
    fun isOpen() :  Boolean {
        return currentCase.status != CaseStatus.CLOSED
    }

    fun hasDeadline() :  Boolean {
        return currentCase.deadline != null
    }

    /**
     * Kinds 1 and 4 always give false.
     */
    fun canEdit() : Boolean {
        val kind = getCaseKind()
        return ((kind == 3 || kind == 2) && currentCase.isClosed())
    }

    /**
     * Only children are cancelled; job stays active, so later launches on it still run.
     */
    fun cancelJobs() {
        for (child in job.children) {
            child.cancel(null)
        }
    }

    /**
     * setValue needs the main thread, so each setter ending here must be called from it.
     */
    fun notifyChanged() {
        formChanged.setValue((true))
    }
}
