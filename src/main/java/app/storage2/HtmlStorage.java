/*
 * Stores files in the "html" folder of internal storage, adding ".html" to each name, so "a"
 * becomes a.html.
 */
package app.storage2;

import android.content.Context;

import java.io.File;

public final class HtmlStorage extends BaseStorage {
    public HtmlStorage(Context context) {
        super(context, "html");
    }

    @Override
    public final File resolveFile(String name) {
        String fileName = name + ".html";
        return super.resolveFile(fileName);
    }
}
