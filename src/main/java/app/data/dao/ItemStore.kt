package app.data.dao

import android.content.Context
import app.collection.CaseList
import app.database.task.BooleanCallback
import app.database.task.EntityTask
import app.model2.BaseRecord

/**
 * Item store
 */
abstract class ItemStore<Entity: BaseRecord>(context: Context) : ProviderDao<Entity> (context) {

    /**
     * Soft delete entity, notify result in callback
     */
    fun softDeleteAsync(entity: Entity, callback: BooleanCallback) {
        object : EntityTask<Entity>(entity, callback) {
            override fun doWork(data: Entity): Boolean? {
                // softDeleteAll takes a list, so the single entity is wrapped in a one-element
                // CaseList.
                val items = CaseList<Entity>(1)
                items.add(entity)
                val deleted = softDeleteAll(items) != 0 // failed delete -> 0
                return deleted
            }
        }.execute()
    }

    /**
     * Insert entity, notify result in callback
     */
    fun insertAsync(entity: Entity, callback: BooleanCallback) {
        object : EntityTask<Entity>(entity, callback) {
            override fun doWork(data: Entity): Boolean? {
                // The label keeps the call on the store rather than on the anonymous task; an id
                // of 0 means failure.
                val id = this@ItemStore.insert(entity)
                val inserted = id != 0

                return inserted
            }
        }.execute()
    }

    /**
     * Update entity, notify result in callback
     */
    fun updateAsync(entity: Entity, callback: BooleanCallback) {
        object : EntityTask<Entity>(entity, callback) {
            override fun doWork(data: Entity): Boolean? {
                // Any nonzero update count reports true to the callback.
                val updateCount = this@ItemStore.update(entity)
                val updated = updateCount != 0

                return updated
            }
        }.execute()
    }

    /** Soft-deletes the entity in the background; the callback gets the result. */
    fun deleteWithCallback(entity: Entity, callback: BooleanCallback) = softDeleteAsync(entity, callback)

    /** Updates the entity in the background; the callback gets the result. */
    fun checkThird(entity: Entity, callback: BooleanCallback) = updateAsync(entity, callback)
}
