/*
 * Stores files in the "json" folder of internal storage, adding ".json" to each name, so "a"
 * becomes a.json.
 */
package app.storage2;

import android.content.Context;

import java.io.File;

public final class JsonStorage extends BaseStorage {

    public JsonStorage(Context context) {
        super(context, "json");
    }

    @Override
    public final File resolveFile(String name) {
        String fileName = name + ".json";
        return super.resolveFile(fileName);
    }
}
