/*
 * Shows a setup screen with a progress bar while an account sync runs, then sends the user on to
 * the next screen. onResume requests a sync that carries the launch intent's extras. Sync events,
 * delivered sticky on the main thread, then drive a small sequence: once the sync reports ready it
 * requests a draft by token, syncs one draft, syncs cases, or moves on. A synced draft or case
 * step starts a cursor loader, and onLoadFinished sets errorCode before launchNextScreen builds
 * the outgoing intent. The flags setupDone, requestSynced, draftSynced and casesDone each let
 * their stage run once, and connectivity changes can end setup with an error or request the sync
 * again.
 */
package com.ixtadex.inspect4all.launcher.activity

import app.account.ThemeManager
import anim.AnimatorListener
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import appdata.AppDataManager
import appstate.AppState
import accounts.AccountHelper
import app.nfc2.BaseActivity
import color.ColorHelper
import com.ixtadex.inspect4all.OnboardingActivity
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.common.ui.themed.ThemedProgressBar
import com.ixtadex.inspect4all.deopnameapp.R
import databinding.ActivitySetupBinding
import app.database.view.ExpandedCaseView
import app.database.view.ExpandedDraftView
import deeplink.DeepLinkArgs
import dialog.DialogAction
import app.draft.callbacks.DismissDialogAction
import java.util.Objects
import app.loader.LoaderFragment.LoaderType
import app.model2.Draft
import navigation.NavigationHelper
import app.thread.ConnectivityState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.query.ColumnFilter
import app.query.ValueFilter as DraftQuery
import app.util.RuntimeUtils
import syncadapter.SyncScheduler
import app.dao.SourceType
import app.progress.SyncEvent
import app.progress.SyncStatus
import enums.CaseTypes as SyncTypes

/**
 * Listens for the positive button of the logout confirmation dialog and receives cursor loader
 * callbacks for the single draft or case lookups.
 */
class SetupActivity : BaseActivity(), ThemedDialog.DialogActionListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Becomes true on the first ready sync event and is saved across recreation; after that,
     * progress updates and connectivity handling stop.
     */
    private var setupDone = false
    /**
     * Starts true when no case_open extra was given, so the CASES step loads a case only when a
     * case deep link exists.
     */
    private var casesDone = false

    // Deep link args
    private var draftRequest: String? = null
    private var draftOpen: String? = null
    private var caseOpen: String? = null
    private var draftUuid: String? = null
    private var draft: Draft? = null
    /**
     * Holds a string resource id describing the failure, or NO_ERROR_CODE; launchNextScreen picks
     * its destination from it.
     */
    private var errorCode = NO_ERROR_CODE

    lateinit var binding: ActivitySetupBinding
    lateinit var setupProgressBar: ThemedProgressBar
    lateinit var currentProgressText: TextView

    /**
     * False while a draft still has to be synced, which starts out so whenever draft_open or
     * draft_request was supplied.
     */
    private var draftSynced = true
    /**
     * False only while a draft_request token still waits to be turned into a draft uuid.
     */
    private var requestSynced = true
    /**
     * Defaults to connected, so the first offline report counts as a connection drop.
     */
    private var lastConnectivityState = true

    /**
     * Id 12 filters the expanded draft view by unique_identifier equal to the bundle's draft_open,
     * and id 18 does the same on the expanded case view with case_open. Both ids come from
     * initLoader calls in onSyncThreadUpdate; any other id records a draft-not-found error.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        when (id) {
            12 -> {
                val draftUUID = args?.getString("draft_open")
                return DraftQuery(
                    ColumnFilter(
                        SourceType.queryOf(12)
                            .fromUri(ExpandedDraftView.contentUri),
                        "unique_identifier"
                    ), draftUUID
                ).build().createLoader(this)
            }
            18 -> {
                val caseUUID =
                    args?.getString("case_open")
                return DraftQuery(
                    ColumnFilter(
                        SourceType.queryOf(12)
                            .fromUri(ExpandedCaseView.contentUri),
                        "unique_identifier"
                    ), caseUUID
                ).build().createLoader(this)
            }
            else -> {
                errorCode = R.string.error_draft_notfound
            }
        }
        // A bare Loader is returned for unknown ids so the method still meets its non-null return
        // type.
        return Loader(this)
    }

    /**
     * Stores the uuid so the SPECIFIC_DRAFT step can later load the same draft; a null uuid ends
     * setup right away with a draft-not-found error.
     */
    private fun syncDraft(draftUuid: String?) {
        this.draftUuid = draftUuid

        if (draftUuid == null) {
            errorCode = R.string.error_draft_notfound
            launchNextScreen()
            return
        }

        AccountHelper(this)
        val settingsBundle = Bundle()
        settingsBundle.putString("sync_draft_uuid", draftUuid)
        settingsBundle.putInt("sync_type", SyncTypes.code(25))
        // "force" and "expedited" are the framework's manual and expedited sync extras, which ask
        // for the sync to run immediately instead of waiting for the scheduler.
        settingsBundle.putBoolean("force", true)
        settingsBundle.putBoolean("expedited", true)

        ContentResolver.requestSync(
            ThemeManager.INSTANCE.account,
            "com.ixtadex.inspect4all.deopnameapp.provider",
            settingsBundle
        )
    }

    /**
     * Passes the launch intent's extras on to the sync adapter, so deep link keys such as
     * draft_open travel with the request; it runs on each resume before setup is done and whenever
     * connectivity returns.
     */
    private fun syncFromIntent() {
        AccountHelper(this)
        val settingsBundle = intent.extras ?: Bundle()
        settingsBundle.putInt("sync_type", SyncTypes.code(3))
        settingsBundle.putBoolean("force", true)
        settingsBundle.putBoolean("expedited", true)
        ContentResolver.requestSync(
            ThemeManager.INSTANCE.account,
            "com.ixtadex.inspect4all.deopnameapp.provider",
            settingsBundle
        )
    }

    private fun createMainIntent(): Intent {
        return Intent(this, RuntimeUtils.loadMainActivityClass())
    }

    /**
     * With an error and a case, the main screen gets DeepLinkArgs with the case and error; with an
     * error alone, it gets an "error" extra. Without an error, a loaded draft opens the draft
     * editor, a case opens the main screen with DeepLinkArgs, and otherwise the plain main screen
     * starts.
     */
    private fun launchNextScreen() {
        setupProgressBar.progress = setupProgressBar.max

        // Example: the connection drops while a requested draft is pending and no case was given,
        // so errorCode is error_no_connection and the main screen receives it as the "error"
        // extra.
        val intent: Intent? = if (errorCode != NO_ERROR_CODE) {
            if (caseOpen != null) {
                val mIntent = createMainIntent()
                errorCode.let {
                    DeepLinkArgs(
                        caseOpen!!,
                        it
                    )
                }.let { deepLinkArgs ->
                    mIntent.putExtra(
                        "DEEP_LINK_ARGS",
                        deepLinkArgs
                    )
                }
                mIntent
            } else {
                Intent(this, RuntimeUtils.loadMainActivityClass()).apply {
                    putExtra(
                        "error",
                        errorCode
                    )
                }
            }
        } else {
            if (draft != null) {
                var activityClass: Class<*>? = null
                try {
                    // The draft editor class is looked up by name at runtime rather than
                    // referenced directly.
                    activityClass = Class.forName(DRAFT_EDITOR_ACTIVITY)
                } catch (e: ClassNotFoundException) {
                    // TODO: ERROR HANDLING
                }
                Intent(this, activityClass).apply {
                    putExtra("draft", draft)
                }
            } else {
                if (caseOpen != null) {
                    val mIntent = createMainIntent()
                    DeepLinkArgs(caseOpen!!).let { deepLinkArgs ->
                        mIntent.putExtra(
                            "DEEP_LINK_ARGS",
                            deepLinkArgs
                        )
                    }
                    mIntent
                } else {
                    createMainIntent()
                }
            }
        }

        startActivity(intent)
        // Closes this activity and those below it in the task, so back from the next screen does
        // not return to setup.
        finishAffinity()

    }

    /**
     * A null or empty cursor for the single-draft loader gives draft-not-found, and for the
     * single-case loader case-not-found. A draft with rows reads its first row into a Draft and
     * clears the error. A case with rows only clears the error, since caseOpen already holds the
     * case for the deep link. Any other loader type gives draft-not-found.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val loaderType: LoaderType =
            LoaderType.fromId(loader.id)

        if (!(data == null || data.count == 0) || loaderType !== LoaderType.LOAD_SINGLE_DRAFT) {
            if (!(data == null || data.count == 0) || loaderType !== LoaderType.LOAD_SINGLE_CASE) {
                if (loaderType === LoaderType.LOAD_SINGLE_DRAFT) {
                    if (data != null) {
                        data.moveToFirst()
                        draft = Draft(data)
                    }
                    errorCode = NO_ERROR_CODE
                } else if (loaderType === LoaderType.LOAD_SINGLE_CASE) {
                    errorCode = NO_ERROR_CODE
                } else {
                    errorCode = R.string.error_draft_notfound
                }
            } else {
                errorCode = R.string.error_case_notfound
            }
        } else {
            errorCode = R.string.error_draft_notfound
        }
        LoaderManager.getInstance(this).destroyLoader(loaderType.ordinal)
        // Navigation happens on every load result, whether the item was found or not.
        launchNextScreen()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
    /**
     * Back does not leave directly; it asks for confirmation to log out and cancel the sync, and
     * "yes" reaches onDialogAction.
     */
    public override fun onBackPressed() {
        val dialog = ThemedDialog()
        val arguments = Bundle()
        arguments.putInt("title", R.string.generic_action_log_out)
        arguments
            .putInt(
                "message",
                R.string.view_launch_sync_cancel
            )
        arguments.putInt(
            "positive",
            R.string.generic_response_yes
        )
        dialog.positiveListener = this
        dialog.negativeListener = DismissDialogAction.DISMISS_FIFTH
        arguments.putInt("negative", R.string.generic_response_no)
        dialog.arguments = arguments
        dialog.show(supportFragmentManager, "ThemedDialog")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupProgressBar = binding.setupProgressBar
        currentProgressText = binding.setupCurrentProgressText

        // Deep link extras decide the stages that follow. Example: only draft_request set gives
        // requestSynced false, draftSynced false and casesDone true.
        intent.getStringExtra("deep_link")
        draftOpen = intent.getStringExtra("draft_open")
        draftRequest =
            intent.getStringExtra("draft_request")
        caseOpen = intent.getStringExtra("case_open")
        casesDone = caseOpen == null
        draftSynced = (draftOpen == null) && (draftRequest == null)
        requestSynced = (draftRequest == null)


        // A restored dialog fragment does not carry its listeners, because they are assigned in
        // code rather than stored in its arguments, so they are attached again here.
        val _dialog =
            supportFragmentManager.findFragmentByTag("ThemedDialog") as ThemedDialog?
        if (_dialog != null) {
            _dialog.positiveListener = this
            _dialog.negativeListener = DialogAction.DEFAULT
        }

        if (savedInstanceState != null) {
            lastConnectivityState =
                savedInstanceState.getBoolean("last_connectivity_state")
            setupDone = savedInstanceState.getBoolean(SETUP_DONE)
            // If setup had already finished before recreation, navigation happens at once instead
            // of waiting for another ready event.
            if (setupDone) launchNextScreen()
        }

        window.statusBarColor = ColorHelper.get(
            this,
            R.color.launcher_color
        )
        window.navigationBarColor = ColorHelper.get(
            this,
            R.color.launcher_color
        )
    }

    override fun onPause() {
        super.onPause()

        // The slide-out transition is applied only when the activity is actually closing, not on
        // an ordinary pause.
        if (isFinishing) overridePendingTransition(
            R.anim.no_change,
            R.anim.exit_to_bottom_fast
        )
    }

    override fun onResume() {
        super.onResume()

        // Throws if no current app state exists, so setup never runs without one.
        Objects.requireNonNull(AppState.current())
        if (!setupDone) {
            onResult(ConnectivityState.get(this))
            syncFromIntent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keep track of connectivity state
        outState.putBoolean(
            "last_connectivity_state",
            lastConnectivityState
        )
        outState.putBoolean(SETUP_DONE, setupDone)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sticky delivery also hands over the most recently posted event when the subscriber
     * registers. The branches are tried in order, so the ready branch wins once, then each step
     * branch fires at most once by way of its flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSyncThreadUpdate(syncEvent: SyncEvent) {
        // On ready, exactly one follow-up is chosen, in priority order: open a draft, request a
        // draft by token, sync cases, or go straight on.
        if (syncEvent.isReady && !setupDone) {
            setupDone = true
            if (draftOpen != null) {
                syncDraft(draftOpen)
            } else if (draftRequest != null) {
                AccountHelper(this)
                val settingsBundle = Bundle()
                // The token is resolved by the sync adapter; its result returns as an event with
                // the REQUEST_DRAFT step.
                settingsBundle.putString("request_draft_token", draftRequest)
                settingsBundle.putInt("sync_type", 25)
                settingsBundle.putBoolean("force", true)
                settingsBundle.putBoolean("expedited", true)

                ContentResolver.requestSync(
                    ThemeManager.INSTANCE.account, "com.ixtadex.inspect4all.deopnameapp.provider",
                    settingsBundle
                )
            } else if (caseOpen != null) {
                SyncScheduler(this).requestCasesSync()
            } else {
                launchNextScreen()
            }

        } else if (syncEvent.hasStep(SyncEvent.SyncStep.REQUEST_DRAFT) && !requestSynced) {
            requestSynced = true
            syncEvent.setStatus(SyncEvent.SyncStep.SPECIFIC_DRAFT, SyncStatus.TODO)
            val draftUUID = syncEvent.draftUUID
            draftSynced = false
            syncDraft(draftUUID)
        } else if (syncEvent.hasStep(SyncEvent.SyncStep.SPECIFIC_DRAFT) && !draftSynced) {
            draftSynced = true
            val bundle = Bundle()
            bundle.putString("draft_open", draftUuid)
            LoaderManager.getInstance(this)
                .initLoader(12, bundle, this)
        } else if (syncEvent.hasStep(SyncEvent.SyncStep.CASES) && !casesDone) {
            casesDone = true
            val bundle = Bundle()
            bundle.putString("case_open", caseOpen)
            LoaderManager.getInstance(this)
                .initLoader(18, bundle, this)
        } else if (!syncEvent.isComplete && !setupDone) {
            // Example: five steps with two DONE and FORMS in PROGRESS give a max of 5, a progress
            // of 2 and the forms label.
            setupProgressBar.max = syncEvent.statuses.size
            setupProgressBar.progress =
                syncEvent.statuses.keys.filter { syncEvent.statuses[it] == SyncStatus.DONE }
                    .size

            // Takes the first in-progress step in map order; when none is running, the generic
            // sync title is shown.
            val currentActiveStep = syncEvent.statuses.entries.find {
                it.value == SyncStatus.PROGRESS
            }?.key

            val bodyText = when (currentActiveStep) {
                SyncEvent.SyncStep.USER -> getString(R.string.view_setup_progress_synctype_user)
                SyncEvent.SyncStep.ORGANIZATION -> getString(R.string.view_setup_progress_synctype_organization)
                SyncEvent.SyncStep.ASSETS -> getString(R.string.view_setup_progress_synctype_assets)
                SyncEvent.SyncStep.FORMS -> getString(R.string.view_setup_progress_synctype_forms)
                SyncEvent.SyncStep.DRAFTS, SyncEvent.SyncStep.UNIQUE_DRAFTS -> getString(R.string.view_setup_progress_synctype_drafts)
                SyncEvent.SyncStep.TASKS -> getString(R.string.view_setup_progress_synctype_tasks)
                SyncEvent.SyncStep.NOTIFICATIONS -> getString(R.string.view_setup_progress_synctype_notifications)
                SyncEvent.SyncStep.CASES -> getString(R.string.view_setup_progress_synctype_cases)
                SyncEvent.SyncStep.CASE_SNIPPETS -> getString(R.string.view_setup_progress_synctype_case_snippets)
                SyncEvent.SyncStep.GROUPS -> getString(R.string.view_setup_progress_synctype_groups)
                SyncEvent.SyncStep.GROUP_MEMBERS -> getString(R.string.view_setup_progress_synctype_group_members)
                SyncEvent.SyncStep.FILES -> getString(R.string.view_setup_progress_synctype_files)
                SyncEvent.SyncStep.ICON_SETS -> getString(R.string.view_setup_progress_synctype_icons)
                SyncEvent.SyncStep.FILE_UPLOADS -> getString(R.string.view_setup_progress_synctype_files)
                SyncEvent.SyncStep.SPECIFIC_DRAFT, SyncEvent.SyncStep.REQUEST_DRAFT -> getString(R.string.view_setup_progress_synctype_draft)
                SyncEvent.SyncStep.DOCUMENTS, SyncEvent.SyncStep.VIEW_DOCUMENTS -> getString(R.string.view_setup_progress_synctype_documents)
                else -> getString(R.string.view_main_navigation_sync_title_progress)
            }
            currentProgressText.text = bodyText
        }
    }

    /**
     * Confirming the back dialog logs out and returns to onboarding.
     */
    override fun onDialogAction(dialog: ThemedDialog) {
        // LOGOUT
        AppDataManager.logout(this, true, false)

        // Launch onboarding activity
        val onboarding = Intent(
            this,
            OnboardingActivity::class.java
        )
        NavigationHelper.start(this, onboarding)
        dialog.dismiss()
    }

    /**
     * Reacts only to transitions between connected and disconnected, and only before setup is
     * done.
     */
    override fun onResult(connectionState: ConnectivityState) {
        super.onResult(connectionState)

        if (setupDone) return

        if (lastConnectivityState && !connectionState.isConnected) {
            val progressBarAnimTime =
                setupProgressBar.resources.getInteger(android.R.integer.config_mediumAnimTime)
            // The bar shrinks horizontally, then its height collapses when the animation ends,
            // hiding it while offline.
            setupProgressBar.animate().scaleX(0.0f).setDuration(progressBarAnimTime.toLong())
                .setListener(AnimatorListener<View?> { view2: View? ->
                    setupProgressBar.scaleY = 0.0f
                })

            // With a session and a draft or draft request still pending, setup ends with a
            // no-connection error instead of waiting.
            if (AppDataManager.hasSession(this)) {
                if (!draftSynced || !requestSynced) {
                    errorCode = R.string.error_no_connection
                    launchNextScreen()
                }
            }
        } else if (!lastConnectivityState && connectionState.isConnected) {
            // The grow animation runs only if the bar is hidden or collapsed, so an expanded bar
            // is left alone.
            if (!((setupProgressBar.getVisibility() == View.VISIBLE) && (setupProgressBar.getScaleX() > 0f))) {
                val progressBarAnimTime =
                    setupProgressBar.resources.getInteger(android.R.integer.config_mediumAnimTime)
                setupProgressBar.setVisibility(View.VISIBLE)
                setupProgressBar.animate().scaleX(1.0f).setDuration(progressBarAnimTime.toLong())
                    .setListener(AnimatorListener<View?> { view2: View? ->
                        setupProgressBar.scaleY = 1f
                    })
            }
            // The sync is requested again once the connection returns.
            syncFromIntent()
        }
        // Recorded last, so the next report is compared with this one.
        lastConnectivityState = connectionState.isConnected
    }

    companion object {
        /**
         * Key under which setupDone survives activity recreation.
         */
        private const val SETUP_DONE = "setup_done"

        private const val DRAFT_EDITOR_ACTIVITY =
            "com.ixtadex.inspect4all.editor.draft.DraftEditorActivity"
        /**
         * Zero is never a valid resource id, so it safely means no error.
         */
        const val NO_ERROR_CODE = 0
    }
}
