package app.database.view;

import android.net.Uri;

import app.data.tables.FilesTable2;
import app.data.tables.FormTable2;
import app.data.tables.IconTable;

import app.database.migration.ColumnDef;

/**
 * Form columns together with icon data, title page picture data and the number of drafts
 */
public final class WelriNiaView extends SqlFragments {

    public static final String createSql;

    public final static Uri contentUri;

    static {
        StringBuilder builder = new StringBuilder();
        // With IF NOT EXISTS, an existing view is left unchanged, so a changed column list only
        // applies after the old view is dropped.
        builder.append("CREATE VIEW IF NOT EXISTS expanded_form AS SELECT ");

        // all columns in forms table
        ColumnDef[] formColumns = FormTable2.columns;
        StringBuilder columnList = new StringBuilder();
        // The column list follows FormTable2.columns, each aliased to its own name, so changing
        // that array changes the view.
        for (int i = 0; i < formColumns.length; i++) {
            if (i > 0) {
                columnList.append(", ");
            }
            columnList.append(column("form", formColumns[i].name));
        }
        builder.append(columnList.toString());
        // The subqueries rely on the outer table being named "form". When no row matches they
        // yield NULL. The draft count joins draft and form_version inside WHERE and excludes the
        // literal status 4.
        builder.append(", ")

                // join tuple in icons table to get the icon data
                .append(subqueryColumns("icon", IconTable.columns, "iconId")).append(", ")

                // join tuple in files table to get the title page picture
                .append(subqueryColumns("files_v3", FilesTable2.columns, "titlePagePictureId")).append(", ")

                // number of drafts of this form that are not deleted, not shared and not in status 4
                .append("(SELECT COUNT(*) FROM ")
                .append("draft").append(", ").append("form_version")
                .append(" WHERE ").append("draft").append('.').append("deleted").append(" = 0")
                .append(" AND ").append("draft").append('.').append("share").append(" IS NULL")
                .append(" AND ").append("draft").append('.').append("status").append(" != ").append(4)
                .append(" AND ").append("draft").append('.').append("active_form_version_uuid")
                .append(" = ").append("form_version").append('.').append("unique_identifier")
                .append(" AND ").append("form_version").append('.').append("form_uuid")
                .append(" = ").append("form").append('.').append("unique_identifier").append(")")
                .append(" AS ").append("draft_count");


        // There are no joins here. All extra data comes from correlated subqueries, so each form
        // yields exactly one row.
        builder.append(" FROM ").append("form").append(';');

        createSql = builder.toString();

        contentUri = buildUri("expanded_form");
    }
}
