package app.query;

/** column LIKE ? (NOT LIKE after a NotEqualFilter), the pattern bound as an argument. */
public class LikeFilter extends Query {
    public final String pattern;

    public LikeFilter(Query parent, String pattern) {
        super(parent);
        this.pattern = pattern;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(q.takeNegation() ? " NOT LIKE ?" : " LIKE ?");
        q.args.add(pattern);
    }
}
