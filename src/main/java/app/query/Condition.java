/*
 * Appends BETWEEN after the column of the step before it and binds both ends as two text
 * arguments, from first, converted with String.valueOf.
 */
package app.query;

/** column BETWEEN from AND until, both ends included. */
public class Condition<T> extends Query {
    public final T from;
    public final T until;

    public Condition(Query parent, T from, T until) {
        super(parent);
        this.from = from;
        this.until = until;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(q.takeNegation() ? " NOT BETWEEN ? AND ?" : " BETWEEN ? AND ?");
        q.args.add(String.valueOf(from));
        q.args.add(String.valueOf(until));
    }
}
