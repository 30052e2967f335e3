package app.query;

/** The direction of the order an OrderByColumn step names. */
public abstract class SortOrder extends Query {
    public final int kind;

    public SortOrder(OrderByColumn parent, int kind) {
        super(parent);
        this.kind = kind;
    }

    public abstract QueryBuilder applyOrder(QueryBuilder query);

    @Override
    public final void apply(QueryBuilder q) {
        applyOrder(q);
    }
}
