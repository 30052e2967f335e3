/*
 * Turns each group row of a cursor into a GroupItem holding its unique identifier, its draft count
 * and hash codes of its blob and name, and treats two items as unchanged only when the base
 * comparison and all three values agree.
 */
package forms;

import android.database.Cursor;

import app.cursor.CursorDiffCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Diff callback comparing the group rows of two cursors by draft count, blob and name.
 */
public final class GroupDiff extends CursorDiffCallback
{

	public GroupDiff(Cursor oldCursor, Cursor newCursor)
	{
		super(oldCursor, newCursor);
	}

	@Override
	public ItemHashes readItem(Cursor cursor)
	{
		// getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of these
		// four columns.
		int uidPos = cursor.getColumnIndexOrThrow("unique_identifier");
		int draftsCountPos = cursor.getColumnIndexOrThrow("draft_count");
		int blobPos = cursor.getColumnIndexOrThrow("blob");
		int namePos = cursor.getColumnIndexOrThrow("name");
		String uid = cursor.getString(uidPos);
		int draftsCount = cursor.getInt(draftsCountPos);
		byte[] encryptedBlob = cursor.getBlob(blobPos);
		String name = cursor.getString(namePos);

		return new GroupItem(uid, draftsCount, encryptedBlob, name);
	}

	@Override
	public List<ItemHashes> readItems(Cursor cursor)
	{
		return super.readItems(cursor);
	}

	public static final class GroupItem extends ItemHashes
	{
		public final int draftCount;
		public final int blobHash;
		public final int nameHash;

		public GroupItem(String uid, int draftCount, byte[] encryptedBlob, String name)
		{
			super(uid, "");
			this.draftCount = draftCount;
			// Only hashes are kept, not the blob or name; a null blob hashes to 0, while a null
			// name makes the next line throw.
			this.blobHash = Arrays.hashCode(encryptedBlob);
			this.nameHash = name.hashCode();
		}

		@Override
		public Boolean sameDateAs(ItemHashes other)
		{
			if (super.sameDateAs(other))
			{
				// other must be a GroupItem here, or the cast throws.
				GroupItem item = (GroupItem) other;
				return draftCount == item.draftCount
						&& blobHash == item.blobHash
						&& nameHash == item.nameHash;
			}
			return false;
		}
	}
}
