package app.query;

/** The last step of a chain; it adds nothing and is built as it stands. */
public class QueryExecutor extends Query {
    public QueryExecutor(Query parent) {
        super(parent);
    }
}
