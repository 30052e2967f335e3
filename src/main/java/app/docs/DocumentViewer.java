package app.docs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.storage2.SessionStorage;

/**
 * Opens a stored document file (a PDF in the session folder) in the viewer the device offers.
 */
public final class DocumentViewer {
    private DocumentViewer() {
    }

    public static void open(Context context, String fileName) {
        File file = new SessionStorage(context).getFile(fileName);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
