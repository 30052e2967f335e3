/*
 * Inserts the given entity on a background EntityTask through the store and hands a Boolean result
 * to the callback.
 */
package app.data.dao

import app.database.task.BooleanCallback
import app.database.task.EntityTask
import app.model2.SyncEntity

/**
 * Insert entity and notify result through callback
 */
internal class  ExistsCheckTask(private val entity: SyncEntity, callback: BooleanCallback,
                                   private val store: EntityStore<SyncEntity>) :
        EntityTask<SyncEntity>(entity, callback) {
    override fun doWork(data: SyncEntity): Boolean? {
        val id = this.store.insert(entity)
        // An id of 0 counts as a failure; any other id counts as inserted.
        val inserted = id != 0

        return inserted
    }
}
