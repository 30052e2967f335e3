/*
 * Snapshots two cursors into lists of hash pairs and lets DiffUtil compare them. Rows match when
 * their "unique_identifier" hashes are equal, and they count as unchanged when their
 * "date_last_updated" hashes are equal. The constructor reads every row of both cursors at once,
 * so both sizes stay fixed while DiffUtil runs and the old cursor can be closed once the callback
 * is built. A null cursor reads as an empty list, so diffing null against a three-row cursor
 * reports three insertions.
 */
package app.cursor;

import android.database.Cursor;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares two cursors by the hashes of their "unique_identifier" and "date_last_updated" columns.
 */
public class CursorDiffCallback extends DiffUtil.Callback {

    /**
     * Row i of the old cursor sits at index i, and DiffUtil's old positions index into this list.
     */
    public final List<ItemHashes> oldItems;
    public final List<ItemHashes> newItems;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor) {
        oldItems = readItems(oldCursor);
        newItems = readItems(newCursor);
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ItemHashes old = oldItems.get(oldItemPosition);
        ItemHashes newOne = newItems.get(newItemPosition);
        // Items match on equal identifier hashes only, so two different identifiers whose strings
        // share a hashCode also count as the same item.
        return Boolean.valueOf(old.idHash == newOne.idHash);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ItemHashes old = oldItems.get(oldItemPosition);
        ItemHashes newOne = newItems.get(newItemPosition);
        return old.sameDateAs(newOne);
    }

    public List<ItemHashes> readItems(Cursor cursor) {
        if (cursor == null) {
            return new ArrayList<>();
        }
        final int count = cursor.getCount();
        final ArrayList<ItemHashes> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each row is visited by absolute position, so the cursor's position before the call
            // does not matter; when there are rows, the cursor is left on the last one.
            cursor.moveToPosition(i);
            list.add(readItem(cursor));
        }
        return list;
    }

    public ItemHashes readItem(Cursor cursor) {
        // Column indexes are looked up again for every row, and a missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        final int identifierIndex = cursor.getColumnIndexOrThrow("unique_identifier");
        final int lastUpdatedIndex = cursor.getColumnIndexOrThrow("date_last_updated");

        String identifier = cursor.getString(identifierIndex);
        String lastUpdated = cursor.getString(lastUpdatedIndex);
        return new ItemHashes(identifier, lastUpdated);
    }

    public static class ItemHashes {
        public final int idHash;
        public final int dateHash;

        public ItemHashes(String id, String dateLastUpdated) {
            this.idHash = id.hashCode();
            this.dateHash = dateLastUpdated.hashCode();
        }

        public Boolean sameDateAs(ItemHashes other) {
            return this.dateHash == other.dateHash;
        }
    }

}
