/*
 * Static string builders for SQL view fragments. The view classes extend this class so they can
 * call column, aliasedColumn, the join helpers and the inherited buildUri without qualification.
 * Names are joined into the SQL exactly as given.
 */
package app.database.view;

import app.data.tables.TableContract;

import app.database.migration.ColumnDef;

public class SqlFragments extends TableContract {

    /**
     * Subquery used to get the value of an entity in another table
     */
    public static String subqueryColumns(String table, ColumnDef[] columns, String columnInForm) {
        // Each column becomes a scalar subquery joined on form.<columnInForm>, so the result is
        // valid only where form is in scope; an empty array returns "". For example, ("icon",
        // [blob], "iconId") gives "(SELECT blob FROM icon WHERE icon.unique_identifier =
        // form.iconId) AS blob".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append("(SELECT ");
            builder.append(columns[i].name);
            builder.append(" FROM ");
            builder.append(table);
            builder.append(" WHERE ");
            builder.append(table);
            builder.append(".");
            builder.append("unique_identifier");
            builder.append(" = ");
            builder.append("form");
            builder.append(".");
            builder.append(columnInForm);
            builder.append(")");
            builder.append(" AS ").append(columns[i].name);
        }
        return builder.toString();
    }

    /**
     * Table-qualified column aliased to its own name.
     */
    public static String column(String prefix, String columnName) {
        // For example, ("draft","share") gives "draft.share AS share".
        return prefix + '.' + columnName + " AS " + columnName;
    }

    /**
     * Table-qualified column with the given alias.
     */
    public static String aliasedColumn(String tableName, String columnName, String alias) {
        return tableName + '.' + columnName + " AS " + alias;
    }

    /**
     * The first argument is a column of cases, and the left side of the ON condition is always
     * cases, so this helper only works when cases is the base table.
     */
    public static String leftJoin(String cases, String secondTable) {
        return " LEFT JOIN " + secondTable + " ON cases." + cases + " = " + secondTable + ".unique_identifier";
    }

    /**
     * The alias lets the same table join more than once, such as group_members for both the
     * assignee and the user; later column references must use the alias.
     */
    public static String leftJoinAlias(String cases, String secondTable, String tableAlias) {
        return " LEFT JOIN " + secondTable + " AS " + tableAlias + " ON cases." + cases + " = " + tableAlias + ".unique_identifier";
    }
}
