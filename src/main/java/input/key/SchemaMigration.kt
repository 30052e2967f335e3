/*
 * Combines a database callback and a Glide ByteBuffer encoder in one class, plus helpers for query
 * builders, thread pools and key events. The mutable version field is the only instance state, and
 * it picks the work done by onCreate and onOpen. Both hooks match it against 8, 9 and 10, and
 * onOpen also has a fallback branch for every other value. Each migration step is built fresh and
 * run on the database passed to the hook, so nothing is carried between calls. No other member
 * reads version.
 */
package input.key

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import app.data.tables.BrataTraTable
import app.data.tables.CasesTable
import app.data.tables.FileRelationsTable
import app.data.tables.FilesTable
import app.data.tables.GroupMembersTable
import app.data.tables.GroupRelationsTable
import app.data.tables.GroupsTable
import app.data.tables.TasksTable
import app.database.migration.ClassSelector
import app.database.migration.TempRenameMigration
import app.database2.DatabaseCallback
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import app.query.QueryBuilder

class SchemaMigration(var version: Int) : DatabaseCallback, Encoder<ByteBuffer> {

    /**
     * The no-arg form sets version to 5. That value matches no branch in onCreate, so onCreate
     * does nothing, and it sends onOpen to its final else branch.
     */
    constructor() : this(5)

    /**
     * Each branch nests ClassSelector around a TempRenameMigration once per column name, innermost
     * first. For version 9, the colors step is wrapped three times: color_red, then color_orange,
     * then color_green. The tasks step calls execute instead of migrate. A version outside 8 to 10
     * runs no step here.
     */
    @Suppress("ComplexMethod", "ComplexCondition")
    override fun onCreate(database: SQLiteDatabase) {
        if (version == 8) {
            ClassSelector(TempRenameMigration("document"), "form_id").migrate(database)
        }
        if (version == 9) {
            // tasks table
            TempRenameMigration("tasks").execute(database)

            // colors
            ClassSelector(ClassSelector(ClassSelector(TempRenameMigration("colors"), "color_red"), "color_orange"), "color_green")
                .migrate(database)

            // organization
            ClassSelector(ClassSelector(TempRenameMigration("organization"), "rights_draft_share"), "rights_tasks").migrate(database)

            // draft
            ClassSelector(TempRenameMigration("draft"), "taskid").migrate(database)
        }
        if (version == 10) {
            // draft
            ClassSelector(ClassSelector(TempRenameMigration("draft"), "share"), "share_message").migrate(database)
        }
    }

    /**
     * Exactly one branch runs per call. Versions 8, 9 and 10 chain attr calls, each pairing a
     * column name with an integer. Any other version, such as the default 5, runs root().withParts
     * with the column array of the matching table class for each table, then adds rights_cases and
     * color_yellow through attr.
     */
    @Suppress("ComplexMethod")
    override fun onOpen(database: SQLiteDatabase) {
        if (version == 8) {
            TempRenameMigration("document").attr("form_id", 2).migrate(database)
        } else if (version == 9) {
            // tasks table
            TempRenameMigration("tasks")
                .root()
                .withParts(*TasksTable.columns)
                .migrate(database)

            // colors
            TempRenameMigration("colors")
                .attr("color_red", 2)
                .attr("color_orange", 2)
                .attr("color_green", 2)
                .migrate(database)

            // organization
            TempRenameMigration("organization")
                .attr("rights_draft_share", 1)
                .attr("rights_tasks", 1)
                .migrate(database)

            // draft
            TempRenameMigration("draft")
                .attr("taskid", 2)
                .migrate(database)
        } else if (version == 10) {
            // draft
            TempRenameMigration("draft")
                .attr("share", 2)
                .attr("share_message", 2)
                .migrate(database)
        } else {
            // cases table
            TempRenameMigration("cases")
                .root()
                .withParts(*CasesTable.columns)
                .migrate(database)

            // case notes
            TempRenameMigration("case_notes")
                .root()
                .withParts(*BrataTraTable.columns)
                .migrate(database)

            // groups table
            TempRenameMigration("groups")
                .root()
                .withParts(*GroupsTable.columns)
                .migrate(database)

            // groups relations table
            TempRenameMigration("group_relations")
                .root()
                .withParts(*GroupRelationsTable.columns)
                .migrate(database)

            // group members
            TempRenameMigration("group_members")
                .root()
                .withParts(*GroupMembersTable.columns)
                .migrate(database)

            // organization
            TempRenameMigration("organization")
                .attr("rights_cases", 1)
                .migrate(database)

            // files
            TempRenameMigration("files")
                .root()
                .withParts(*FilesTable.columns)
                .migrate(database)

            // file relations
            TempRenameMigration("file_relations")
                .root()
                .withParts(*FileRelationsTable.columns)
                .migrate(database)

            // colors
            TempRenameMigration("colors")
                .attr("color_yellow", 2)
                .migrate(database)
        }
    }

    /**
     * Empty text goes through emptyRef. Any other text, including text of only spaces, is passed
     * to QueryBuilder unchanged.
     */
    fun fromText(text: String): QueryBuilder {
        if (text.isEmpty()) {
            return emptyRef()
        }
        return QueryBuilder(text)
    }

    /**
     * Returns true only if ByteBufferUtil.toFile finishes without an exception. An IOException
     * gives false and is logged under the ByteBufferEncoder tag, but only when DEBUG is loggable
     * for that tag. Any other exception goes on to the caller, and options is never read.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        var success = false
        try {
            ByteBufferUtil.toFile(data, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return success
    }

    /**
     * The core and max sizes are both threadCount and the queue is unbounded, so the pool never
     * holds more than threadCount threads. For example, with 4 threads a fifth task waits in the
     * queue. A threadCount below 1 makes the ThreadPoolExecutor constructor throw
     * IllegalArgumentException.
     */
    fun newExecutor(threadCount: Int, threadFactory: ThreadFactory): ExecutorService {
        val executor = ThreadPoolExecutor(
            threadCount,  // core thread count
            threadCount,  // max thread count
            60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            threadFactory
        )

        // idle core threads may time out
        executor.allowCoreThreadTimeOut(true)
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast the result back to
        // change the pool sizes or the timeout.
        return Executors.unconfigurableExecutorService(executor)
    }

    fun emptyRef(): QueryBuilder {
        return QueryBuilder("")
    }

    companion object {

        /**
         * Uses the same Key conversion as the Key constants, so the result compares directly
         * with their keyCode.
         */
        @JvmStatic
        fun keyOf(event: KeyEvent): Long {
            val keyCode = event.keyCode
            return Key(keyCode).keyCode
        }

        // 2 for key down, 1 for key up, 0 for any other action
        @JvmStatic
        fun actionType(event: KeyEvent): Int {
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun isCtrlPressed(event: KeyEvent): Boolean {
            return event.isCtrlPressed()
        }

        @JvmField
        var instance: SchemaMigration? = null
    }
}
