package app.query;

/** Opens a bracket around the conditions that follow. */
public class SelectClause extends Query {
    public SelectClause(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append('(');
    }
}
