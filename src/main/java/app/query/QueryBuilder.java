package app.query;

import android.net.Uri;

import app.loader.Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * The select part of a query (its column text) and, while a query is built, the state its steps
 * write into: the uri, the selection with its arguments and the sort order.
 */
public final class QueryBuilder {
    /** Column text; empty selects every column. */
    public String columns;
    public final int type;
    public Uri uri;
    public final StringBuilder selection = new StringBuilder();
    public final List<String> args = new ArrayList<>();
    /** Set by a NotEqualFilter step, used up by the comparison that follows it. */
    public boolean negate;
    public String orderBy;
    public String direction;

    public QueryBuilder(String columns) {
        this.columns = columns;
        this.type = 12;
    }

    public QueryBuilder(int type) {
        this.columns = "";
        this.type = type;
    }

    public static QueryBuilder select(int type) {
        return new QueryBuilder(type);
    }

    public static QueryBuilder of(int type) {
        return new QueryBuilder(type);
    }

    public static QueryBuilder forType(int type) {
        return new QueryBuilder(type);
    }

    public static QueryBuilder selectAll(int type) {
        return new QueryBuilder(type);
    }

    public QueryBuilder select(String columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder columns(String columns) {
        return select(columns);
    }

    public QueryBuilder selectAll() {
        return select("");
    }

    public QueryBuilder build() {
        return this;
    }

    public QueryBuilder create() {
        return this;
    }

    public Query from(Uri uri) {
        return new Query(this, uri);
    }

    public Query from(String uri) {
        return new Query(this, uri);
    }

    public Query fromTable(Uri uri) {
        return from(uri);
    }

    public Query fromUri(Uri uri) {
        return from(uri);
    }

    public Query withUri(Uri uri) {
        return from(uri);
    }

    public Query query(Uri uri) {
        return from(uri);
    }

    /** Takes the negation a NotEqualFilter step left for this comparison. */
    public boolean takeNegation() {
        boolean n = negate;
        negate = false;
        return n;
    }

    public Loader toLoader() {
        String[] projection = columns == null || columns.isEmpty() ? null : new String[]{columns};
        // Empty rather than null: the provider's joined queries append both only when they are not empty.
        String where = selection.toString();
        String sort = orderBy == null ? "" : direction == null ? orderBy : orderBy + " " + direction.trim();
        return new Loader(uri, projection, where, args.toArray(new String[0]), sort);
    }
}
