/*
 * Declares a callback that receives an EntityViewHolder for a SyncEntity type.
 */
package app.cursor

import app.model2.SyncEntity

interface Observer<Entity : SyncEntity> {
    fun notify(holder: EntityViewHolder<Entity>)
}
