package endpoint;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads what another app picked for the editor's picker sheet: the e-mail address of the contact
 * data row that the contacts app hands back.
 */
public final class FilePicker {

    private FilePicker() {
    }

    /**
     * Returns the picked row's address, or null when the result names no row or it can't be read.
     */
    public static String fromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Email.ADDRESS};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
