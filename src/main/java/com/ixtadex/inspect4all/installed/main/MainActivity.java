/*
 * Main screen that swaps the forms, drafts, documents, tasks, notifications and cases fragments
 * into its container and keeps a navigation drawer fragment beside them, with this activity as
 * each fragment's listener. onCreate reuses fragments restored by tag and shows the forms list on
 * a fresh start. It then consumes one-shot extras from the launching intent: a deleted draft, a
 * finalized document, an error resource and a shared draft. onStart handles deep-link arguments
 * and requests a forced, expedited sync each time. Activity results that carry a string value open
 * a draft request dialog, held in draftRequestDialog so later requests and connectivity changes
 * reach it. The toolbar menu follows showOptionsMenu, which setOptionsMenuVisible sets before
 * rebuilding the menu.
 */
package com.ixtadex.inspect4all.installed.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.account.ThemeManager;

import app.startup.InspectApplication;

import barcode.ParsedResult;
import barcode.ResultParser;

import app.draft.callbacks.DialogActionHandler;

import com.google.android.material.snackbar.Snackbar;
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog;
import com.ixtadex.inspect4all.deopnameapp.R;
import com.ixtadex.inspect4all.installed.feature.caze.view.CaseTabsFragment;
import com.ixtadex.inspect4all.installed.main.fragment.DraftRequestDialog;
import com.ixtadex.inspect4all.installed.main.fragment.OptionsDialog;
import com.ixtadex.inspect4all.installed.nfc.NFCWriteActivity;
import com.ixtadex.inspect4all.preference.PreferenceActivity;

import app.storage.StorageHolder;

import connectivity.ConnectivityAwareActivity;

import app.dao.OrganizationTable;

import deeplink.DeepLinkArgs;

import dialog.DialogAction;

import app.document2.DocumentListFragment;

import draft.DraftListFragment;

import app.drawer.CasesClickListener;
import app.drawer.DraftsClickListener;
import app.drawer.FormsClickListener;
import app.drawer.MainDrawerFragment;
import app.drawer.PricingClickListener;
import app.drawer.TasksClickListener;

import forms.FormListFragment;

import app.model2.DocumentEntity;
import app.model2.Draft;

import app.util.FragmentNavigator;

import app.thread.ConnectivityState;

import app.nfc.NfcUtils;

import notification.NotificationListFragment;

import options.ScanOptionHandler;

import app.endpoint.RatingManager;

import accounts.AccountHelper;

import app.task.TaskListFragment;

import enums.CaseTypes;

import java.util.Objects;

public class MainActivity extends ConnectivityAwareActivity 
        implements MainDrawerFragment.Listener {

    /**
     * onCreate looks up each screen fragment by tag so that one restored by the FragmentManager is
     * reused, and makes a new instance only when none is found.
     */
    public FormListFragment formsFragment;
    public DraftListFragment draftsFragment;
    public DocumentListFragment documentsFragment;
    public TaskListFragment tasksFragment;
    public NotificationListFragment notificationsFragment;
    public CaseTabsFragment casesFragment;

    public DraftRequestDialog draftRequestDialog;
    public MainDrawerFragment navigationFragment;

    /**
     * Flag for custom toolbar menu.
     */
    public boolean showOptionsMenu = true;

    /**
     * Shared RatingManager singleton; the constructor creates it if no instance exists yet, and
     * onCreate uses its prefs to count finalized drafts.
     */
    public RatingManager preferences;

    public static final int DEFAULT_FLAG = 0;
    public static int initMarker;

    /**
     * Runs when Android instantiates the activity, before onCreate, so InspectApplication.instance
     * must already be set. The first MainActivity creates the RatingManager singleton and later
     * ones reuse it.
     */
    public MainActivity() {
      Context applicationContext = InspectApplication.instance.getApplicationContext();
      if (RatingManager.instance == null) {
        RatingManager.instance = new RatingManager(applicationContext);
      }
      preferences = RatingManager.instance;
    }

    @Override
    public final void onNfcTagDiscovered(Tag tag) {
        // The tag is handed to NfcUtils.readNdefTag with a callback chain built around this
        // activity, and nothing is read from it here.
        NfcUtils.readNdefTag(tag, new app.callbacks.MultiCallback(new app.database.migration.MultiCallback(this, 5), 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null parse result or a null value ends the call, so such results show nothing. A
        // string value is passed on as a draft request token with request type 4.
        ParsedResult result = ResultParser.parse(requestCode, resultCode, data);
        if (result == null) return;
        String requestData = (String) result.value;
        if (requestData == null) return;
        showDraftRequest(requestData, 4);
    }

    /**
     * Called when a back navigation button is pressed, for example the android
     * device back button.
     */
    @Override
    public final void onBackPressed() {
        // Fragment back-stack entries are popped first. Only when the back stack is empty does the
        // activity either finish on the root screen or ask before exiting.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (isRootScreen()) {
                finish();
            } else {
                showExitPrompt();
            }
        }
    }

    /**
     * Called when activity is being created to configure the view layout, etc.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      overridePendingTransition(R.anim.enter_from_bottom_fast, R.anim.no_change);
      // The fields then point at the instances actually attached instead of fresh copies that were
      // never added.
      formsFragment = (FormListFragment) getSupportFragmentManager()
              .findFragmentByTag("forms");
      if (formsFragment == null) formsFragment = new FormListFragment();
      // The listener is set on every pass because a restored fragment is a new object whose
      // listener field starts unset.
      formsFragment.listener = this;
      draftsFragment = (DraftListFragment) getSupportFragmentManager()
              .findFragmentByTag("drafts");
      if (draftsFragment == null) draftsFragment = new DraftListFragment();
      draftsFragment.listener = this;
      documentsFragment = (DocumentListFragment) getSupportFragmentManager()
              .findFragmentByTag("documents");
      if (documentsFragment == null) documentsFragment = new DocumentListFragment();
      documentsFragment.listener = this;
      tasksFragment = (TaskListFragment) getSupportFragmentManager()
              .findFragmentByTag("tasks");
      if (tasksFragment == null) tasksFragment = new TaskListFragment();
      tasksFragment.listener = this;
      notificationsFragment = (NotificationListFragment) getSupportFragmentManager()
              .findFragmentByTag("notifications");
      if (notificationsFragment == null) notificationsFragment = new NotificationListFragment();
      notificationsFragment.listener = this;
      navigationFragment = (MainDrawerFragment) getSupportFragmentManager()
              .findFragmentByTag("navigation");
      if (navigationFragment == null) navigationFragment = new MainDrawerFragment();
      navigationFragment.listener = this;
      casesFragment = (CaseTabsFragment) getSupportFragmentManager()
          .findFragmentByTag("cases");
      if (casesFragment == null) casesFragment = new CaseTabsFragment();
      casesFragment.listener = this;
      
      // The initial screen is set up only on a fresh start. After recreation the FragmentManager
      // has already restored the shown fragment and the drawer, and repeating this would replace
      // them.
      if (savedInstanceState == null) {
        clearBackStack();
        replaceFragment(formsFragment, "forms", false, false);
        setOptionsMenuVisible(true);
        FragmentNavigator.replace(getSupportFragmentManager(),
                R.id.themed_drawer, navigationFragment, "navigation");
      }

      // getExtras returns a copy of the intent's extras, or null when there are none. Each handled
      // key is therefore removed from both the copy and the intent itself, so later getIntent()
      // reads in this instance no longer see it.
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        Intent intent = getIntent();
        
        // Draft has been deleted
        Draft deletedDraft = bundle.getParcelable("deleted_draft");
        if (deletedDraft != null) {
          bundle.remove("deleted_draft");
          intent.removeExtra("deleted_draft");
          Snackbar snackbar = Snackbar.make(findViewById(R.id.themed_container),
                  R.string.view_draft_delete_success, Snackbar.LENGTH_LONG);
          snackbar.show();
        }

        // Draft has been turned into document
        DocumentEntity newDocument = bundle.getParcelable("created_document");
        if (newDocument != null) {
          bundle.remove("created_document");
          intent.removeExtra("created_document");
          // A missing counter reads as 0, so the first finalization stores 1 and a stored 4
          // becomes 5. apply writes the preference asynchronously.
          RatingManager ratingPrefs = preferences;
          int finalizedCount = ratingPrefs.prefs.getInt("ratingNumberOfDraftsFinalized", 0);
          ratingPrefs.prefs.edit()
                  .putInt("ratingNumberOfDraftsFinalized", finalizedCount + 1).apply();
          Snackbar snackbar = Snackbar.make(findViewById(R.id.themed_container),
                  R.string.view_draft_finalize_success, Snackbar.LENGTH_LONG);
          snackbar.show();
          // The documents list replaces whatever was shown and the back stack is cleared, so the
          // new document is visible. This also overrides the forms list chosen above on a fresh
          // start.
          clearBackStack();
          replaceFragment(documentsFragment, "documents", false, false);
          setOptionsMenuVisible(true);
          // The thank-you dialog appears only when the first organization row has type "guest".
          // Objects.equals keeps a null type from throwing.
          if (Objects.equals(new OrganizationTable(this).getFirst().getType(), "guest")) {
            ThemedDialog dialog = new ThemedDialog();
            Bundle args = new Bundle();
            args.putInt("title", R.string.view_main_shared_title);
            String organization = getString(R.string.appName);
            String rawText = getString(R.string.view_main_shared_thanks, organization);
            // With registration promotion enabled, the promotion text follows the thanks after a
            // blank line, and the dialog offers a highlighted register button plus cancel.
            // Otherwise it has a single OK button.
            if (StorageHolder.get(this).isRegistrationPromotionEnabled()) {
              String extra = rawText + "\n\n" + getString(R.string.view_main_shared_promote, organization);
              args.putString("message_text", extra);
              DialogAction cancel = DialogAction.DRAFT_CANCEL;
              args.putInt("negative", R.string.generic_response_cancel);
              dialog.negativeListener = cancel;
              DialogActionHandler callback = new DialogActionHandler(this, 1);
              dialog.highlightPositive = true;
              args.putInt("positive", R.string.generic_action_register);
              dialog.positiveListener = callback;
            } else {
              args.putString("message_text", rawText);
              args.putInt("positive", R.string.generic_response_ok);
              dialog.positiveListener = DialogAction.ACCEPT;
            }
            FragmentManager manager = getSupportFragmentManager();
            dialog.setArguments(args);
            dialog.show(manager, "ThemedDialog");
          }
        }

        // Error has been encountered
        int errorRes = bundle.getInt("error");
        if (errorRes != 0) {
          bundle.remove("error");
          intent.removeExtra("error");
          showErrorDialog(errorRes);
        }

        // Draft shared successfully
        Draft sharedDraft = bundle.getParcelable("shared");
        if (sharedDraft != null) {
          bundle.remove("shared");
          intent.removeExtra("shared");
          // Only a short toast is shown; the shared draft's contents are not used.
          Toast.makeText(this, R.string.view_draft_shared_title,
                  Toast.LENGTH_SHORT).show();
        }

      }
    }

    /**
     * Called to create the toolbar options menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared each time so that a hidden menu stays empty. setOptionsMenuVisible
        // brings this method back through invalidateOptionsMenu.
        menu.clear();
        if (showOptionsMenu) {
            getMenuInflater().inflate(R.menu.main_drawer_toolbar_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Callback for interaction with the top navigation bar menu. The user can
     * open the settings screen, pick a scan option or write an NFC tag.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.app_bar_preferences) {
            startActivity(new Intent(this, PreferenceActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.app_bar_scan) {
            // The dialog lists R.array.scan_options, and the picked option goes to a
            // ScanOptionHandler bound to this activity.
            ScanOptionHandler callback = new ScanOptionHandler(this, 9);
            OptionsDialog dialog = new OptionsDialog();
            Bundle arguments = new Bundle();
            arguments.putInt("item_array_res", R.array.scan_options);
            dialog.setArguments(arguments);
            dialog.optionCallback = callback;
            dialog.show(getSupportFragmentManager(), "OptionsDialog");
            return true;
        }

        if (item.getItemId() == R.id.app_bar_write_nfc) {
            startActivity(new Intent(this, NFCWriteActivity.class));
            return true;
        }
        // Unhandled items return false, which leaves them for other menu handlers.
        return false;
    }

    /**
     * Called when the activity becomes visible to the user. This method checks
     * the intent extra for a deep-link action and requests a sync.
     */
    @Override
    public final void onStart() {
      super.onStart();
      Intent intent = getIntent();
      Bundle bundle = intent.getExtras();
      // DEEP_LINK_ARGS stays in the intent, so this branch runs again on every onStart of this
      // instance. A nonzero errorCode shows an error dialog. Otherwise the activity switches to
      // the cases screen, with the default toolbar menu hidden, only when the case type's
      // CaseTypes ordinal is 0.
      if (bundle != null && bundle.getParcelable("DEEP_LINK_ARGS") != null) {
        DeepLinkArgs deep = bundle.getParcelable("DEEP_LINK_ARGS");
        if (deep != null) {
          int errorCode = deep.errorCode;
          if (errorCode != 0) {
            showErrorDialog(errorCode);
          } else if (CaseTypes.ordinal(deep.caseType) == 0) {
              clearBackStack();
              replaceFragment(casesFragment,
                      "cases", false, true);
              setOptionsMenuVisible(false);
          }
        }
      } else {
        boolean firstTime = bundle != null ? bundle.getBoolean("first_time") : false;
      }
      
      AccountHelper helper = new AccountHelper(this);
      // Every start asks for an immediate sync of ThemeManager.INSTANCE.account on the app's
      // provider authority. "force" and "expedited" are ContentResolver's standard sync extras,
      // and sync_type is passed through in the same bundle.
      Bundle b2 = new Bundle();
      b2.putInt("sync_type", 1);
      b2.putBoolean("force", true);
      b2.putBoolean("expedited", true);
      ContentResolver.requestSync(ThemeManager.INSTANCE.account,
              "com.ixtadex.inspect4all.deopnameapp.provider", b2);
    }

    /**
     * Shows a draft request dialog from a form request tokens.
     *
     * @param requestData the draft request token
     * @param requestType the type of request
     */
    public final void showDraftRequest(String requestData, int requestType) {
      // An attached dialog is reused and takes the new token only when ready. It is marked not
      // ready before opening, so a request that arrives before ready is set again is dropped.
      boolean showing = draftRequestDialog != null && draftRequestDialog.isAdded();
      if (showing) {
        if (draftRequestDialog.ready) {
          draftRequestDialog.ready = false;
          draftRequestDialog.token = requestData;
          draftRequestDialog.open();
        }
      } else {
        DraftRequestDialog dialog = new DraftRequestDialog();
        Bundle args = new Bundle();
        args.putString("form_request_token", requestData);
        // A requestType of 0 throws a NullPointerException here. Any other value is stored one
        // lower, so the 4 from onActivityResult reaches the dialog as request_type 3.
        if (requestType == 0) throw null;
        args.putInt("request_type", requestType - 1);
        dialog.setArguments(args);
        draftRequestDialog = dialog;
        draftRequestDialog.show(getSupportFragmentManager(), "DraftRequestDialog");
      }
    }

    /**
     * Updates the view based on internet connectivity state changes.
     */
    @Override
    public final void onConnectivityChanged(ConnectivityState connectivityState) {
        super.onConnectivityChanged(connectivityState);
        // The no-connection error appears only when connectivity is lost while the attached dialog
        // has a request pending. Regaining connectivity changes nothing here.
        boolean showing = draftRequestDialog != null && draftRequestDialog.isAdded();
        if (showing) {
            DraftRequestDialog dialog = draftRequestDialog;
            if (!connectivityState.isConnected() && dialog.requestPending) {
                dialog.showError(R.string.error_no_connection);
            }
        }
    }

    /**
     * Shows the specified error message in a dialog.
     *
     * @param dialogErrorResource the message resource id
     */
    public final void showErrorDialog(int dialogErrorResource) {
        // The title and the OK button are fixed, and the caller's resource id becomes the message.
        // It is used both for the intent's error extra and for deep-link error codes.
        ThemedDialog dialog = new ThemedDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", R.string.error);
        arguments.putInt("message", dialogErrorResource);
        arguments.putInt("positive", R.string.generic_response_ok);
        dialog.positiveListener = DialogAction.ACKNOWLEDGE;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        dialog.setArguments(arguments);
        dialog.show(supportFragmentManager, "ThemedDialog");
    }

    // The drawer's entries run the drawer's own click handlers, which also mark the entry as
    // selected.
    @Override
    public final void onFormsSelected() {
        new FormsClickListener(navigationFragment, 0).onClick(null);
    }

    @Override
    public final void onNotificationsSelected() {
        new FormsClickListener(navigationFragment, 1).onClick(null);
    }

    @Override
    public final void onSettingsSelected() {
        new FormsClickListener(navigationFragment, 2).onClick(null);
    }

    @Override
    public final void onDraftsSelected() {
        new DraftsClickListener(navigationFragment, 0).onClick(null);
    }

    @Override
    public final void onDemoSelected() {
        new DraftsClickListener(navigationFragment, 1).onClick(null);
    }

    @Override
    public final void onTasksSelected() {
        new TasksClickListener(navigationFragment, 0).onClick(null);
    }

    @Override
    public final void onRegisterSelected() {
        new TasksClickListener(navigationFragment, 1).onClick(null);
    }

    @Override
    public final void onSyncSelected() {
        new CasesClickListener(navigationFragment, 0).onClick(null);
    }

    @Override
    public final void onCasesSelected() {
        new CasesClickListener(navigationFragment, 1).onClick(null);
    }

    @Override
    public final void onDocumentsSelected() {
        new PricingClickListener(navigationFragment, 0).onClick(null);
    }

    @Override
    public final void onUpgradeSelected() {
        new PricingClickListener(navigationFragment, 1).onClick(null);
    }

    /**
     * Toggles the default toolbar menu options. Some fragments utilize their
     * own toolbar icons, so the default icons may not be considered.
     *
     * @param visible flag to show/hide the icons
     */
    public final void setOptionsMenuVisible(boolean visible) {
        // onCreateOptionsMenu reads this flag, and invalidateOptionsMenu makes Android rebuild the
        // menu so the change takes effect.
        showOptionsMenu = visible;
        invalidateOptionsMenu();
    }
}
