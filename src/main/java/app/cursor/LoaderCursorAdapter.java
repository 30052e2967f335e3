/*
 * Feeds the cursor adapter from a LoaderManager loader. setLoader records the loader id and query
 * factory and restarts the loader. The loader's callbacks create it through the factory and swap
 * in each finished cursor. A loader id must be set before initLoader runs, and callbacks for any
 * other id are ignored.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.model2.SyncEntity;

import androidx.loader.app.LoaderManager;

import app.loader.Loader;

/**
 * Cursor adapter whose cursor comes from a loader started for the supplied query.
 */
public abstract class LoaderCursorAdapter<Entity extends SyncEntity, T extends EntityViewHolder<Entity>> extends EntityCursorAdapter<Entity, T> {

    public final Context context;
    public LoaderManager loaderManager;
    public Loader queryFactory;
    /**
     * Integer.MIN_VALUE means no query has been supplied yet, and initLoader refuses to start
     * while it holds that value.
     */
    public int loaderId;

    public LoaderCursorAdapter(Context appContext, LoaderManager loaderManager) {
        context = appContext;
        this.loaderManager = loaderManager;
        this.loaderId = Integer.MIN_VALUE;
    }

    public final void initLoader() {
        if (this.loaderId == Integer.MIN_VALUE)
            throw new IllegalStateException("No query has been supplied to adapter");
        // Without a loader manager, nothing is started and no error is raised. Restarted, so a
        // new query factory (or the same one again) runs the query anew.
        if (loaderManager != null) {
            loaderManager.restartLoader(loaderId, null, loaderCallbacks);
        }
    }

    public final void setLoader(final int loaderId, Loader queryFactory) {
        // Set first, since setQueryFactory starts the loader and initLoader checks this id.
        this.loaderId = loaderId;
        setQueryFactory(queryFactory);
    }

    public final void setQueryFactory(Loader queryFactory) {
        this.queryFactory = queryFactory;
        initLoader();
    }

    public void onCursorLoaded(Cursor cursor) {
    }

    public final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public final androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // Ids other than the current loaderId get no loader.
            if (id == loaderId)
                return queryFactory.createLoader(context);
            else return null;
        }

        @Override
        public final void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
            Cursor cursor = data;
            // loaderId is read when the callback runs, so after setLoader(5, f) and then
            // setLoader(6, g), a late result from loader 5 no longer reaches the adapter.
            if (loader.getId() == loaderId) {
                // The hook sees the new cursor before it replaces the old one, which swapCursor
                // then closes.
                onCursorLoaded(cursor);
                swapCursor(cursor);
            }
        }

        @Override
        public final void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
            if (loader.getId() == loaderId) {
                // Empties the list and closes the current cursor.
                swapCursor(null);
            }
        }
    };

}
