/*
 * Builds the CREATE VIEW statement for expanded_draft at class load. It selects 17 draft columns
 * plus the form's unique_identifier, name and iconId, renamed to form_uuid, form_name and
 * form_icon_id. The form is reached in two steps: draft.active_form_version_uuid matches
 * form_version.unique_identifier, and form_version.form_uuid matches form.unique_identifier. Both
 * joins are LEFT, so a draft without a matching version or form still appears with NULL form
 * columns.
 */
package app.database.view;

import android.net.Uri;

public final class ExpandedDraftView extends SqlFragments {

    public static final String createSql;

    public final static Uri contentUri;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE VIEW IF NOT EXISTS expanded_draft AS SELECT ");

        SqlColumnWriter.appendColumns("draft", "_id",
                builder, ", ",
                "draft", "unique_identifier", ", ",
                "draft", "deleted", ", "
        );

        SqlColumnWriter.appendColumns("draft", "date_last_updated",
                builder, ", ",
                "draft", "date_created", ", ",
                "draft", "name", ", "
        );

        SqlColumnWriter.appendColumns("draft", "custom_name",
                builder, ", ",
                "draft", "output_picture_uuid", ", ",
                "draft", "custom_picture", ", "
        );

        SqlColumnWriter.appendColumns("draft", "active_form_version_uuid",
                builder, ", ",
                "draft", "json", ", ",
                "draft", "status", ", "
        );

        SqlColumnWriter.appendColumns("draft", "locked",
                builder, ", ",
                "draft", "shared", ", ",
                "draft", "taskid", ", "
        );

        // The aliases keep form.unique_identifier and form.name apart from draft's columns of the
        // same name in the view.
        builder.append(column("draft", "share")).append(", ")
                .append(column("draft", "share_message")).append(", ")

                .append(aliasedColumn("form", "unique_identifier", "form_uuid")).append(", ")
                .append(aliasedColumn("form", "name", "form_name")).append(", ")
                .append(aliasedColumn("form", "iconId", "form_icon_id"));


        // The joins are written inline because SqlFragments.leftJoin always puts cases on the left
        // of the ON condition.
        builder.append(" FROM ").append("draft")
                .append(" LEFT JOIN ").append("form_version")
                .append(" ON ").append("draft").append('.').append("active_form_version_uuid")
                .append(" = ").append("form_version").append('.').append("unique_identifier")

                .append(" LEFT JOIN ").append("form")
                .append(" ON ").append("form_version").append('.').append("form_uuid")
                .append(" = ").append("form").append('.').append("unique_identifier")

                .append(";");

        createSql = builder.toString();

        contentUri = buildUri("expanded_draft");
    }
}
