/*
 * Seeds EndpointProvider with three PickerGroupEntity rows. It then syncs a server list that
 * renames one group with a newer date, repeats one unchanged, adds one unknown group and carries
 * one flagged deleted. The test checks the inserts and deletes in the returned diff, and the
 * id-to-name map of the rows left in the table.
 */
package app.data.dao

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.collection.CaseList
import app.dao.EndpointProvider
import app.model2.PickerGroupEntity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** ProviderDao.sync as SyncGroups runs it: the server's list against the stored groups. */
@RunWith(RobolectricTestRunner::class)
class ProviderDaoTest : AppTest() {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val day = DateTime(2026, 3, 1, 9, 0)

    /**
     * The version 1 and the false flag are fixed, so only id, name, dateLastUpdated and deleted
     * differ between groups.
     */
    private fun group(id: String, name: String, at: DateTime, deleted: Boolean = false) =
        PickerGroupEntity(id, 1, name, false).apply { dateLastUpdated = at; this.deleted = deleted }

    @Test
    fun syncInsertsUpdatesAndDeletesAgainstTheServerList() {
        val groups = EndpointProvider(app)
        groups.insertAll(CaseList(listOf(group("gone", "Gone", day), group("changed", "Old name", day), group("same", "Same", day))))

        val diff = groups.sync(CaseList(listOf(
            group("changed", "New name", day.plusDays(1)), group("same", "Same", day),
            group("new", "New", day), group("dropped", "Deleted on the server", day, deleted = true)
        )))

        // Only "new" counts as an insert. "dropped" is unknown locally and is also flagged
        // deleted, so it is not stored.
        assertEquals(listOf("new"), diff.inserts.map { (it as PickerGroupEntity).uniqueIdentifier })
        // "gone" is missing from the server list, so it is deleted. "dropped" was never stored, so
        // it does not appear among the deletes either.
        assertEquals(listOf("gone"), diff.deletes.map { (it as PickerGroupEntity).uniqueIdentifier })
        val rows = groups.findAll(true).associate { it.uniqueIdentifier to it.name }
        // "changed" now carries the newer server name, and "dropped" has no row.
        assertEquals(mapOf("changed" to "New name", "same" to "Same", "new" to "New"), rows)
    }
}
