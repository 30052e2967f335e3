/*
 * Builds the CREATE VIEW statement for expanded_task at class load. It selects 18 task columns,
 * the form's name and iconId as form_name and form_icon, and the icon's blob as icon_blob. Each
 * task is linked to its form directly through tasks.formId with one LEFT JOIN. A task without a
 * form therefore keeps its row, with NULL form values.
 */
package app.database.view;

import android.net.Uri;

public final class ExpandedTaskView extends SqlFragments {

    public static final String createSql;

    public final static Uri contentUri;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE VIEW IF NOT EXISTS expanded_task AS SELECT ");

        SqlColumnWriter.appendColumns("tasks", "_id",
                builder, ", ", "tasks", "unique_identifier", ", ",
                "tasks", "deleted", ", "
        );

        SqlColumnWriter.appendColumns("tasks", "date_last_updated",
                builder, ", ", "tasks", "name", ", ",
                "tasks", "description", ", "
        );

        SqlColumnWriter.appendColumns("tasks", "date",
                builder, ", ", "tasks", "opened", ", ",
                "tasks", "closed", ", "
        );

        SqlColumnWriter.appendColumns("tasks", "finished",
                builder, ", ", "tasks", "companyTask", ", ",
                "tasks", "version", ", "
        );

        SqlColumnWriter.appendColumns("tasks", "documentId",
                builder, ", ", "tasks", "formId", ", ",
                "tasks", "draftImportId", ", "
        );

        SqlColumnWriter.appendColumns("tasks", "status",
                builder, ", ", "tasks", "reminderAfter", ", ",
                "tasks", "reminderBefore", ", "
        );

        // form table values
        builder.append(aliasedColumn("form", "name", "form_name")).append(", ")
                .append(aliasedColumn("form", "iconId", "form_icon")).append(", ");

        // blob of the form's icon
        builder.append("(SELECT blob FROM icon WHERE icon.unique_identifier = form.iconId) AS icon_blob");

        // No document table sits between the task and the form, unlike the notification view.
        builder.append(" FROM ").append("tasks")

                // join the form by the task's form id
                .append(" LEFT JOIN ").append("form")
                .append(" ON ").append("tasks").append('.').append("formId")
                .append(" = ").append("form").append('.').append("unique_identifier")

                .append(";");

        createSql = builder.toString();

        contentUri = buildUri("expanded_task");
    }
}
