package app.query;

/** column = ? (column != ? after a NotEqualFilter), the value bound as an argument. */
public class ValueFilter extends Query {
    public final String value;

    public ValueFilter(Query parent, String value) {
        super(parent);
        this.value = value;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(q.takeNegation() ? " != ?" : " = ?");
        q.args.add(value);
    }
}
