package app.query;

import android.net.Uri;

import app.loader.Loader;

import java.util.ArrayDeque;

/**
 * One step of a query. The first step names the columns and the uri; each later step holds the
 * step before it and adds its part (a column, a comparison, AND, OR, a bracket, an order) when the
 * chain is built.
 */
public class Query {
    public final Query parent;
    public final QueryBuilder select;
    public final Uri uri;

    public Query(QueryBuilder select, Uri uri) {
        this.parent = null;
        this.select = select;
        this.uri = uri;
    }

    public Query(QueryBuilder select, String uri) {
        this(select, Uri.parse(uri));
    }

    protected Query(Query parent) {
        this.parent = parent;
        this.select = null;
        this.uri = null;
    }

    /** Adds this step's part to the query being built. */
    public void apply(QueryBuilder q) {
    }

    public final Loader build() {
        ArrayDeque<Query> steps = new ArrayDeque<>();
        for (Query s = this; s != null; s = s.parent) {
            steps.push(s);
        }
        Query root = steps.peek();
        QueryBuilder q = new QueryBuilder(root.select.type).select(root.select.columns);
        q.uri = root.uri;
        for (Query s : steps) {
            s.apply(q);
        }
        return q.toLoader();
    }

    public final Loader toLoader() {
        return build();
    }

    public final Loader execute() {
        return build();
    }
}
