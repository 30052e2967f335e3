package app.conditions;

import app.query.Query;
import app.query.QueryBuilder;

/**
 * column >= date('now', ?): rows dated on or after today shifted by the bound modifier, such as
 * "-14 days".
 */
public class DateQuery extends Query {
    public final String modifier;

    public DateQuery(Query parent, String modifier) {
        super(parent);
        this.modifier = modifier;
    }

    @Override
    public void apply(QueryBuilder q) {
        q.selection.append(" >= date('now', ?)");
        q.args.add(modifier);
    }
}
