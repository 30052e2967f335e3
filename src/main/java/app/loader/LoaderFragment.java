/*
 * Base fragment that runs cursor loaders keyed by LoaderType: each type's ordinal is its loader
 * id, onCreateLoader maps the id back and builds the loader from the subclass's createQuery, and
 * results reach onDataLoaded or, on reset, clearData. It keeps a list and a count of loads still
 * pending, cancels leftovers on destroy, and receives SyncEvents from the default EventBus between
 * onStart and onStop.
 */
package app.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment;

import app.data.dao.CallbackDispatcher;

import java.util.ArrayList;

import app.observer.UriObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.progress.SyncEvent;

public abstract class LoaderFragment extends ThemedFragment implements LoaderManager.LoaderCallbacks<Cursor>
{

	public final ArrayList<Loader<Cursor>> loaders = new ArrayList<>();
	public final UriObserver contentObserver = new UriObserver(new CallbackDispatcher(this, 2));

	public int pendingLoaders;

	public abstract void onDataLoaded(LoaderType l, Cursor data);

	public abstract void clearData(LoaderType l);

	/**
	 * Ordinals double as loader ids, so reordering or inserting constants changes the id each type
	 * uses.
	 */
	public static enum LoaderType
	{
		LOAD_UNDEFINED,
		LOAD_ORGANIZATIONS,
		LOAD_FORMS,
		LOAD_FORMS_EXPANDED,
		LOAD_GROUPS,
		LOAD_USER,
		LOAD_DRAFTS,
		LOAD_DRAFTS_EXPANDED,
		LOAD_DOCUMENTS,
		LOAD_FORM_VERSION,
		LOAD_CONTACTS,
		LOAD_SINGLE_FORM,
		LOAD_SINGLE_DRAFT,
		LOAD_DRAFT_FOR_TASK,
		LOAD_TASKS,
		LOAD_NOTIFICATIONS,
		LOAD_CASES,
		LOAD_CASE_NOTES,
		LOAD_SINGLE_CASE;

		public static LoaderType fromId(int id)
		{
			// Ids outside the range from 0 to the last ordinal, such as -1 or values().length, map
			// to LOAD_UNDEFINED.
			if (id < values().length && id >= 0)
			{
				return values()[id];
			}

			return LOAD_UNDEFINED;
		}

		@Override
		public final String toString()
		{
			return name();
		}
	}

	public abstract app.loader.Loader createQuery(LoaderType l, Bundle data);

	@Override
	public final void onDestroy()
	{
		getContext()
				.getContentResolver()
				.unregisterContentObserver(contentObserver);

		int x = loaders.size();
		for (Loader<Cursor> loader : loaders)
		{
			loader.cancelLoad();
		}

		// x is read before the loaders are cancelled, so the warning counts the loaders still
		// listed, that is, those that had not delivered a result.
		if (x > 0)
		{
			Log.w("LoaderFragment", "Canceled " + x + " active loaders");
		}

		super.onDestroy();
	}

	public void onUriChanged(Uri changedUri)
	{
	}

	public final void initLoaders()
	{
		if (!isDetached())
		{
			if (getContext() != null)
			{
				try
				{
					LoaderManager lm = LoaderManager.getInstance(this);
					// Id 1 is the ordinal of LOAD_ORGANIZATIONS; this loader is not added to the
					// tracked list.
					lm.initLoader(1, null, LoaderFragment.this);
				} catch (IllegalStateException e)
				{
					Log.d("LoaderFragment", "Fragment already detached");
				}
			}
		}
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		LoaderType type = LoaderType.fromId(id);

		// Id 0 and out-of-range ids produce no loader; any other type needs a non-null query from
		// createQuery, or a RuntimeException is thrown.
		if (type == LoaderType.LOAD_UNDEFINED)
		{
			return null;
		}
		else
		{
			app.loader.Loader query = createQuery(type, args);

			if (query == null)
			{
				throw new RuntimeException("setupQuery returned null");
			}

			return query.createLoader(getContext());
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public final void onStop()
	{
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}

		super.onStop();
	}

	/**
	 * Because the subscription is sticky, the most recent SyncEvent arrives as soon as onStart
	 * registers, on the main thread, and is passed on to the onSyncThreadUpdate hook.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onSyncThreadUpdateEvent(SyncEvent e)
	{
		onSyncThreadUpdate(e);
	}

	public void onSyncThreadUpdate(SyncEvent e)
	{
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data)
	{
		// Each finished load lowers the count set by startLoaders and removes the loader from the
		// list that onDestroy would cancel.
		pendingLoaders--;
		loaders.remove(cursorLoader);
		onDataLoaded(LoaderType.fromId(cursorLoader.getId()), data);
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> cursorLoader)
	{
		clearData(LoaderType.fromId(cursorLoader.getId()));
	}

	public final void destroyLoader(LoaderType type)
	{
		if (!isDetached())
		{
			LoaderManager lm = LoaderManager.getInstance(this);
			lm.destroyLoader(type.ordinal());
		}
	}

	public final void startLoader(LoaderType type, Bundle args)
	{
		loaders.add(LoaderManager.getInstance(this)
				.initLoader(type.ordinal(), args, this));
	}

	public final void startLoaders(LoaderType... types)
	{
		// This replaces any count left from an earlier call rather than adding to it.
		pendingLoaders = types.length;
		for (LoaderType t : types)
		{
			startLoader(t, null);
		}
	}
}
