/*
 * Process-wide startup in a fixed order: first the startup hook and AppSetup, then the static
 * instance and the default EventBus, missing tutorial preferences, the persistent directory and,
 * when the database file is absent, tables and storage directories. After that it restores theme
 * colors from the first stored organization, updates accounts, attaches observers that keep the
 * theme current, and finally clears temporary files and unlocks drafts.
 */
package app.startup;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import account.AccountService;

import accounts.AccountHelper;

import appdata.AppDataManager;

import async.ContextRunnable;

import enums.CaseTypes;

import com.ixtadex.inspect4all.common.database.AppDatabase;
import com.ixtadex.inspect4all.deopnameapp.R;


import app.dao.DraftDao;
import app.dao.OrganizationTable;

import app.database.FeatureGate;
import app.database.InspectDatabase;

import java.io.File;
import java.util.Objects;

import app.model2.OrganizationEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import setup.AppSetup;

import startup.StartupHook;

import app.storage2.TempStorage;

import theme.ThemeCallback;
import app.account.OrganizationObserver;
import app.account.ThemeManager;

import tutorial.TutorialSteps;

public class InspectApplication extends Application
{
	public static InspectApplication instance;
	public AccountService tokenHelper;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Throws NullPointerException if StartupHook has no instance, which stops startup before
		// anything else is set up.
		Objects.requireNonNull(StartupHook.getInstance());

		AppSetup.initialize(this);

		Log.i("APP_START", "com.ixtadex.inspect4all.deopnameapp has been started with version 2.12.0 and code 195");

		instance = this;

		//
		// Install the default event bus, which may only be set once
		//
		EventBusBuilder builder = EventBus.builder();
		builder.logNoSubscriberMessages(false);
		builder.sendNoSubscriberEvent(false);
		// The check and the assignment share one lock on EventBus.class, so no other thread can
		// install a default instance in between. A second install throws EventBusException.
		builder.installDefaultEventBus();

		//
		// Initialize default preferences
		//
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = sp.edit();
		for (int step : CaseTypes.values(6))
		{
			// Keys take the form tutorial_step_ followed by the step's name; only missing keys get
			// false, so progress already saved is kept.
			String key = new StringBuilder("tutorial_step_")
					.append(TutorialSteps.name(step))
					.toString();
			if (!sp.contains(key))
			{
				e = e.putBoolean(key, false);
			}
		}
		// A single apply writes all new defaults together, asynchronously.
		e.apply();

		//
		// Initialize persistent memory
		//
		File persistent = new File(getFilesDir(), "persistent");
		if (!persistent.exists())
		{
			persistent.mkdirs();
		}

		//
		// Initialize database
		//
		int flags = InspectDatabase.FLAG_NONE;
		File db = getDatabasePath("inspect4all_new");

		// Tables, the cache reset and the storage directories are set up only when the database
		// file is absent.
		if (!db.exists())
		{
			InspectDatabase adb = new InspectDatabase(this);
			adb.createTables(adb.getWritableDatabase());
			adb.close();

			AppDataManager.clearCache(this);
			AppDataManager.createStorageDirectories(this);
		}

		// Get the themed colors instance
		ThemeManager tm = ThemeManager.INSTANCE;
		Context ctx = getApplicationContext();

		ctx.getResources()
				.getBoolean(R.bool.isTablet);

		// Restore color state
		OrganizationEntity org = (OrganizationEntity) new OrganizationTable(ctx).getFirst();

		// createColors runs on both branches; the stored theme is applied on top only when an
		// organization exists and has a theme.
		if (org != null && org.theme != null)
		{
			Log.d("Configuration", "Successfully restored color state");
			tm.createColors(ctx);
			tm.colors.applyTheme(org.theme);
		}
		else
		{
			Log.d("Configuration", "Unable to restore color state, defaulting");
			tm.createColors(ctx);
		}

		//
		// Update the accounts known to the token helper
		//
		AccountHelper accountHelper = new AccountHelper(getApplicationContext());
		Account[] accounts = tokenHelper.getAccounts();
		accountHelper.updateAccounts(accounts, false);

		//
		// Observe changes that affect the theme
		//
		tm.features = new FeatureGate(getApplicationContext());
		Context appContext = getApplicationContext();
		tm.organizationObserver = new OrganizationObserver(tm, tm.handler, appContext);
		// ContextRunnable runs on AsyncTask's shared serial background executor, off the main
		// thread.
		AsyncTask.execute(new ContextRunnable(tm, appContext, 2));
		ContentResolver contentResolver = appContext.getContentResolver();
		// With notifyForDescendants set to false, only changes reported for that exact URI or its
		// ancestors reach the observer, and changes to child URIs do not.
		contentResolver.registerContentObserver(app.data.tables.OrganizationTable.contentUri, false, tm.organizationObserver);
		// observeForever is not tied to any lifecycle, so this observer stays attached for the
		// life of the process.
		AppDatabase.Companion.getInstance(getApplicationContext()).userDao().observeAll().observeForever(new ThemeCallback(tm, 0));

		TempStorage s = new TempStorage(getApplicationContext());
		s.clearTempFiles();

		DraftDao d = new DraftDao(getApplicationContext());
		// unlockAll runs on every process start, after temporary files are cleared.
		d.unlockAll();
	}
}
