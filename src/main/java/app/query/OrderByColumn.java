package app.query;

/** Orders the rows by a column; a SortOrder step after it gives the direction. */
public class OrderByColumn extends Query {
    public final String column;

    public OrderByColumn(Query parent, String column) {
        super(parent);
        this.column = column;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.orderBy = column;
    }
}
