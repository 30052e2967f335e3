/*
 * Stores files in the "pdf" folder of internal storage, adding ".pdf" to each name, so "a" becomes
 * a.pdf.
 */
package app.storage2;

import android.content.Context;

import java.io.File;

public final class PdfStorage extends BaseStorage {
    public PdfStorage(Context context) {
        super(context, "pdf");
    }

    @Override
    public final File resolveFile(String name) {
        String fileName = name + ".pdf";
        return super.resolveFile(fileName);
    }
}
