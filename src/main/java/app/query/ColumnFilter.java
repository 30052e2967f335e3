/*
 * Appends its column name to the selection, then offers the comparison steps for it. Since steps
 * apply in chain order, the column text always lands just before its comparison.
 */
package app.query;

import java.util.List;

/** Names the column the next comparison is made on. */
public class ColumnFilter extends Query {
    public final String column;

    public ColumnFilter(Query parent, String column) {
        super(parent);
        this.column = column;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(column);
    }

    /** column IN (?, ...), one argument per value. */
    public Query anyOf(final List<String> values) {
        return new Query(this) {
            @Override
            public void apply(QueryBuilder q) {
                // takeNegation clears the flag, so a NotEqualFilter turns only this IN into NOT
                // IN.
                q.selection.append(q.takeNegation() ? " NOT IN (" : " IN (");
                for (int i = 0; i < values.size(); i++) {
                    // Three values give " IN (?, ?, ?)" and three arguments; an empty list gives "
                    // IN ()".
                    q.selection.append(i == 0 ? "?" : ", ?");
                    q.args.add(values.get(i));
                }
                q.selection.append(')');
            }
        };
    }

    public Query inList(List<String> values) {
        return anyOf(values);
    }

    /** column BETWEEN ? AND ?. */
    public <T> Condition<T> between(T from, T until) {
        return new Condition<>(this, from, until);
    }
}
