/*
 * Lists the drafts of one form and opens the draft editor either for a chosen draft or for a new
 * draft of that form. onViewCreated reads the form from the FORM argument, styles the header and
 * hooks a DraftSelectAdapter to a RecyclerView. It then gives the adapter its query, and cursors
 * for LOAD_DRAFTS that reach onDataLoaded are swapped into the adapter. Row taps come back through
 * notify. The binding exists only between onCreateView and onDestroyView.
 */
package draft.select

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ThemeManager
import app.cursor.EntityViewHolder
import app.cursor.HorizontalLineDecoration
import app.cursor.Observer
import app.dao.SourceType
import app.database.view.ExpandedDraftView
import draft.DraftListener
import app.loader.LoaderFragment
import app.loader.LoaderFragment.LoaderType
import androidx.loader.app.LoaderManager as LoaderHost
import dialog.DialogAction
import app.loader.Loader
import app.sort.DescendingOrder
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedDialog
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.installed.main.fragment.form.newdraft.NewDraftActivity
import app.model2.Draft
import id.IndexedRow
import app.query.ColumnFilter
import app.query.OrderByColumn as ColumnSort
import app.query.ValueFilter as DraftQuery
import app.query.NullCondition as SharedQuery
import app.query.NotEqualFilter as StatusQuery
import app.query.GroupClause as QueryWrapper
import ui.binding2.ErrorLayoutBinding
import ui.colorize.ViewColorizer
import androidx.viewbinding.ViewBindings
import util.toBitmap

class DraftSelectFragment : LoaderFragment(), View.OnClickListener, Observer<Draft> {

	companion object {
		const val LOADER_ID = 0
	}

	/**
	 * If this is set, it must be a NewDraftActivity, since onViewCreated casts it to that type to
	 * push the form name as the title.
	 */
	@JvmField
	var listener : DraftListener? = null
	private lateinit var form : IndexedRow
	private var binding : ErrorLayoutBinding? = null
	private lateinit var adapter : DraftSelectAdapter
	private var formTitle : String? = null

	override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
		val view = inflater.inflate(R.layout.form_select_fragment, container, false)
		// missingId is set before each lookup, so the exception reports the first required child
		// that is absent; the binding is built only when all four are found.
		var missingId = R.id.draft_select_list
		val list = ViewBindings.findChildViewById<View>(view, R.id.draft_select_list) as RecyclerView?
		if (list != null) {
			missingId = R.id.form_select_container
			val formContainer = ViewBindings.findChildViewById<View>(view, R.id.form_select_container) as RelativeLayout?
			if (formContainer != null) {
				missingId = R.id.form_select_divider
				val divider = ViewBindings.findChildViewById<View>(view, R.id.form_select_divider) as TextView?
				if (divider != null) {
					missingId = R.id.form_select_icon
					val icon = ViewBindings.findChildViewById<View>(view, R.id.form_select_icon) as ImageView?
					if (icon != null) {
						val root = view as LinearLayout
						binding = ErrorLayoutBinding(root, list, formContainer, divider, icon)
						return root
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// After this the binding!! calls below throw if they are reached.
		binding = null
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		// Without a FORM argument the host activity is finished and no view setup runs.
		if (arguments == null || !requireArguments().containsKey("FORM")) {
			activity?.finish()
			return
		}
		form = requireArguments().getParcelable<IndexedRow>("FORM") ?: throw IllegalArgumentException(
			"No FormEntity found")
		formTitle = form.name
		listener?.let { (it as NewDraftActivity).notifyTitleChanged(form.name) }

		binding!!.titleView.transitionName = requireArguments().getString("formIconTransition")

		if (!view.isInEditMode) {
			ViewColorizer(
				binding!!.titleView as RelativeLayout
			).setColor(ThemeManager.INSTANCE.colors.primaryColor)
		}

		// Hiding the header for a shared form also removes the only click target that starts a new
		// draft in onClick.
		if (form.shared) {
			binding!!.titleView.visibility = View.GONE
		}

		// Tint the form icon with the theme's white color
		val iconView = binding!!.errorImageView
		val bitmap = form.iconDrawable.toBitmap()
		val paint = Paint()
		val tintedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(tintedBitmap)
		val theme = ThemeManager.INSTANCE
		val tint = theme.colors.whiteColor
		// SRC_IN keeps the icon's alpha and replaces its colors with the tint, drawn into a new
		// ARGB_8888 bitmap of the same size.
		paint.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
		iconView.setImageBitmap(tintedBitmap)

		// The adapter reports taps to this fragment, which receives them in notify; retryButton is
		// the view cast to the RecyclerView that shows the rows.
		adapter = DraftSelectAdapter(requireContext(), LoaderHost.getInstance(this)).apply { listener = this@DraftSelectFragment }
		(binding!!.retryButton as RecyclerView).adapter = adapter
		(binding!!.retryButton as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
		(binding!!.retryButton as RecyclerView).addItemDecoration(HorizontalLineDecoration(requireContext(),
			theme.colors.borderColor))

		binding!!.titleView.setOnClickListener(this)

		// Each ColumnFilter names a column and the filter around it compares that column. The
		// result is form_uuid equal to the form's identifier, deleted equal to 0, status not equal
		// to 4 and a null condition on share. Rows are then sorted by date_last_updated in
		// descending order.
		val query = ColumnFilter(
			SourceType.queryOf(12).withUri(ExpandedDraftView.contentUri),
			"form_uuid")
		val formQuery = DraftQuery(query, form.uniqueIdentifier)
		val notDeleted = ColumnFilter(QueryWrapper(formQuery), "deleted")
		val activeQuery = DraftQuery(notDeleted, 0.toString())
		val activeDraftQuery = ColumnFilter(QueryWrapper(activeQuery), "status")
		val draftQuery = DraftQuery(StatusQuery(activeDraftQuery), 4.toString())
		val statusDraftQuery = ColumnFilter(QueryWrapper(draftQuery), "share")
		val sharedDraftQuery = SharedQuery(statusDraftQuery)
		val sortQuery = ColumnSort(sharedDraftQuery, "date_last_updated")

		adapter.setLoader(6, DescendingOrder(sortQuery).build())
	}

	override fun onClick(v : View) {
		if (v == binding!!.titleView) {
			startActivity(DraftEditorActivity.createFormIntent(requireContext(), form), null)
		}
	}

	override fun notify(viewHolder : EntityViewHolder<Draft>) {
		val draft = (viewHolder as DraftSelectViewHolder).entity
		// A draft without a coverUuid does not open; a dialog with its title, a sync error message
		// and an OK button using the default action is shown instead.
		if (draft.coverUuid == null) {
			val dialog = ThemedDialog()

			val bundle = Bundle()
			bundle.putString("title_text", draft.title)
			bundle.putInt("message", R.string.view_draft_select_error_sync)
			bundle.putInt("positive", R.string.generic_response_ok)
			dialog.positiveListener = DialogAction.DEFAULT
			dialog.setArguments(bundle)

			dialog.show(parentFragmentManager, "ThemedDialog")
		} else {
			this.startActivity(DraftEditorActivity.createDraftIntent(requireContext(), draft), null)
		}
	}

	override fun createQuery(cmd : LoaderType, args : Bundle) : Loader? {
		// No loader is built here; the drafts query reaches the adapter through setLoader in
		// onViewCreated.
		return null
	}

	override fun onDataLoaded(cmd : LoaderType, data : Cursor) {
		// Cursors for other loader types are ignored.
		if (cmd == LoaderType.LOAD_DRAFTS) {
			adapter.swapCursor(data)
		}
	}

	override fun getTitle() : String {
		// This is empty until onViewCreated has read the form name.
		return formTitle ?: ""
	}

	override fun clearData(cmd : LoaderType) {
	}
}
