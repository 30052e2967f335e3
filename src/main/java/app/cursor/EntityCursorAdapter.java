/*
 * Adds an entity-reading step and a click observer to the cursor adapter, and diffs cursors with
 * CursorDiffCallback.
 */
package app.cursor;

import android.database.Cursor;

import androidx.recyclerview.widget.DiffUtil;

import app.model2.SyncEntity;

public abstract class EntityCursorAdapter<Entity extends SyncEntity, T extends EntityViewHolder<Entity>> extends CursorRecyclerAdapter<T> {

    public Observer<Entity> clickListener;

    /**
     * Called at bind time with the cursor already moved to the row being bound.
     */
    public abstract Entity readEntity(Cursor cursor);

    @Override
    public DiffUtil.Callback createDiffCallback(Cursor cursor, Cursor newCursor) {
        return new CursorDiffCallback(cursor, newCursor);
    }

}
