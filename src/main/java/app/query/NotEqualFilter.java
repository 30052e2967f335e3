package app.query;

/** Negates the comparison that follows. */
public class NotEqualFilter extends Query {
    public NotEqualFilter(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.negate = true;
    }
}
