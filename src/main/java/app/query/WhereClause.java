/*
 * Appends OR; since SQL binds AND tighter, SelectClause brackets group OR terms.
 */
package app.query;

/** OR between two conditions. */
public class WhereClause extends Query {
    public WhereClause(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(" OR ");
    }
}
