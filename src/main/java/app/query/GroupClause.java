/*
 * Appends AND between the comparison before it and the next one.
 */
package app.query;

/** AND between two conditions. */
public class GroupClause extends Query {
    public GroupClause(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(" AND ");
    }
}
