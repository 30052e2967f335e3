/*
 * Exposes the content URI for the form table at path "form". The URI is assigned inside the static
 * initializer, not in a field initializer.
 */
package app.data.tables;

import android.net.Uri;

import app.database.migration.ColumnDef;

public final class FormTable extends TableContract {

    //URIs
    public static final Uri contentUri;

    static {
        ColumnDef.create("name", null, 2);
        ColumnDef.create("active_form_version_uuid", null, 2);
        ColumnDef.create("icon_index", null, 1);
        ColumnDef.create("has_title_page", null, 1);
        ColumnDef.create("output_picture_uuid", null, 2);
        ColumnDef.create("demo", null, 1);
        ColumnDef.create("new", null, 1);
        ColumnDef.create("read_only", null, 1);
        ColumnDef.create("hidden", null, 1);
        // A blank static final field must be assigned exactly once during class initialization,
        // and this line does that.
        contentUri = TableContract.buildUri("form");
    }

}
