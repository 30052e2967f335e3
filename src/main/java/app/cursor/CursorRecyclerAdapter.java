/*
 * Shows the rows of a cursor in a RecyclerView and replaces them with computed updates. setCursor
 * records the cursor and the "_id" column that getItemId reads. swapCursor installs a new cursor,
 * lets the subclass's diff callback compare old and new, and dispatches the changes; it then
 * closes the old cursor and notifies the listener. While no cursor is set, dataValid is false and
 * the list is empty.
 */
package app.cursor;

import android.database.Cursor;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter backed by a cursor; the cursor's "_id" column supplies the stable item ids.
 */
public abstract class CursorRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public Cursor cursor;
    /**
     * Mirrors whether cursor is non-null; getItemCount and getItemId check this flag instead of
     * the cursor.
     */
    public boolean dataValid;
    /**
     * Holds -1 while no cursor is set.
     */
    public int idColumnIndex;
    public OnDataChangedListener listener;

    public CursorRecyclerAdapter() {
        setHasStableIds(true);
        setCursor(null);
    }

    public abstract DiffUtil.Callback createDiffCallback(Cursor cursor, Cursor newCursor);

    @Override
    public final int getItemCount() {
        if (dataValid) {
            return cursor.getCount();
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        if (hasStableIds() && dataValid && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        // Also returned when the position cannot be reached, for example position 5 on a 3-row
        // cursor.
        return -1;
    }

    @Override
    public final void onBindViewHolder(T t, int position) {
        if (cursor.moveToPosition(position)) {
            Cursor cursor = this.cursor;
            // Binding requires this adapter to be an EntityCursorAdapter and the holder an
            // EntityViewHolder; any other subclass fails here with ClassCastException.
            EntityCursorAdapter adapter = (EntityCursorAdapter) this;
            EntityViewHolder holder = (EntityViewHolder) t;
            holder.listener = adapter.clickListener;
            holder.setEntity(adapter.readEntity(cursor));
            return;
        }
        throw new IllegalStateException("Unable to move cursor to position " + position);
    }

    public final void setCursor(Cursor cursor) {
        this.cursor = cursor;
        if (cursor == null) {
            dataValid = false;
            idColumnIndex = -1;
        } else {
            dataValid = true;
            // A cursor without an "_id" column makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");
        }
    }

    public final void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        if (newCursor == oldCursor) {
            return;
        }
        cursor = newCursor;
        // The new cursor is in place before updates are dispatched, so the counts and rows the
        // RecyclerView reads while handling them come from the new data.
        setCursor(newCursor);
        DiffUtil.calculateDiff(createDiffCallback(oldCursor, newCursor))
                .dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        // Closed only after the diff, which has already read every old row; passing the same
        // cursor twice returns early above, so that cursor is never closed here.
        if (oldCursor != null) {
            oldCursor.close();
        }
        OnDataChangedListener listener = this.listener;
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
