/*
 * Clears, rebuilds and checks the app's local data and the state of the signed-in account.
 * createStorageDirectories makes the folders under the files directory. clearAllData empties the
 * listed database tables and the file stores, then resets the ThemeManager colors and profile.
 * logout builds on clearAllData and then handles the token, the sync and the account.
 * getAccountState checks account, stored user, token and session in that order and reports the
 * first step that is missing. As a DatabaseCallback it copies document rows into memory, rebuilds
 * the table through TempRenameMigration and writes the converted rows back, with onCreate and
 * onOpen converting in opposite directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.runtime.InternalComposeApi::class)

package appdata

import android.accounts.Account
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.NoOpOverscrollEffect
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

import accounts.AccountHelper
import app.database2.DatabaseCallback
import app.dao.PhotoQuery
import app.dao.UserTable
import app.database.InspectDatabase
import app.database.migration.FormColumns
import app.database.migration.TempRenameMigration
import app.model2.SetupState
import app.model2.UserEntity
import app.thread.ConnectivityState
import app.progress.ProgressReporter
import app.startup.InspectApplication
import app.storage2.AssetStorage
import app.storage2.HtmlStorage
import app.storage2.ImageStorage
import app.storage2.JsonStorage
import app.storage2.PdfStorage
import app.storage2.SessionStorage
import app.storage2.TempStorage
import app.data.tables.DocumentTable
import app.task2.TokenRefreshTask
import app.account.ThemeManager
import account.AuthToken as TokenInfo

import com.ixtadex.inspect4all.OnboardingActivity

import androidx.compose.ui.unit.LayoutDirection

import org.joda.time.DateTime
import org.joda.time.base.AbstractDateTime

import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.Orientation

import java.io.File

/**
 * The object has no fields of its own, so every call works only from the Context or database
 * passed in and from the shared state held by ThemeManager.
 */
object AppDataManager : DatabaseCallback {
    // check all dirs exist
    // create all dirs
    @JvmStatic
    fun createStorageDirectories(context: Context) {
        // mkdirs also creates any missing parent folders, and the exists check skips folders that
        // are already there, so calling this again leaves existing folders and their files as they
        // are.
        var dir = File(context.filesDir, "assets")
        if (!dir.exists()) dir.mkdirs()

        // json
        dir = File(context.filesDir, "json")
        if (!dir.exists()) dir.mkdirs()

        // html
        dir = File(context.filesDir, "html")
        if (!dir.exists()) dir.mkdirs()

        // image
        dir = File(context.filesDir, "image")
        if (!dir.exists()) dir.mkdirs()

        // session
        dir = File(context.filesDir, "session")
        if (!dir.exists()) dir.mkdirs()
    }

    /**
     * Passing a null where clause to delete removes every row but keeps each table and its schema.
     * The helper is closed once all deletes are done, and only then are the file stores cleared,
     * so the database work and the file work happen one after the other.
     */
    fun clearAllData(context: Context) {
        val openHelper = InspectDatabase(context)
        val db = openHelper.writableDatabase

        // Delete all data from tables
        db.delete("assets", null, null)
        db.delete("colors", null, null)
        db.delete("draft", null, null)
        db.delete("document", null, null)
        db.delete("form", null, null)
        db.delete("form_version", null, null)
        db.delete("last_updated", null, null)
        db.delete("organization", null, null)
        db.delete("user", null, null)
        db.delete("document_share", null, null)
        db.delete("document_copy", null, null)
        db.delete("tasks", null, null)
        db.delete("notifications", null, null)
        db.delete("cases", null, null)
        db.delete("case_notes", null, null)
        db.delete("groups", null, null)
        db.delete("group_relations", null, null)
        db.delete("group_members", null, null)
        db.delete("files", null, null)
        db.delete("file_relations", null, null)
        db.delete("list_hashes", null, null)
        db.delete("icon", null, null)
        db.delete("form", null, null)
        db.delete("files_v3", null, null)
        Log.d("Database", "Cleared all tables")
        openHelper.close()

        val assetStorage = AssetStorage(context)
        assetStorage.clearFiles()

        val tempStorage = TempStorage(context)
        tempStorage.clearFiles()

        val jsonStorage = JsonStorage(context)
        jsonStorage.clearFiles()

        val htmlStorage = HtmlStorage(context)
        htmlStorage.clearFiles()

        val imageStorage = ImageStorage(context)
        imageStorage.clearFiles()

        val pdfStorage = PdfStorage(context)
        pdfStorage.clearFiles()

        val sessionStorage = SessionStorage(context)
        // The session folder is emptied only when it exists as a directory, and the folder itself
        // is kept.
        if (sessionStorage.directory.isDirectory) {
            sessionStorage.deleteContents(sessionStorage.directory)
        }

        // The colors are recreated and the profile is set to null after the stores are cleared, so
        // the theme state starts fresh for the next sign-in.
        ThemeManager.INSTANCE.createColors(context)
        ThemeManager.INSTANCE.profile = null
    }

    /**
     * Unlike clearAllData, this leaves every database table alone and calls clearAll instead of
     * clearFiles. TempStorage is not touched, and the session folder is removed with
     * deleteRecursively rather than only being emptied.
     */
    @JvmStatic
    fun clearCache(context: Context) {
        val assetStorage = AssetStorage(context)
        assetStorage.clearAll()

        val jsonStorage = JsonStorage(context)
        jsonStorage.clearAll()

        val htmlStorage = HtmlStorage(context)
        htmlStorage.clearAll()

        val imageStorage = ImageStorage(context)
        imageStorage.clearAll()

        val pdfStorage = PdfStorage(context)
        pdfStorage.clearAll()

        val sessionStorage = SessionStorage(context)
        if (sessionStorage.directory.isDirectory) {
            sessionStorage.deleteRecursively(sessionStorage.directory)
        }
    }

    /**
     * A session counts as present only when a SetupState is read and its dateLastUpdated is set,
     * so either a null read or a null date gives false.
     */
    fun hasSession(context: Context): Boolean {
        val photoQuery = PhotoQuery(context)
        val model = photoQuery.read() as SetupState?
        return model?.dateLastUpdated != null
    }

    /**
     * Local data is cleared first. The account is then read from ThemeManager and used to revoke
     * the token and cancel sync before removeAccount is called with it. The gracefully flag is
     * only passed on to TokenRefreshTask, and init decides whether onboarding is opened
     * afterwards.
     */
    @JvmStatic
    fun logout(context: Context, init: Boolean, gracefully: Boolean) {
        clearAllData(context)

        val accountHelper = AccountHelper(context)
        val account: Account? = ThemeManager.INSTANCE.account
        // The token task runs only when the device is connected and an account exists, and a null
        // token skips it.
        if (ConnectivityState.getInstance(context).isConnected && account != null) {
            val token = accountHelper.tokenStore.peekAuthToken(account)
            token?.let { TokenRefreshTask(context, it.accessToken, gracefully).execute() }
        }

        account?.let {
            // Cancels any pending or running sync for this account on the app's content provider
            // authority.
            ContentResolver.cancelSync(it, "com.ixtadex.inspect4all.deopnameapp.provider")
        }

        accountHelper.removeAccount(ThemeManager.INSTANCE.account)

        if (init) {
            val intent = Intent(context, OnboardingActivity::class.java)
            // NEW_TASK is needed because context may not be an Activity. CLEAR_TOP removes any
            // activities above an existing onboarding instance. EXCLUDE_FROM_RECENTS keeps the new
            // task out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            context.startActivity(intent)
        }

        ProgressReporter.reset()
    }

    // remembers an overscroll effect for the current context and overscroll configuration
    fun rememberOverscroll(composer: Composer): OverscrollEffect {
        // Three replaceable groups are opened here and closed in reverse order just before
        // returning. Leaving one open would unbalance the composer's group stack.
        composer.startReplaceableGroup(1809802212)
        composer.startReplaceableGroup(-81138291)
        // consume reads the current CompositionLocal values, and config may be null.
        val context = composer.consume(LocalContext) as Context
        val config = composer.consume(LocalOverscrollConfiguration) as OverscrollConfiguration?
        composer.startReplaceableGroup(511388516)
        // Using or instead of || makes both changed calls run every time. Each call records its
        // argument in the slot table, so skipping the second would leave a stale value for the
        // next comparison.
        val changed = composer.changed(context) or composer.changed(config)
        var effect = composer.rememberedValue()
        // The effect is rebuilt only when context or config changed, or when the cached slot
        // is empty. The new effect is then stored as the remembered value.
        if (changed || effect == Composer.Empty) {
            // A null configuration selects the no-op effect; otherwise an edge effect is built
            // from the context and config.
            effect = if (config != null) {
                AndroidEdgeEffectOverscrollEffect(context, config)
            } else {
                NoOpOverscrollEffect
            }
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        val result = effect as OverscrollEffect
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return result
    }

    /**
     * The method starts from the opposite of reverse and flips it back only for right-to-left
     * layouts whose orientation is not Vertical, which includes a null orientation. Ltr with
     * Horizontal and reverse false gives true. Rtl with Horizontal and reverse false gives false.
     * Rtl with Vertical and reverse false gives true.
     */
    fun isReversedLayout(layoutDirection: LayoutDirection, orientation: Orientation?, reverse: Boolean): Boolean {
        val reverseLayout = !reverse
        return if (layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            !reverseLayout
        } else {
            reverseLayout
        }
    }

    /**
     * The checks run from the outer step to the inner one, and the first missing piece decides the
     * result, so a lower number means setup got further. For example, an account and a user with a
     * token equal to EMPTY_TOKEN gives 3, and hasSession is never called.
     */
    fun getAccountState(context: Context): Int {
        val accountHelper = AccountHelper(context)
        val account: Account? = ThemeManager.INSTANCE.account
        val accountState: Int = if (account == null) {
            6 // No account found
        } else {
            val userTable = UserTable(context)
            val user: UserEntity? = userTable.getUser() as UserEntity?
            if (user == null) {
                5 // No stored user found
            } else {
                val token: TokenInfo? = accountHelper.tokenStore.peekAuthToken(account)
                if (token == null) {
                    4 // No access token found
                } else {
                    // Kotlin == calls equals, so any token equal in value to EMPTY_TOKEN matches,
                    // not only the same instance.
                    if (token == AccountHelper.EMPTY_TOKEN) {
                        3 // Empty access token found
                    } else {
                        if (!hasSession(context)) {
                            2 // No session found
                        } else {
                            1 // Valid session
                        }
                    }
                }
            }
        }

        return accountState
    }

    /**
     * Rows are read with millisecond dates, pdf_file_id, shared_by and client_state. They are
     * written back with text dates, pdf_unique_identifier, shared and a separate deleted flag. All
     * rows are copied into memory and the cursor is closed before the table is rebuilt through
     * TempRenameMigration with the FormColumns parts, and then the saved rows are reinserted.
     */
    override fun onCreate(
        db: SQLiteDatabase,
    ) {
        // read from document table to save all the data
        val cursor: Cursor = db.query(
            "document",
            arrayOf(
                "unique_identifier",
                "created",
                "last_accessed",
                "name",
                "pdf_file_id",
                "form_id",
                "shared_by",
                "download_required",
                "client_state",
            ),
            "",
            arrayOf(),
            "",
            "",
            "",
        )
        val documents: MutableList<ContentValues> = ArrayList()
        while (cursor.moveToNext()) {
            val unique_identifier: String? = cursor.getString(cursor.getColumnIndex("unique_identifier"))
            // The stored longs are read as epoch milliseconds into Joda DateTime values in the
            // default time zone.
            val date_last_updated: AbstractDateTime = DateTime(cursor.getLong(cursor.getColumnIndex("last_accessed")))
            val created = DateTime(cursor.getLong(cursor.getColumnIndex("created")))
            val name: String? = cursor.getString(cursor.getColumnIndex("name"))
            val pdf_file_unique: String? = cursor.getString(cursor.getColumnIndex("pdf_file_id"))
            val form_unique: String? = cursor.getString(cursor.getColumnIndex("form_id"))
            val shared: String? = cursor.getString(cursor.getColumnIndex("shared_by"))
            val download_required: Int = cursor.getInt(cursor.getColumnIndex("download_required"))
            var client_state: Int = cursor.getInt(cursor.getColumnIndex("client_state"))
            // A client_state of 2 is moved into the deleted flag. State 2 is written as deleted 1
            // with client_state 0, while any other state keeps its value with deleted 0. For
            // example, state 1 stays state 1 with deleted 0.
            val deleted = if (client_state == 2) 1 else 0

            if (client_state == 2) {
                client_state = 0
            }
            val values = ContentValues()
            values.put("unique_identifier", unique_identifier)
            values.put("deleted", deleted)
            // The created time goes into date_last_updated and the accessed time into
            // last_accessed. toString writes ISO 8601 text, which onOpen parses back.
            values.put("date_last_updated", created.toString())
            values.put("last_accessed", date_last_updated.toString())
            values.put("name", name)
            values.put("pdf_unique_identifier", pdf_file_unique)
            values.put("form_id", form_unique)
            values.put("shared", shared)
            values.put("download_required", download_required)
            values.put("client_state", client_state)

            documents.add(values)
        }
        cursor.close()

        TempRenameMigration("document").execute(db)

        TempRenameMigration("document").root()
            .withParts(*FormColumns.columns).migrate(db)

        // insert documents
        for (values in documents) {
            // CONFLICT_REPLACE means a row that clashes on a unique constraint replaces the row
            // inserted earlier, so the last copy in the list wins.
            db.insertWithOnConflict("document", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /**
     * Does the reverse of onCreate's conversion. Text dates become epoch milliseconds, deleted 1
     * turns back into client_state 2, shared is split into is_shared and shared_by, and
     * pdf_unique_identifier goes back to pdf_file_id. After the rows are reinserted, the pdf
     * folder under filesDir is removed.
     */
    override fun onOpen(db: SQLiteDatabase) {
        // read from document table to save all the data
        val cursor: Cursor = db.query(
            "document",
            arrayOf(
                "unique_identifier",
                "deleted",
                "date_last_updated",
                "last_accessed",
                "name",
                "pdf_unique_identifier",
                "form_id",
                "shared",
                "download_required",
                "client_state",
            ),
            "", // No selection criteria
            arrayOf(), // No selection arguments
            "", // No grouping
            "", // No filtering by row groups
            "", // No sorting
        )

        val documents: MutableList<ContentValues> = ArrayList()
        while (cursor.moveToNext()) {
            val unique_identifier: String? = cursor.getString(cursor.getColumnIndex("unique_identifier"))
            // Joda treats a null instant as the current time, so a null date column becomes now
            // rather than failing.
            val date_last_updated = DateTime(cursor.getString(cursor.getColumnIndex("date_last_updated")))
            val last_accessed = DateTime(cursor.getString(cursor.getColumnIndex("last_accessed")))
            val name: String? = cursor.getString(cursor.getColumnIndex("name"))
            val pdf_file_unique: String? = cursor.getString(cursor.getColumnIndex("pdf_unique_identifier"))
            val form_unique: String? = cursor.getString(cursor.getColumnIndex("form_id"))
            val shared: String? = cursor.getString(cursor.getColumnIndex("shared"))
            val download_required: Int = cursor.getInt(cursor.getColumnIndex("download_required"))
            var client_state: Int = cursor.getInt(cursor.getColumnIndex("client_state"))

            val deleted: Int = cursor.getInt(cursor.getColumnIndex("deleted"))
            // deleted 1 restores client_state 2 whatever state was stored. Otherwise client_state
            // keeps its value, so deleted 1 with state 0 gives state 2.
            if (deleted == 1) {
                client_state = 2
            }
            val values = ContentValues()
            values.put("unique_identifier", unique_identifier)
            values.put("client_state", client_state)
            values.put("download_required", download_required)
            values.put("name", name)
            // The date_last_updated text feeds created, matching onCreate, which stored created
            // there. A round trip therefore keeps the same instant to the millisecond.
            values.put("created", date_last_updated.millis)
            values.put("last_accessed", last_accessed.millis)
            values.put("form_id", form_unique)
            // A null or empty shared value gives is_shared 0, and any non-empty text gives 1.
            values.put("is_shared", if (shared == null || shared.length == 0) 0 else 1) // 0 = false, 1 = true
            values.put("shared_by", shared)
            values.put("pdf_file_id", pdf_file_unique)

            documents.add(values)
        }
        cursor.close()

        TempRenameMigration("document").execute(db)

        TempRenameMigration("document")
            .withParts(*DocumentTable.columns).migrate(db)

        // insert documents
        for (values in documents) {
            db.insertWithOnConflict("document", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        // A failure while removing the pdf folder is logged and swallowed, so onOpen still returns
        // normally after the rows are reinserted.
        try {
            deleteRecursively(File(InspectApplication.instance.filesDir.toString() + "/pdf"))
        } catch (e: Exception) {
            Log.e("Database", "Could not remove the pdf folder", e)
        }
    }

    /**
     * Deletion is depth first, with children removed before their directory, because File.delete
     * removes a directory only when it is empty. The delete results are not checked.
     */
    fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            val files = fileOrDirectory.listFiles()
            for (file in files) {
                deleteRecursively(file)
            }
        }
        fileOrDirectory.delete()
    }
}
