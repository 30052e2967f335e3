/*
 * Builds the app's navigation drawer. It inflates the layout, checks each required child view and
 * wraps them in a MainDrawerBinding, then gives each entry its text, icon and a click that calls
 * the Listener. The user and organization come from saved state, or from the LoaderFragment
 * queries; onDataLoaded stores them and refreshes the profile icon, the entry visibilities and the
 * header logo. The selected entry survives recreation as a view id that onSaveInstanceState writes
 * and onViewCreated maps back. binding exists only between onCreateView and onDestroyView, so
 * every method that dereferences it must run in that window.
 */
package app.drawer

import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.account.ThemeManager
import app.broadcast.ConnectivityEvent
import androidx.loader.app.LoaderManager
import app.dao.OrganizationTable as OrganizationDao
import app.dao.SourceType
import app.dao.UserTable as UserDao
import app.data.tables.OrganizationTable
import app.data.tables.UserTable
import databinding.MainDrawerBinding
import app.endpoint.BitmapUtils
import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType
import app.loader.Loader as QueryLoader
import app.model2.OrganizationEntity
import app.model2.UserEntity
import app.query.QueryExecutor
import app.storage.StorageHolder
import app.storage2.PersistentStorage
import app.storage2.SessionStorage
import app.progress.SyncEvent
import app.view.ViewLookup
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.installed.main.fragment.drawer.NavigationHeaderItem
import com.ixtadex.inspect4all.installed.main.fragment.drawer.NavigationItem
import com.ixtadex.inspect4all.installed.main.fragment.drawer.RegisterNavigationItem
import com.ixtadex.inspect4all.installed.main.fragment.drawer.SynchronizationItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainDrawerFragment : LoaderFragment() {
    /**
     * Each drawer entry's click in onViewCreated calls one of these. The profile entry calls
     * onSettingsSelected and the synchronize entry calls onSyncSelected.
     */
    interface Listener {
        fun onFormsSelected()
        fun onDraftsSelected()
        fun onDemoSelected()
        fun onDocumentsSelected()
        fun onSettingsSelected()
        fun onSyncSelected()
        fun onTasksSelected()
        fun onUpgradeSelected()
        fun onRegisterSelected()
        fun onNotificationsSelected()
        fun onCasesSelected()
    }

    /**
     * Set by the host. Each click lambda reads it when the click happens, not when it is wired, so
     * assigning a listener later still reaches clicks on entries already wired; while it is null,
     * clicks do nothing.
     */
    @JvmField
    var listener: Listener? = null
    /**
     * Non-null only from onCreateView until onDestroyView. The many binding!! calls below throw
     * NullPointerException if a loader result or event arrives outside that span.
     */
    @JvmField
    var binding: MainDrawerBinding? = null

    /**
     * Id of the entry that was selected before recreation. It stays INITIAL_LAST_SELECTED when
     * there was no saved state, and onViewCreated then skips the restore branch.
     */
    private var lastSelectedId = INITIAL_LAST_SELECTED

    /**
     * Kept so that onSaveInstanceState can parcel user and organization, and onCreate can skip
     * querying whichever of them was restored.
     */
    private var user: UserEntity? = null
    private var organization: OrganizationEntity? = null

    /**
     * Both are read once, when the fragment is constructed. permissions decides the tasks,
     * notifications and cases visibility, and session supplies the default white logo file name
     * used when no organization logo is downloaded.
     */
    private val session = ThemeManager.INSTANCE.state
    private val permissions = ThemeManager.INSTANCE.features
    /**
     * uniqueIdentifier of the organization logo now shown in the header, or null while the default
     * logo is shown. onDataLoaded compares against it, so the bitmap is reloaded only when the
     * identifier changes.
     */
    private var logoUrl: String? = null

    /**
     * Icon view whose size has already been scaled, so the same view is not scaled twice.
     */
    private var scaledIconView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt without a default returns 0 if the key is absent. A bundle written by
        // onSaveInstanceState always contains the key.
        savedInstanceState?.let {
            lastSelectedId = it.getInt(SAVED_STATE_LAST_SELECTED)

            it.getParcelable<UserEntity>("user")?.let { u ->
                user = u
            }

            it.getParcelable<OrganizationEntity>("organization")?.let { o ->
                organization = o
            }
        }


        // Only the missing entities are queried, so after a recreation that restored both, no
        // loader starts here. The content observer is still registered on every onCreate.
        if (user == null) {
            startLoaders(LoaderType.LOAD_USER)
        }
        if (organization == null) {
            startLoaders(LoaderType.LOAD_ORGANIZATIONS)
        }

        // With notifyForDescendants set to true, changes under any URI below the organization
        // table's URI also reach the observer.
        requireActivity().contentResolver.registerContentObserver(
            OrganizationTable.contentUri, true, contentObserver
        )
    }

    /**
     * Maps a loader command to a query over either the user table or the organization table. Any
     * other command gets null.
     */
    override fun createQuery(cmd: LoaderType, args: Bundle?): QueryLoader? {
        return when (cmd) {
            LoaderType.LOAD_USER -> {
                QueryExecutor(SourceType.queryOf(12).query(UserTable.contentUri)).execute()
            }

            LoaderType.LOAD_ORGANIZATIONS -> {
                QueryExecutor(SourceType.queryOf(12).query(OrganizationTable.contentUri)).execute()
            }

            else -> {
                null
            }
        }
    }

    /**
     * Keeps at most one entry marked as selected. The previous entry is unmarked before the new
     * one is marked, and passing null just clears the selection.
     */
    fun setSelectedItem(item: NavigationItem?) {
        selectedItem?.setSelectedState(false)
        selectedItem = item
        selectedItem?.setSelectedState(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.main_drawer_toolbar_drawer, container, false)
        // Every required child view is looked up in turn; the last id tried names the missing one
        var missingId = R.id.main_drawer_toolbar_drawer_background_right
        // background_right and container are only checked for presence and are not stored in the
        // binding. onViewCreated looks up background_right again by id.
        if (ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_background_right) != null) {
            missingId = R.id.main_drawer_toolbar_drawer_cases
            val cases = ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_cases) as NavigationItem?
            if (cases != null) {
                missingId = R.id.main_drawer_toolbar_drawer_container
                if ((ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_container) as LinearLayout?) != null) {
                    missingId = R.id.main_drawer_toolbar_drawer_demo
                    val demo = ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_demo) as NavigationItem?
                    if (demo != null) {
                        missingId = R.id.main_drawer_toolbar_drawer_documents
                        val documents =
                            ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_documents) as NavigationItem?
                        if (documents != null) {
                            missingId = R.id.main_drawer_toolbar_drawer_drafts
                            val drafts =
                                ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_drafts) as NavigationItem?
                            if (drafts != null) {
                                missingId = R.id.main_drawer_toolbar_drawer_forms
                                val forms =
                                    ViewLookup.findChild(view, R.id.main_drawer_toolbar_drawer_forms) as NavigationItem?
                                if (forms != null) {
                                    missingId = R.id.main_drawer_toolbar_drawer_header
                                    val header = ViewLookup.findChild(
                                        view,
                                        R.id.main_drawer_toolbar_drawer_header
                                    ) as NavigationHeaderItem?
                                    if (header != null) {
                                        missingId = R.id.main_drawer_toolbar_drawer_notifications
                                        val notifications = ViewLookup.findChild(
                                            view,
                                            R.id.main_drawer_toolbar_drawer_notifications
                                        ) as NavigationItem?
                                        if (notifications != null) {
                                            missingId = R.id.main_drawer_toolbar_drawer_profile
                                            val profile = ViewLookup.findChild(
                                                view,
                                                R.id.main_drawer_toolbar_drawer_profile
                                            ) as NavigationItem?
                                            if (profile != null) {
                                                missingId = R.id.main_drawer_toolbar_drawer_register
                                                val register = ViewLookup.findChild(
                                                    view,
                                                    R.id.main_drawer_toolbar_drawer_register
                                                ) as RegisterNavigationItem?
                                                if (register != null) {
                                                    missingId = R.id.main_drawer_toolbar_drawer_synchronize
                                                    val synchronize = ViewLookup.findChild(
                                                        view,
                                                        R.id.main_drawer_toolbar_drawer_synchronize
                                                    ) as SynchronizationItem?
                                                    if (synchronize != null) {
                                                        missingId = R.id.main_drawer_toolbar_drawer_tasks
                                                        val tasks = ViewLookup.findChild(
                                                            view,
                                                            R.id.main_drawer_toolbar_drawer_tasks
                                                        ) as NavigationItem?
                                                        if (tasks != null) {
                                                            missingId = R.id.main_drawer_toolbar_drawer_upgrade
                                                            val upgrade = ViewLookup.findChild(
                                                                view,
                                                                R.id.main_drawer_toolbar_drawer_upgrade
                                                            ) as RegisterNavigationItem?
                                                            if (upgrade != null) {
                                                                // Reached only when every lookup above succeeded.
                                                                // Upgrade and register start hidden until the
                                                                // organization data decides their visibility.
                                                                binding = MainDrawerBinding(
                                                                    view as RelativeLayout, cases, demo,
                                                                    documents, drafts, forms, header,
                                                                    notifications, profile, register,
                                                                    synchronize, tasks, upgrade
                                                                )
                                                                upgrade.visibility = View.GONE
                                                                binding!!.register.visibility = View.GONE
                                                                return binding!!.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Falling out of the nesting means a lookup returned null, and missingId then holds the id
        // of the first view that failed. For example, if drafts is absent, missingId holds the
        // drafts id and the exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun updateCaseVisibility() {
        // The entry is shown only while the cases feature is enabled, and is removed from the
        // layout otherwise.
        binding!!.cases.visibility = when (permissions.hasCases()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Hides the demo entry.
     */
    private fun hideDemo() {
        binding!!.demo.visibility = View.GONE
    }

    private fun updateNotificationsVisibility() {
        // The entry is shown only while the notifications feature is enabled, and is removed from
        // the layout otherwise.
        binding!!.notifications.visibility = when (permissions.hasNotifications()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be collected while the fragment itself
        // lives on. After this, any method that uses binding!! throws until onCreateView runs
        // again.
        binding = null
    }

    private fun loadUserIcon() {
        // Does nothing without a user or without the user's secondaryLink. The stored bitmap is
        // set on the profile entry, read back as a drawable and converted through BitmapUtils; if
        // that conversion returns null, the method returns before any resizing.
        user?.secondaryLink?.let {
            val storage = SessionStorage(requireContext())
            val bitmap = storage.loadBitmap(it.fileName)
            binding!!.profile.setIcon(bitmap)

            // The cast requires setIcon(bitmap) to leave a BitmapDrawable on the entry; any other
            // drawable type throws ClassCastException here.
            val drawable = binding!!.profile.getDrawable() as BitmapDrawable

            val icon = BitmapUtils.toBitmap(drawable) ?: return

            binding!!.profile.setIcon(icon)
            // Scales the current size once per icon view: 40 becomes 64. This method runs from
            // both onViewCreated and the user loader, so later calls for the same view skip it.
            if (binding!!.profile.iconView !== scaledIconView) {
                scaledIconView = binding!!.profile.iconView
                binding!!.profile.iconView.layoutParams.width = 1.6.times(binding!!.profile.iconView.layoutParams.width.toDouble()).toInt()
                binding!!.profile.iconView.layoutParams.height = 1.6.times(binding!!.profile.iconView.layoutParams.height.toDouble()).toInt()
            }
            // Runs on every call, so that a newly set icon is laid out again even when its size
            // was already scaled earlier.
            binding!!.profile.iconView.requestLayout()
        }
    }

    private fun updateRegisterVisibility() {
        // Register is shown only for a "guest" organization whose stored settings enable
        // registration. A null organization fails the first test, so the entry stays hidden.
        if (organization?.type == "guest" && StorageHolder.get(requireContext()).isRegistrationEnabled()) {
            binding!!.register.visibility = View.VISIBLE
        } else {
            binding!!.register.visibility = View.GONE
        }
    }

    private fun updateTasksVisibility() {
        binding!!.tasks.visibility = when (permissions.hasCalendarTasks()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    private fun updateUpgradeVisibility() {
        // The comparison with true treats a null organization the same as one without a trial.
        if (organization?.hasTrial() == true) {
            binding!!.upgrade.visibility = View.VISIBLE
        } else {
            binding!!.upgrade.visibility = View.GONE
        }
    }

    /**
     * The entry currently highlighted. Change it only through setSelectedItem, so that the old
     * entry is unmarked.
     */
    private var selectedItem: NavigationItem? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // When nothing is selected, the forms entry's id is saved, so the restore in onViewCreated
        // lands on forms.
        val selected = selectedItem ?: binding!!.forms
        outState.putInt(SAVED_STATE_LAST_SELECTED, selected.id)

        // Either value may be null. A null value leaves the field null in onCreate, which then
        // starts the matching loader.
        outState.putParcelable("user", user)
        outState.putParcelable("organization", organization)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each entry gets a title, an icon and a click that forwards to the matching Listener
        // method.
        binding!!.forms.setText(getString(R.string.view_main_form_title))
        binding!!.forms.setIcon(R.drawable.ic_purchase_form)
        binding!!.forms.setOnClickListener { listener?.onFormsSelected() }

        binding!!.drafts.setText(getString(R.string.view_main_draft_title))
        binding!!.drafts.setIcon(R.drawable.ic_edit_file)
        binding!!.drafts.setOnClickListener { listener?.onDraftsSelected() }

        binding!!.documents.setText(getString(R.string.view_main_document_title))
        binding!!.documents.setIcon(R.drawable.ic_file)
        binding!!.documents.setOnClickListener { listener?.onDocumentsSelected() }

        binding!!.tasks.setText(getString(R.string.view_main_task_title))
        binding!!.tasks.setIcon(R.drawable.ic_calendar)
        binding!!.tasks.setOnClickListener { listener?.onTasksSelected() }

        binding!!.notifications.setText(getString(R.string.view_main_notification_title))
        binding!!.notifications.setIcon(R.drawable.ic_notification)
        binding!!.notifications.setOnClickListener { listener?.onNotificationsSelected() }

        binding!!.cases.setText(getString(R.string.view_main_case_title))
        binding!!.cases.setIcon(R.drawable.ic_case)
        binding!!.cases.setOnClickListener { listener?.onCasesSelected() }

        binding!!.demo.setText(getString(R.string.view_main_demo_title))
        binding!!.demo.setIcon(R.drawable.ic_conference)
        binding!!.demo.setOnClickListener { listener?.onDemoSelected() }

        binding!!.upgrade.setText(getString(R.string.view_main_upgrade_title))
        binding!!.upgrade.setIcon(R.drawable.ic_upgrade)
        binding!!.upgrade.setOnClickListener { listener?.onUpgradeSelected() }

        binding!!.register.setText(getString(R.string.generic_action_register))
        binding!!.register.setIcon(R.drawable.ic_upgrade)
        binding!!.register.setOnClickListener { listener?.onRegisterSelected() }

        binding!!.profile.setText(getString(R.string.view_main_settings_title))
        binding!!.profile.setIcon(R.drawable.ic_user)
        binding!!.profile.setOnClickListener { listener?.onSettingsSelected() }

        // The synchronize entry gets only a click handler here; its state comes from the
        // connectivity and sync events.
        binding!!.synchronize.setOnClickListener { listener?.onSyncSelected() }

        // In the layout editor's preview there is no real context data, so theme colours and
        // stored bitmaps are skipped.
        if (!view.isInEditMode) {
            val colors = ThemeManager.INSTANCE.getColors(requireContext())
            view.setBackgroundColor(colors.secondaryColor)
            view.findViewById<View>(R.id.main_drawer_toolbar_drawer_background_right)!!
                .setBackgroundColor(colors.secondaryDarkColor)

            // On first creation user is set only by the LOAD_USER result, which calls loadUserIcon
            // again from onDataLoaded.
            loadUserIcon()
        }

        // Set the defaults (forms selected) if first creation, otherwise use the saved state
        if (savedInstanceState == null) {
            setSelectedItem(binding!!.forms)
        } else if (lastSelectedId != INITIAL_LAST_SELECTED) {
            if (lastSelectedId == binding!!.forms.id) {
                setSelectedItem(binding!!.forms)
            } else if (lastSelectedId == binding!!.drafts.id) {
                setSelectedItem(binding!!.drafts)
            } else if (lastSelectedId == binding!!.documents.id) {
                setSelectedItem(binding!!.documents)
            } else if (lastSelectedId == binding!!.tasks.id) {
                setSelectedItem(binding!!.tasks)
            } else if (lastSelectedId == binding!!.notifications.id) {
                setSelectedItem(binding!!.notifications)
            } else if (lastSelectedId == binding!!.cases.id) {
                setSelectedItem(binding!!.cases)
            } else {
                Log.w("Navigation", "Illegal last selected id $lastSelectedId")
                setSelectedItem(binding!!.forms)
            }
        }

        // If the view created and onCreate is NOT first creation then check the visibilities again
        if (savedInstanceState != null) {
            // After recreation, organization may come from the bundle with no loader started, so
            // visibilities and the logo are applied here. On first creation, onDataLoaded applies
            // them.
            updateTasksVisibility()
            updateNotificationsVisibility()
            updateUpgradeVisibility()
            updateRegisterVisibility()
            hideDemo()
            updateCaseVisibility()

            // Only a logo with downloaded == 1 is shown. Recording its identifier in logoUrl lets
            // onDataLoaded skip reloading the same file.
            organization?.secondaryLink?.takeIf { it.downloaded == 1 }?.let {
                logoUrl = it.uniqueIdentifier
                val storage = SessionStorage(requireContext())
                binding!!.header.logo.setImageBitmap(storage.loadBitmap(it.fileName, R.drawable.launcher_logo))
            }
        }
    }

    /**
     * Because the subscription is sticky, the last ConnectivityEvent posted before this subscriber
     * registered is delivered on registration, always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onConnectivityMessage(event: ConnectivityEvent?) {
        binding!!.synchronize.setConnectionState(event)
    }

    override fun onSyncThreadUpdate(thread: SyncEvent) {
        // Hands each sync progress update to the synchronize entry, which renders it.
        binding!!.synchronize.updateFromThread(thread)
    }

    override fun onUriChanged(uri: Uri) {
        // Only a URI whose last path segment is "organization" triggers initLoaders; any other
        // change is ignored.
        when (uri.lastPathSegment) {
            "organization" -> initLoaders()
        }
    }

    override fun onDataLoaded(cmd: LoaderType, data: Cursor) {
        when (cmd) {
            LoaderType.LOAD_USER -> {
                // readFirst reads the first row of the cursor; the cast keeps a null result as a
                // null user, and loadUserIcon then does nothing.
                user = UserDao(requireActivity()).readFirst(data) as UserEntity?
                loadUserIcon()
            }

            LoaderType.LOAD_ORGANIZATIONS -> {
                organization =
                    OrganizationDao(requireContext()).readFirst(data) as OrganizationEntity?
                updateTasksVisibility()
                updateNotificationsVisibility()
                updateUpgradeVisibility()
                updateRegisterVisibility()
                hideDemo()
                updateCaseVisibility()

                // Load logo
                if (organization?.secondaryLink?.downloaded == 1) {
                    // For example, if logoUrl is "a" and the loaded identifier is "a", nothing is
                    // reloaded. If the identifier is "b", logoUrl becomes "b" and the file is
                    // loaded from SessionStorage, with launcher_logo as the fallback.
                    val newUrl = organization?.secondaryLink?.uniqueIdentifier
                    // Check if we have a new logo
                    if (newUrl != logoUrl) {
                        logoUrl = organization?.secondaryLink?.uniqueIdentifier
                        val filename = organization?.secondaryLink?.fileName
                        val storage = SessionStorage(requireContext())
                        val drawable = storage.loadBitmap(filename, R.drawable.launcher_logo)
                        binding!!.header.logo.setImageBitmap(drawable)
                    }
                } else {
                    // No logo was downloaded or downloading
                    // If the logo is already loaded in the toolbar load the app logo
                    if (logoUrl != null) {
                        // Fall back to the default logo
                        logoUrl = null
                        // Resets only when an organization logo was shown before, so repeated
                        // results without a logo leave the header alone. The default comes from
                        // PersistentStorage, using the session's white logo, with launcher_logo as
                        // the fallback.
                        val storage = PersistentStorage(requireContext())
                        val drawable = storage.loadBitmap(
                            this.session?.logoWhite?.fileName,
                            R.drawable.launcher_logo
                        )
                        binding!!.header.logo.setImageBitmap(drawable)
                    }
                }
                LoaderManager.getInstance(this).destroyLoader(1)
            }

            else -> {}
        }
    }

    /**
     * Nothing is cleared when a loader resets, so user and organization keep their last loaded
     * values.
     */
    override fun clearData(cmd: LoaderType) {}

    override fun getTitle(): String? {
        // Returning null means this fragment supplies no title.
        return null
    }


    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the selected entry's view id.
         */
        private const val SAVED_STATE_LAST_SELECTED = "last_selected"
        /**
         * A negative sentinel meaning that no selection id was restored; onViewCreated checks for
         * it before matching the id against the entries.
         */
        const val INITIAL_LAST_SELECTED = Int.MIN_VALUE
    }
}
