/*
 * Binds the user table and its content URI to the inherited ContentDao and maps rows to
 * UserEntity; getUser returns the first stored row, passing a null result through its nullable
 * cast.
 */
package app.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.data.dao.ContentDao
import app.model2.SyncEntity
import app.data.tables.UserTable as UserTable2
import app.model2.UserEntity

class UserTable(context: Context) :
    ContentDao<SyncEntity>(context) {

    fun getUser(): UserEntity? {
        return findFirstEntity() as UserEntity?
    }

    override fun mapCursor(it: Cursor): SyncEntity {
        return UserEntity(it)
    }

    override fun getContentUri(): Uri {
        return UserTable2.contentUri
    }

    override fun getTableName(): String {
        return "user"
    }

}
