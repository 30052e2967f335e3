/*
 * DiffUtil callback that treats entities as the same item, with unchanged contents, exactly when
 * their uniqueIdentifier values are equal.
 */
package picker

import androidx.recyclerview.widget.DiffUtil

import app.model2.SyncEntity

class PickerDiffCallback : DiffUtil.ItemCallback<SyncEntity>() {
    override fun areItemsTheSame(oldItem: SyncEntity, newItem: SyncEntity): Boolean {
        return oldItem.uniqueIdentifier == newItem.uniqueIdentifier
    }

    /**
     * Since only the identifier is compared, an entity whose name changes under the same
     * identifier is not rebound.
     */
    override fun areContentsTheSame(oldItem: SyncEntity, newItem: SyncEntity): Boolean {
        return oldItem.uniqueIdentifier == newItem.uniqueIdentifier
    }
}
