/*
 * Shows a settings dialog with the user's name, email and avatar, plus licences, support, account
 * deletion and logout controls. onCreateView builds a binding from required child views.
 * onViewCreated wires the click handlers, starts three cursor loaders and tints the dialog. As
 * each loader finishes, onLoadFinished routes its cursor by loader id: the user row fills the
 * views, the organization row sets account, and the drafts cursor is counted into itemCount. The
 * public fields account and itemCount change only when their loaders deliver.
 */
package app.settings

import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewbinding.ViewBindings
import app.account.ThemeManager
import app.data.tables.DraftTable
import app.data.tables.OrganizationTable
import app.data.tables.UserTable
import app.dao.SourceType
import app.datasource.ClickHandler
import app.document.FragmentClickListener
import app.endpoint.BitmapUtils
import app.endpoint.ViewUtils
import app.model2.Draft
import app.model2.OrganizationEntity
import app.model2.UserEntity
import app.query.ColumnFilter
import app.query.OrderByColumn as ColumnSort
import app.query.ValueFilter as DraftQuery
import app.query.NotEqualFilter as DraftStatusFilter
import app.query.QueryExecutor
import app.query.GroupClause as SortQuery
import app.sort.AscendingOrder
import app.storage2.SessionStorage
import app.collection.CaseList
import app.ui.click.ActionClickListener
import com.ixtadex.inspect4all.deopnameapp.R

class UserSettingsDialogFragment : DialogFragment(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This is non-null only between onCreateView and onDestroyView, and every binding!! below
     * assumes it runs inside that window.
     */
    private var binding: UserSettingsDialogBinding? = null

    private lateinit var avatarImage: ImageView
    private lateinit var nameView: TextView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var emailView: TextView
    private lateinit var logoutLayout: Button

    @JvmField
    var account: OrganizationEntity? = null
    @JvmField
    var itemCount: Int = Int.MIN_VALUE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.user_settings_dialog, container, false)

        // every child is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // The arguments are positional, so their order must match the parameter order of the
        // UserSettingsDialogBinding constructor.
        binding = UserSettingsDialogBinding(
            rootView as LinearLayout,
            requireChild(R.id.user_settings_dialog_account_deletion),
            requireChild(R.id.user_settings_dialog_account_deletion_icon),
            requireChild(R.id.user_settings_dialog_content_container),
            requireChild(R.id.user_settings_dialog_email),
            requireChild(R.id.user_settings_dialog_header),
            requireChild(R.id.user_settings_dialog_image),
            requireChild(R.id.user_settings_dialog_licences),
            requireChild(R.id.user_settings_dialog_licences_icon),
            requireChild(R.id.user_settings_dialog_logout),
            requireChild(R.id.user_settings_dialog_support),
            requireChild(R.id.user_settings_dialog_support_icon),
            requireChild(R.id.user_settings_dialog_title)
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These lateinit fields must be set before the loaders start below, because onLoadFinished
        // writes to them and reading an unset lateinit throws.
        avatarImage = binding!!.userSettingsDialogImage
        nameView = binding!!.userSettingsDialogTitle
        headerLayout = binding!!.userSettingsDialogHeader
        emailView = binding!!.userSettingsDialogEmail
        logoutLayout = binding!!.userSettingsDialogLogout

        binding!!.userSettingsDialogLicences.setOnClickListener(ActionClickListener(this, 6))

        binding!!.userSettingsDialogSupport.setOnClickListener(FragmentClickListener(this, 3))

        binding!!.userSettingsDialogAccountDeletion.setOnClickListener(
            app.document.ActionClickListener(this, 4)
        )

        binding!!.userSettingsDialogLogout.setOnClickListener(ClickHandler(this, 3))

        // loader ids: 5 = user, 1 = organization, 6 = drafts
        LoaderManager.getInstance(this).initLoader(5, null, this)
        LoaderManager.getInstance(this).initLoader(1, null, this)
        LoaderManager.getInstance(this).initLoader(6, null, this)

        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(null)
            // Only the second call's drawable remains, so the window background ends up
            // transparent.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val colors = ThemeManager.INSTANCE.getColors(requireContext())
        // The header and the logout button take the theme's primary colour from ThemeManager.
        ViewUtils.applyColor(headerLayout, colors.primaryColor)
        ViewUtils.applyColor(logoutLayout, colors.primaryColor)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {

            5 -> {

                // The user query is wrapped in AscendingOrder over the _id column, so the row that
                // onLoadFinished reads with moveToFirst is the one with the lowest _id.
                val cursorLoader = QueryExecutor(
                    AscendingOrder(
                        ColumnSort(SourceType.queryOf(12).from(UserTable.contentUri), "_id")
                    )
                )
                    .build()
                    .createLoader(requireContext())
                cursorLoader
            }

            1 -> {
                // This has no ordering wrapper, so the first row is whatever the provider returns
                // first.
                QueryExecutor(SourceType.queryOf(12).from(OrganizationTable.contentUri))
                    .build()
                    .createLoader(requireContext())
            }

            6 -> {
                // drafts that are not deleted and whose status is not 0
                DraftQuery(
                    DraftStatusFilter(
                        ColumnFilter(
                            SortQuery(
                                DraftQuery(
                                    ColumnFilter(
                                        SourceType.queryOf(12).from(DraftTable.contentUri),
                                        "deleted"
                                    ),
                                    "0"
                                )
                            ),
                            "status"
                        )
                    ),
                    DEFAULT_FLAG.toString()
                )
                    .build()
                    .createLoader(requireContext())
            }

            else -> {
                // Unknown ids get a bare Loader built on the activity, which loads nothing.
                Loader(requireActivity())
            }
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {

        when (loader.id) {
            5 -> {

                val cursor = data
                // Only the first row is read; any further user rows are ignored.
                cursor.moveToFirst()

                val accountDetails: UserEntity = UserEntity(cursor)

                nameView.text = accountDetails.name
                emailView.text = accountDetails.email

                // The avatar changes only when secondaryLink is non-null; otherwise the layout's
                // own image stays.
                accountDetails.secondaryLink?.let {
                    this.avatarImage.setImageBitmap(
                        SessionStorage(requireActivity()).loadBitmap(
                            it.fileName
                        )
                    )
                    // The bitmap just loaded is read back from the ImageView's drawable, converted
                    // by BitmapUtils and set again.
                    val bitmap = BitmapUtils.toBitmap(this.avatarImage.drawable as BitmapDrawable)
                    this.avatarImage.setImageBitmap(bitmap)
                }
            }

            1 -> {

                val cursor = data
                cursor.moveToFirst()

                // An empty cursor leaves account as it was, so an earlier value survives a reload
                // that returns no rows.
                if (cursor.count > 0) {

                    val accountDetails: OrganizationEntity =
                        OrganizationEntity(cursor)

                    // An organization row without a uniqueIdentifier clears account to null
                    // instead of keeping the row.
                    this.account = when {
                        accountDetails.uniqueIdentifier != null -> accountDetails
                        else -> null
                    }
                }
            }

            6 -> {

                requireContext().contentResolver

                // Every row from the cursor's current position onward becomes one Draft. The
                // loader owns the cursor, so it is rewound, not closed, even if reading fails.
                val allDrafts = CaseList<Draft>()
                try {
                    while (data.moveToNext()) {
                        allDrafts.add(Draft(data))
                    }
                } finally {
                    data.moveToPosition(-1)
                }

                // For example, a cursor with three matching drafts yields itemCount 3, and a
                // cursor with no matching drafts yields 0.
                this.itemCount = allDrafts.size

            }
        }
    }

    /**
     * Nothing is cleared on reset, so account and itemCount keep their last loaded values.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    companion object {

        /**
         * This is the status value the drafts query excludes; it is passed to the query as the
         * string "0".
         */
        const val DEFAULT_FLAG = 0
    }

}
