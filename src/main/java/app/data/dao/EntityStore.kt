/*
 * Adds a background update helper to a ContentDao-based store of SyncEntity subclasses, which
 * reports its outcome through a BooleanCallback.
 */
package app.data.dao

import android.content.Context
import app.data.dao.ContentDao as BaseStore
import app.database.task.BooleanCallback
import app.database.task.EntityTask
import app.model2.SyncEntity

/**
 * Application's data store
 */
abstract class EntityStore<Entity: SyncEntity>(context: Context) : BaseStore<Entity> (context) {

    /**
     * Update entity in the background
     *
     * Notify result in the callback
     */
    fun runCheck(entity: Entity, callback : BooleanCallback) {
        object : EntityTask<Entity>(entity, callback) {
            override fun doWork(data: Entity): Boolean? {
                val updateCount = update(entity)
                // Any nonzero row count reports true, and zero reports false.
                val updated = updateCount != 0

                return updated
            }
        }.execute()
    }

}
