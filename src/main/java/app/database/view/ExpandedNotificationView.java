/*
 * Builds the CREATE VIEW statement for expanded_notification at class load. It selects 12
 * notification columns, the name and iconId of the form behind the notification's document, and
 * that icon's blob. The chain is notifications.documentId to document.unique_identifier, then
 * document.form_id to form.unique_identifier, both as LEFT joins.
 */
package app.database.view;

import android.net.Uri;

public final class ExpandedNotificationView extends SqlFragments {

    public static final String createSql;

    public final static Uri contentUri;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE VIEW IF NOT EXISTS expanded_notification AS SELECT ");

        SqlColumnWriter.appendColumns("notifications", "_id",
                builder, ", ", "notifications", "unique_identifier", ", ",
                "notifications", "deleted", ", "
        );

        SqlColumnWriter.appendColumns("notifications", "date_last_updated",
                builder, ", ", "notifications", "name", ", ",
                "notifications", "description", ", "
        );

        SqlColumnWriter.appendColumns("notifications", "date",
                builder, ", ", "notifications", "companyNotifcation", ", ",
                "notifications", "version", ", "
        );

        SqlColumnWriter.appendColumns("notifications", "documentId",
                builder, ", ", "notifications", "userId", ", ",
                "notifications", "type", ", "
        );

        // The trailing ", " is needed here because the icon_blob subquery comes next with no
        // separator of its own.
        builder.append(aliasedColumn("form", "name", "form_name")).append(", ")
                .append(aliasedColumn("form", "iconId", "form_icon")).append(", ");

        // This correlated subquery reads form.iconId from each outer row; when there is no form or
        // no matching icon, icon_blob is NULL.
        builder.append("(SELECT blob FROM icon WHERE icon.unique_identifier = form.iconId) AS icon_blob");

        // The document table gives no columns to the view; it only links the notification to its
        // form.
        builder.append(" FROM ").append("notifications")

                // first join the document tuple corresponding to the document meta data
                .append(" LEFT JOIN ").append("document")
                .append(" ON ").append("notifications").append('.').append("documentId")
                .append(" = ").append("document").append('.').append("unique_identifier")

                // then the form referenced by the document
                .append(" LEFT JOIN ").append("form")
                .append(" ON ").append("document").append('.').append("form_id")
                .append(" = ").append("form").append('.').append("unique_identifier")
                .append(";");

        createSql = builder.toString();

        contentUri = buildUri("expanded_notification");
    }
}
