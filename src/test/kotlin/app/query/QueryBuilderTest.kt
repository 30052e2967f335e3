/*
 * Builds Loader objects by nesting the query builder's wrappers, then checks their selection,
 * arguments, sort order, projection and uri. Two tests also run the selection on an in-memory
 * SQLite table to see which rows match. The expected strings show how a nesting reads: a condition
 * wrapped in GroupClause goes on with AND, and each condition adds a "?" with its argument in the
 * same order.
 */
package app.query

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.dao.SourceType
import app.loader.Loader
import app.sort.AscendingOrder
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The builder's selections, as the task list and the form grid build them, run on SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QueryBuilderTest {
    private val uri = Uri.parse("content://test/rows")

    /**
     * Creates an in-memory database (null path), builds a table from the column list, inserts each
     * row, and queries only name using the loader's selection, arguments and sort. It returns the
     * names in cursor order.
     */
    private fun names(loader: Loader, table: String, rows: List<Array<Any>>, columns: String): List<String> {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE $table ($columns)")
        // One "?" per comma-separated column, so "name TEXT, deleted INTEGER, date INTEGER" gives
        // "?,?,?".
        val marks = columns.split(",").joinToString(",") { "?" }
        rows.forEach { db.execSQL("INSERT INTO $table VALUES ($marks)", it) }
        val out = ArrayList<String>()
        db.query(table, arrayOf("name"), loader.selection, loader.selectionArgs, null, null, loader.sortOrder).use {
            while (it.moveToNext()) out.add(it.getString(0))
        }
        db.close()
        return out
    }

    /** TaskListFragment.buildTaskQuery: not deleted tasks of one month, oldest first. */
    @Test
    fun taskMonth() {
        val from = DateTime(2026, 3, 1, 0, 0, DateTimeZone.UTC)
        // The last millisecond of the month. Because BETWEEN includes both ends, the range covers
        // the month exactly.
        val to = from.plusMonths(1).minusMillis(1)
        val loader = AscendingOrder(
            OrderByColumn(
                ColumnFilter(GroupClause(ValueFilter(ColumnFilter(QueryBuilder.forType(12).from(uri), "deleted"), "0")), "date")
                    .between(from.millis, to.millis), "date"
            )
        ).build()

        assertEquals("deleted = ? AND date BETWEEN ? AND ?", loader.selection)
        assertEquals("date ASC", loader.sortOrder)
        // No projection is set. names() asks for name only, so this does not affect the run.
        assertNull(loader.projection)
        val rows = listOf<Array<Any>>(
            arrayOf("late", 0, to.millis), arrayOf("next month", 0, to.millis + 1),
            arrayOf("deleted", 1, from.millis), arrayOf("early", 0, from.millis)
        )
        // "late" sits exactly at to and is included, "next month" lies one millisecond past it,
        // and "deleted" has deleted 1. The ascending date order puts "early" first.
        assertEquals(listOf("early", "late"), names(loader, "tasks", rows, "name TEXT, deleted INTEGER, date INTEGER"))
    }

    /** FormListFragment.buildFormQuery with a search: visible forms whose name holds the text. */
    @Test
    fun formGridSearch() {
        // Starts from SourceType.queryOf(12) rather than QueryBuilder.forType(12). The chain on
        // top is built the same way.
        val visible = ValueFilter(ColumnFilter(SourceType.queryOf(12).from(uri), "hiddenOnPersonalFolder"), "0")
        val loader = AscendingOrder(OrderByColumn(LikeFilter(ColumnFilter(GroupClause(visible), "name"), "%fire%"), "name")).build()

        assertEquals("hiddenOnPersonalFolder = ? AND name LIKE ?", loader.selection)
        assertEquals(listOf("0", "%fire%"), loader.selectionArgs.toList())
        val rows = listOf<Array<Any>>(arrayOf("Fire door", 0), arrayOf("Boiler", 0), arrayOf("Campfire", 1), arrayOf("Fire escape", 0))
        // "Boiler" does not match. "Campfire" matches but is hidden. SQLite's LIKE ignores ASCII
        // case, so "%fire%" matches "Fire door" and "Fire escape".
        assertEquals(listOf("Fire door", "Fire escape"), names(loader, "form", rows, "name TEXT, hiddenOnPersonalFolder INTEGER"))
    }

    /** CaseDao.countAssigned's shape: a bracketed OR, a negated comparison and a column text. */
    @Test
    fun bracketsOrAndNegation() {
        // select sets the projection to COUNT(version), and fromTable sets the loader's uri.
        val select = QueryBuilder(12).select("COUNT(version)").fromTable(uri)
        val assigned = CloseClause(ValueFilter(ColumnFilter(WhereClause(ValueFilter(ColumnFilter(SelectClause(select), "assignee_id"), "u")), "user_id"), "u"))
        // This loader is only compared as strings and never run. The bracketed OR comes from the
        // part wrapped by CloseClause, and GroupClause then chains on with AND.
        val loader = ValueFilter(ColumnFilter(GroupClause(ValueFilter(NotEqualFilter(ColumnFilter(GroupClause(assigned), "status")), "closed")), "deleted"), "0").build()

        assertEquals("(assignee_id = ? OR user_id = ?) AND status != ? AND deleted = ?", loader.selection)
        // The arguments follow the order in which the conditions appear: both "u" values first,
        // then "closed", then "0".
        assertEquals(listOf("u", "u", "closed", "0"), loader.selectionArgs.toList())
        assertEquals(listOf("COUNT(version)"), loader.projection!!.toList())
        assertEquals(uri, loader.uri)
    }
}
