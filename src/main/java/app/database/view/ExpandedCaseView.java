/*
 * Builds the CREATE VIEW statement for expanded_case and its content URI once, when the class is
 * loaded. The select list takes 21 case columns, three per SqlColumnWriter call, and then five
 * name columns from joined tables. The FROM clause joins groups, group_members twice, user and
 * document, all as LEFT joins. A case with no matching row therefore still appears, with the
 * joined names NULL.
 */
package app.database.view;

import android.net.Uri;

/**
 * Joins cases with assignee, user, reporter, document, and group metadata
 */
public final class ExpandedCaseView extends SqlFragments {

    public static final String createSql;

    public final static Uri contentUri;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE VIEW IF NOT EXISTS expanded_case AS SELECT ");

        SqlColumnWriter.appendColumns("cases", "_id",
                builder, ", ", "cases", "unique_identifier", ", ",
                "cases", "deleted", ", "
        );

        SqlColumnWriter.appendColumns("cases", "date_last_updated",
                builder, ", ", "cases", "version", ", ",
                "cases", "group_id", ", "
        );

        SqlColumnWriter.appendColumns("cases", "assignee_id",
                builder, ", ", "cases", "reporter_id", ", ",
                "cases", "name", ", "
        );

        SqlColumnWriter.appendColumns("cases", "description",
                builder, ", ", "cases", "created", ", ",
                "cases", "number", ", "
        );

        SqlColumnWriter.appendColumns("cases", "closed",
                builder, ", ", "cases", "deadline", ", ",
                "cases", "is_organisation_case", ", "
        );

        SqlColumnWriter.appendColumns("cases", "status",
                builder, ", ", "cases", "priority", ", ",
                "cases", "changes_state", ", "
        );

        SqlColumnWriter.appendColumns("cases", "origin_document_id",
                builder, ", ", "cases", "user_id", ", ",
                "cases", "has_document_snippet", ", "
        );

        // This last select item has no trailing separator, because each appendColumns call above
        // already ends with ", " and FROM follows directly.
        builder.append(column("groups", "name")).append(", ")
                .append(aliasedColumn("group_members_assignee", "name", "group_memberscol_assignee")).append(", ")
                .append(aliasedColumn("group_members_user", "name", "group_memberscol_user")).append(", ")
                .append(column("user", "name")).append(", ")
                .append(aliasedColumn("document_name", "name", "documentcol_name"));

        // Each helper call yields, for example, " LEFT JOIN groups ON cases.group_id =
        // groups.unique_identifier"; the aliased form adds "AS alias" so that group_members can be
        // joined twice.
        builder.append(" FROM ").append("cases")

                // group of the case
                .append(leftJoin("group_id", "groups"))

                // group members joined twice, once for the assignee and once for the user
                .append(leftJoinAlias("assignee_id", "group_members", "group_members_assignee"))
                .append(leftJoinAlias("user_id", "group_members", "group_members_user"))

                // reporter joining
                .append(leftJoin("reporter_id", "user"))

                // joined to get document name from origin document id
                .append(leftJoinAlias("origin_document_id", "document", "document_name"))
                .append(";");

        // Both static finals must be assigned exactly once in this block; a path that skipped
        // either one would not compile.
        createSql = builder.toString();

        // The URI uses the same name as the CREATE VIEW, so queries through it read this view.
        contentUri = buildUri("expanded_case");
    }
}
