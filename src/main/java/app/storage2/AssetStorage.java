/*
 * Storage rooted at the "assets" folder in internal files, with names used unchanged.
 */
package app.storage2;

import android.content.Context;

public final class AssetStorage extends BaseStorage {
    public AssetStorage(Context context) {
        super(context, "assets");
    }
}
