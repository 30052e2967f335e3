package app.query;

/** column IS NULL (IS NOT NULL after a NotEqualFilter). */
public class NullCondition extends Query {
    public NullCondition(Query parent) {
        super(parent);
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(q.takeNegation() ? " IS NOT NULL" : " IS NULL");
    }
}
