package app.query;

/** Closes the bracket a SelectClause opened. */
public class CloseClause extends Query {
    public CloseClause(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(')');
    }
}
