package forms

import com.ixtadex.inspect4all.installed.main.MainActivity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProviders
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import app.account.ThemeManager
import app.animation.OvershootItemAnimator
import ui.binding.FormListBinding
import app.dao.DraftDao
import app.dao.OrganizationTable as OrganizationDao
import app.dao.SourceType
import app.data.tables.OrganizationTable
import app.database.view.WelriNiaView
import app.draft.callbacks.DismissDialogAction
import app.drawer.DrawerActivity
import id.IndexedRow
import app.cursor.EntityViewHolder
import app.cursor.Observer
import app.listener.FragmentReloadListener
import app.loader.Loader
import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType
import app.model2.OrganizationEntity
import app.model.WhatsNewTask
import app.progress.SyncEvent
import app.query.ColumnFilter
import app.query.OrderByColumn as ColumnOrder
import app.query.ValueFilter as DraftQuery
import app.query.LikeFilter
import app.sort.AscendingOrder
import app.query.GroupClause as ScopedQuery
import app.thread.ConnectivityState
import tutorial.TutorialPrefs
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.newdraft.NewDraftActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.template.TemplateActivity
import kotlin.math.max

/**
 * Lists the forms that are not hidden on the personal folder, filters them by name while typing,
 * opens a draft screen on click and confirms deletes only while online.
 */
class FormListFragment : LoaderFragment(), Observer<IndexedRow>, FormViewHolder.OnDeleteRequestListener {
    /** The main screen hosting this list; MainActivity sets it. */
    @JvmField
    var listener: MainActivity? = null

	/**
	 * Current organization of user
	 */
	private var organization: OrganizationEntity? = ThemeManager.INSTANCE.profile

	/**
	 * View binding class
	 */
	@JvmField
	var binding: FormListBinding? = null

	/**
	 * Search query
	 */
	private var query = ""

	/**
	 * Number of spans for grid layout manager
	 */
	private var spanCount = 4

	/**
	 * Whether a tutorial step was already started by this fragment
	 */
	private var tutorialShown = false

	/**
	 * Adapter for displaying draft list
	 */
	lateinit var adapter: BaseRepository

	/**
	 * Model holding the banner state
	 */
	lateinit var viewModel: WhatsNewViewModel

	override fun getTitle(): String {
		// Returns the name of this view
		return requireContext().getString(R.string.view_main_form_title)
	}

	override fun onCreate(savedInstance: Bundle?) {
		super.onCreate(savedInstance)

		// Restore values if fragment was previously destroyed
		if (savedInstance != null) {
			// A missing key falls back to an empty string, which buildFormQuery treats as "no name
			// filter".
			query = savedInstance.getString(INSTANCE_QUERY, "")
		}

		// Calculate the number of spans based on the display width,
		// allowing about 164dp per cell and at least one span.
		// This is measured independently of the View size.
		val metrics = requireContext().resources.displayMetrics
		// For example, 1080 px at density 2.625 is about 411 dp, and 411 / 164 truncates to 2
		// spans. A screen narrower than 164 dp gives 0, so max raises it to 1.
		val widthScale = (metrics.widthPixels / metrics.density / 164).toInt()
		spanCount = max(1, widthScale)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Only the search text is saved, because spanCount is recomputed from the display in
		// onCreate.
		outState.putString(INSTANCE_QUERY, query)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
		// Inflate layout into ui and bind values
		val formView = inflater.inflate(R.layout.main_drawer_toolbar_form, container, false)
		binding = FormListBinding.bind(formView)
		return formView
	}

	override fun onViewCreated(view: View, savedState: Bundle?) {
		// Instantiate the draft adapter
		adapter = BaseRepository(requireContext(), LoaderManager.getInstance(this))

		// Set this fragment as the click and delete listener
		adapter.clickListener = this
		adapter.deleteListener = this

		// Bind the list data to the recycler view using the calculated span count
		binding!!.recycler.adapter = adapter
		// The column count follows the display width, not the width of this container.
		binding!!.recycler.layoutManager = GridLayoutManager(context, spanCount)
		binding!!.recycler.addItemDecoration(GridSpacingDecoration(requireContext()))

		// Prepare the item animator to spring when adding items
		val overshootInterpolator = OvershootInterpolator(1.2f)
		val itemAnimator = OvershootItemAnimator(overshootInterpolator)
		// The removal animation runs 200 ms and the addition animation 400 ms, so added items
		// visibly spring with the 1.2 overshoot.
		itemAnimator.removeDuration = 200
		itemAnimator.addDuration = 400

		// Bind the item animator to the recycler view
		binding!!.recycler.itemAnimator = itemAnimator

		// Bind the on-refresh to this.
		binding!!.refresh.setOnRefreshListener(FragmentReloadListener(this, 6))

		// Hide the search bar
		binding!!.searchBar.searchContainer.visibility = View.GONE

		// Bind the adapter to the form query
		adapter.loadQuery(LOAD_FORM_LIST, buildFormQuery())

		// Start organization query if logged in
		if (organization != null) {
			// The organization starts from ThemeManager.profile, and the organization loader only
			// runs when that profile was present.
			startLoaders(LoaderType.LOAD_ORGANIZATIONS)
		}

		// Show the tutorial element
		showTutorialIfNeeded()

		// Register for organization content updates
		val contentProvider = OrganizationTable.contentUri
		val contentResolver = requireContext().contentResolver
		// With notifyForDescendants set to true, changes to any URI below the organization table
		// also notify.
		contentResolver.registerContentObserver(contentProvider, true, contentObserver)

		// Create and initialize the model
		viewModel = ViewModelProviders.of(this).get(WhatsNewViewModel::class.java)
		viewModel.state.observe(viewLifecycleOwner) { state -> showRatingBanner(state) }

		// Filter the forms while typing in the search bar
		binding!!.searchBar.searchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Each change rebuilds the query, so the list is filtered again on every
				// keystroke.
				if (s != null) {

					// Set the new query
					query = s.toString()

					// Query for new forms that match the criteria
					adapter.updateQuery(buildFormQuery())
				}
			}

			override fun afterTextChanged(s: Editable) {

			}
		})

		// Form add click listener
		binding!!.formAdd.setOnClickListener {
			// If we are logged in with a organization then open the template screen
			if (organization != null) {
				// Without an organization, the add button does nothing.
				openTemplateScreen()
			}
		}

		// Banner click handlers
		// Opening or closing the what's-new banner stores the version it showed, so it stays hidden
		// until a newer one.
		val closeWhatsNew = View.OnClickListener {
			viewModel.saveWhatsNewVersion(requireActivity())
			viewModel.dismissed.postValue(true)
		}
		binding!!.whatsNewBanner.setOnClickListener(app.document.ActionClickListener(this, 8))
		binding!!.whatsNewClose.setOnClickListener(closeWhatsNew)
		binding!!.bannerRating.rateButton.setOnClickListener { viewModel.advance() }
		binding!!.bannerRating.actionButton.setOnClickListener(FragmentClickListener(this, 1))
		binding!!.bannerRating.dismissButton.setOnClickListener { viewModel.postpone() }
	}

	/**
	 * Shows the rating banner for the prompt state; RATED and FEEDBACK hand off to the store or
	 * the feedback mail.
	 */
	private fun showRatingBanner(state: RatingViewModel.RatingState) {
		val banner = binding?.bannerRating ?: return
		banner.root.visibility = if (state == RatingViewModel.RatingState.HIDDEN) View.GONE else View.VISIBLE
		when (state) {
			RatingViewModel.RatingState.INITIAL -> {
				banner.dismissButton.visibility = View.VISIBLE
				banner.questionTextView.setText(R.string.view_main_rating_initial_title)
				banner.rateButton.setText(R.string.view_main_rating_initial_positive)
				banner.actionButton.setText(R.string.view_main_rating_initial_negative)
			}
			RatingViewModel.RatingState.NEGATIVE -> {
				banner.questionTextView.setText(R.string.view_main_rating_feedback_title)
				banner.rateButton.setText(R.string.view_main_rating_feedback_postive)
				banner.actionButton.setText(R.string.view_main_rating_feedback_negative)
			}
			RatingViewModel.RatingState.POSITIVE -> {
				banner.questionTextView.setText(R.string.view_main_rating_rate_title)
				banner.rateButton.setText(R.string.view_main_rating_rate_positive)
				banner.actionButton.setText(R.string.view_main_rating_rate_negative)
			}
			RatingViewModel.RatingState.RATED -> viewModel.rateApp(requireActivity())
			RatingViewModel.RatingState.FEEDBACK -> viewModel.sendFeedback(requireActivity())
			else -> {}
		}
	}

	/**
	 * Opens the template screen
	 */
	fun openTemplateScreen() {

		// Record shown
		val preferences = TutorialPrefs(context)
		// Checking the flag first means the preference is only written on the first visit.
		if (!preferences.isStepShown) preferences.markStepShown()

		// Move to the template activity
		val intent = Intent(context, TemplateActivity::class.java)
		startActivity(intent, null)
	}

	override fun onResume() {
		super.onResume()

		// Apply the stroke color to every visible view holder
		for (i in 0 until adapter.itemCount) {
			// Positions without an attached holder return null and are skipped. Those holders get
			// their stroke color in bind instead.
			val current = binding!!.recycler.findViewHolderForAdapterPosition(i) as FormViewHolder? ?: continue
			current.applyStrokeColor()
		}

		// Observe state changes
		viewModel.dismissed.observe(this) { state: Boolean ->
			// Update visibility
			binding!!.formAdd.show()
			// The add button is shown on every change, and the banner is hidden only while
			// dismissed is true.
			if (state) {
				binding!!.whatsNewBanner.visibility = View.GONE
			} else {
				binding!!.whatsNewBanner.visibility = View.VISIBLE
			}
		}

		// Start a thread to query latest version
		Thread(WhatsNewTask(viewModel, activity, 1)).start()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// After this, any binding!! access throws, which is why later callbacks check view or
		// isAdded first.
		binding = null
	}

	/**
	 * Builds a form query
	 *
	 * @return A loader
	 */
	private fun buildFormQuery(): Loader {

		// Only select forms that are not hidden on the personal folder
		val selectable = SourceType.queryOf(12).from(WelriNiaView.contentUri)
		val nonHiddenOnFolder = ColumnFilter(selectable, "hiddenOnPersonalFolder")
		val zeroHiddenOnFolder = DraftQuery(nonHiddenOnFolder, "0")

		// If the query is present then apply a filter,
		// otherwise do not perform additional filtering
		val validCriteria = if (query.isNotEmpty()) {

			// Performs a LIKE query by wildcarding the search term
			val scoped = ScopedQuery(zeroHiddenOnFolder)
			val column = ColumnFilter(scoped, "name")
			val wildcardedQuery = "%$query%"
			val like = LikeFilter(column, wildcardedQuery)

			// Sort the forms alphabetically
			val ordered = ColumnOrder(like, "name")
			AscendingOrder(ordered)

		}  // If no filter is applied then order forms alphabetically
		else AscendingOrder(ColumnOrder(zeroHiddenOnFolder, "name"))

		// Build the query to construct the result
		return validCriteria.build()
	}

	/**
	 * Shows or hides the add button depending on the organization and
	 * prepares the next tutorial step that has not been shown yet
	 */
	fun showTutorialIfNeeded() {
		// Never show tutorial when not logged in
		organization?.apply {
			if (hasTrial()) {
				binding!!.formAdd.show()
			} else {
				binding!!.formAdd.hide()
			}
		} ?: run {
			Log.w("Forms", "No organization found")
			binding!!.formAdd.hide()
			return
		}

		// Retrieve the shared preference stored in the application
		val preferences = PreferenceManager.getDefaultSharedPreferences(context)

		// Determine if the first step has been shown successfully
		if (preferences.getBoolean("tutorial_step_FORM_ADD", false)) {
			// Do not show tutorial when already shown
			if (!preferences.getBoolean("tutorial_step_MAIN_DRAWER", false) && !tutorialShown) {
				tutorialShown = true
				// The cast throws if the host activity is not a DrawerActivity.
				val toolbar = (activity as DrawerActivity?)!!.toolbar
				TapTargetView.showFor(requireActivity(), TapTarget.forToolbarNavigationIcon(
					toolbar,
					getString(R.string.tutorial_main_drawer_title),
					getString(R.string.tutorial_main_drawer_subtitle)
				), markStepShown("tutorial_step_MAIN_DRAWER"))
			}
		} else if (organization != null && organization!!.hasTrial() && !tutorialShown) {
			// Do not show tutorial when already shown
			tutorialShown = true
			TapTargetView.showFor(requireActivity(), TapTarget.forView(
				binding!!.formAdd,
				getString(R.string.tutorial_template_add_title),
				getString(R.string.tutorial_template_add_subtitle)
			), markStepShown("tutorial_step_FORM_ADD"))
		}
	}

	/**
	 * Records a tutorial step under the key showTutorialIfNeeded reads once its tap target has
	 * closed, so each step shows once and the next one can follow.
	 */
	private fun markStepShown(key: String): TapTargetView.Listener {
		val appContext = requireContext().applicationContext
		return object : TapTargetView.Listener() {
			override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
				PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean(key, true).apply()
			}
		}
	}

	override fun onSyncThreadUpdate(event: SyncEvent) {
		// Determine if the sync has finished,
		// stop the refresher and update the content
		if (event.isFinished()) {
			// After a finished sync, the form list is reloaded and the pull-to-refresh indicator
			// stops.
			adapter.loadQuery(LOAD_FORM_LIST, buildFormQuery())
			binding!!.refresh.isRefreshing = false
		}
	}

	override fun notify(viewHolder: EntityViewHolder<IndexedRow>) {

		// Unwrap the view holder as the draft
		val holder = viewHolder as FormViewHolder
		val draft = holder.entity as IndexedRow

		// Finish any running item animations before leaving the list
		val runningAnimator = binding!!.recycler.itemAnimator
		if (runningAnimator != null && runningAnimator.isRunning) {
			val itemAnimator = binding!!.recycler.itemAnimator
			if (itemAnimator != null) {
				itemAnimator.endAnimations()
				itemAnimator.dispatchAnimationsFinished()
			}
		}

		// See if the selected index is above 0
		val activity: Intent
		var options: Bundle? = null
		// A position above zero opens the new draft screen with a shared icon transition. Zero or
		// below opens the draft editor directly.
		if (draft.draftCount > INITIAL_ZERO) {

			// Hand off to the new draft screen for this form
			activity = Intent(context, NewDraftActivity::class.java)
			activity.run {
				putExtra("FORM", draft)

				// Calculate the animation transition name for the view holder
				val transitionName = "formIcon_" + viewHolder.getAdapterPosition()
				putExtra("formIconTransition", transitionName)

				// Get the icon view with the transition name
				val icon = holder.binding.container

				// Prepare the scene change and bundle
				// the animation options for the activity
				val scene = ActivityOptionsCompat.makeSceneTransitionAnimation(
					requireActivity(),
					*arrayOf(
						Pair.create<View, String>(icon, transitionName)
					)
				)
				options = scene.toBundle()
			}

		} else {
			// Open the draft editor for this form
			activity = DraftEditorActivity.createFormIntent(context, draft)
		}
		startActivity(activity, options)
	}

	override fun onDeleteRequest(uuid: String) {

		// Check if this device is online
		val state = ConnectivityState.of(context)
		// Deletion is only offered while connected. Offline, a snackbar is shown instead.
		if (state.isConnected) {

			// Create confirmation dialog
			var message = getString(R.string.view_main_form_template_delete_message)

			// Check if there is any draft that was created with this source
			val draftDao = DraftDao(context)
			val draftUuids = draftDao.findByFormUuid(uuid)
			// When drafts were created from this form, a warning about them is appended to the
			// message.
			if (draftUuids.size > 0) {
				message = message + ". " + getString(R.string.warning_form_template_delete_draft_warning)
			}
			val dialog = ThemedDialog()

			// Create arguments
			val arguments = Bundle()
			arguments.putInt(
				"title",
				R.string.view_main_form_template_delete_title
			)
			arguments.putString("message_text", message)
			arguments.putInt(
				"negative",
				R.string.generic_response_cancel
			)
			dialog.negativeListener = DismissDialogAction.DISMISS_THIRD
			val delete = ConfirmListener(uuid, this)
			arguments.putInt(
				"positive",
				R.string.generic_action_delete
			)
			dialog.positiveListener = delete

			// Set arguments
			dialog.arguments = arguments

			// Show dialog
			dialog.show(parentFragmentManager, "ThemedDialog")
			return
		}
		// The view check prevents using a cleared binding after onDestroyView.
		if (view != null) {
			// Notify that this device is offline
			Snackbar.make(binding!!.container, R.string.error_no_connection, Snackbar.LENGTH_SHORT).show()
		}
	}

	override fun onUriChanged(uri: Uri) {
		// Determine if the fragment is attached to an activity
		if (!isAdded) {
			return
		}

		// Restart the loaders when the organization changed
		if (uri.lastPathSegment == "organization") {
			initLoaders()
		}
	}

	override fun clearData(cmd: LoaderType) {}
	override fun createQuery(cmd: LoaderType, arguments: Bundle?): Loader? {
		// Create a query to pull the organization from the organization table
		return if (cmd == LoaderType.LOAD_ORGANIZATIONS) {
			SourceType.queryOf(12).from(OrganizationTable.contentUri).build()
		} else {
			null
		}
	}

	/**
	 * If readFirst yields null, organization becomes null and showTutorialIfNeeded hides the add
	 * button.
	 */
	override fun onDataLoaded(cmd: LoaderType, data: Cursor) {

		// Determine if the cursor has data
		if (cmd == LoaderType.LOAD_ORGANIZATIONS) {

			// Use the dao to read the cursor
			val profile = OrganizationDao(requireContext()).readFirst(data) as OrganizationEntity?
			organization = profile

			// Now that the profile is determined
			// retry the tutorial step
			showTutorialIfNeeded()

			// Destroy the finished loader
			LoaderManager.getInstance(this).destroyLoader(1)
		}
	}

	companion object {
		/**
		 * Positions at or below this value open the draft editor instead of the new draft screen.
		 */
		const val INITIAL_ZERO = 0
		private const val LOAD_FORM_LIST = 3
		protected const val INSTANCE_QUERY = "query"
	}
}
