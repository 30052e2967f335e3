/*
 * Shows a dialog for sharing one document, which is passed as the "document" argument, with
 * receiver and message fields, a contact picker and PDF and DOCX checkboxes. onCreateView looks up
 * the child views and keeps them in a binding. onViewCreated copies them into fields, wires the
 * buttons, applies theme colors and starts loader 1 with this fragment as its callbacks. The
 * dialog stays in its loading state until onLoadFinished has read an organization row into
 * shareInfo. setLoadingState then reveals the content and decides whether the DOCX option is
 * offered.
 */
package app.document2

import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewbinding.ViewBindings
import app.account.ThemeManager
import app.contract.ContractCall
import app.dao.SourceType
import app.data.tables.OrganizationTable
import app.databinding.DocumentShareDialogBinding
import app.datasource.DataSourceClickHandler
import app.document.FragmentClickListener
import app.model2.DocumentEntity
import app.model2.OrganizationEntity
import app.query.QueryExecutor
import app.ui.click.ActionClickListener
import com.ixtadex.inspect4all.deopnameapp.R
import ui.colorize.ViewColorizer

class DocumentShareDialog :
    DialogFragment(),
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. A null result leaves the receiver field unchanged.
     */
    val contactPickerLauncher = registerForActivityResult(ContractCall()) { result ->
        if (result != null) {
            receiver.setText(result)
        }
    }

    lateinit var document: DocumentEntity
    /**
     * Stays null until loader 1 delivers at least one row, and while it is null the dialog shows
     * its loading state.
     */
    var shareInfo: OrganizationEntity? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists. The binding!! reads in onViewCreated depend on that.
     */
    var binding: DocumentShareDialogBinding? = null

    lateinit var contentContainer: ScrollView

    lateinit var header: RelativeLayout

    lateinit var footer: RelativeLayout

    lateinit var receiver: EditText

    lateinit var message: EditText

    lateinit var confirmButton: Button

    lateinit var iconView: ImageView

    lateinit var cancelButton: Button

    lateinit var contactsButton: ImageView

    lateinit var loadingIndicator: ProgressBar

    lateinit var pdf: CheckBox

    lateinit var docx: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and checkNotNull throws
        // IllegalStateException if the "document" entry is absent. The dialog therefore cannot be
        // created without a document.
        val doc = requireArguments().getParcelable("document") as DocumentEntity?
        checkNotNull(doc) { "Must supply a document to this fragment" }

        this.document = doc
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.document_share_dialog, container, false)

        // Builds the exception for a missing child, naming it by resource name so a layout
        // mismatch points straight at the absent view.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val cancelButton =
            ViewBindings.findChildViewById<Button>(view, R.id.document_share_dialog_cancel)
                ?: throw missingView(R.id.document_share_dialog_cancel)
        val confirmButton =
            ViewBindings.findChildViewById<Button>(view, R.id.document_share_dialog_confirm)
                ?: throw missingView(R.id.document_share_dialog_confirm)
        val contactsButton =
            ViewBindings.findChildViewById<ImageView>(view, R.id.document_share_dialog_contact)
                ?: throw missingView(R.id.document_share_dialog_contact)
        val contentContainer =
            ViewBindings.findChildViewById<ScrollView>(view, R.id.document_share_dialog_content_container)
                ?: throw missingView(R.id.document_share_dialog_content_container)
        val docxCheckBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.document_share_dialog_docx)
            ?: throw missingView(R.id.document_share_dialog_docx)
        val footer =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.document_share_dialog_footer)
                ?: throw missingView(R.id.document_share_dialog_footer)
        val header =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.document_share_dialog_header)
                ?: throw missingView(R.id.document_share_dialog_header)
        val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.document_share_dialog_icon)
            ?: throw missingView(R.id.document_share_dialog_icon)
        val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>(view, R.id.document_share_dialog_loading)
            ?: throw missingView(R.id.document_share_dialog_loading)
        val messageField = ViewBindings.findChildViewById<EditText>(view, R.id.document_share_dialog_message)
            ?: throw missingView(R.id.document_share_dialog_message)
        val pdfCheckBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.document_share_dialog_pdf)
            ?: throw missingView(R.id.document_share_dialog_pdf)
        val receiverField =
            ViewBindings.findChildViewById<EditText>(view, R.id.document_share_dialog_receiver)
                ?: throw missingView(R.id.document_share_dialog_receiver)

        // The root is cast to RelativeLayout, so the dialog layout's root must be one. The binding
        // keeps every looked-up child for onViewCreated.
        binding =
            DocumentShareDialogBinding(
                view as RelativeLayout,
                cancelButton,
                confirmButton,
                contactsButton,
                contentContainer,
                docxCheckBox,
                footer,
                header,
                iconView,
                loadingIndicator,
                messageField,
                pdfCheckBox,
                receiverField
            )

        return view
    }

    override fun onDestroyView() {
        super<DialogFragment>.onDestroyView()
        // Dropping the binding stops it from holding views once they are destroyed, and
        // onCreateView builds a new one if the view is recreated.
        binding = null
    }

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<Cursor> {
        // Only ID 1 gets a real query. Any other ID gets a bare Loader.
        when (id) {
            // Loads the organization the document is shared from
            1 ->
                return QueryExecutor(SourceType.queryOf(12).withUri(OrganizationTable.contentUri))
                    .build()
                    .toLoader(context)

            else -> return Loader(requireContext())
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Fields are copied from the binding before initLoader is called below. onLoadFinished
        // calls setLoadingState, which reads contentContainer, confirmButton, loadingIndicator and
        // docx, so these must already be assigned.
        this.header = binding!!.documentShareDialogHeader

        this.footer = binding!!.documentShareDialogFooter

        this.receiver = binding!!.documentShareDialogReceiver

        this.message = binding!!.documentShareDialogMessage

        this.confirmButton = binding!!.documentShareDialogConfirm.apply {
            setOnClickListener(DataSourceClickHandler(this@DocumentShareDialog, 5))
        }

        this.iconView = binding!!.documentShareDialogIcon.apply {
            setOnClickListener(ActionClickListener(this@DocumentShareDialog, 9))
        }

        this.cancelButton = binding!!.documentShareDialogCancel.apply {
            setOnClickListener(FragmentClickListener(this@DocumentShareDialog, 6))
        }

        this.contactsButton = binding!!.documentShareDialogContact.apply {
            setOnClickListener(app.document.ActionClickListener(this@DocumentShareDialog, 6))
        }

        this.contentContainer = binding!!.documentShareDialogContentContainer

        this.loadingIndicator = binding!!.documentShareDialogLoading

        this.pdf = binding!!.documentShareDialogPdf

        this.docx = binding!!.documentShareDialogDocx

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // Loader 1 reports back through onLoadFinished on this fragment. Args are null because
        // onCreateLoader ignores them.
        LoaderManager.getInstance(this)
            .initLoader(
                1,
                null as Bundle?,
                this
            )

        // A ColorDrawable with color 0 is fully transparent, so the window draws no visible
        // background of its own behind the dialog layout.
        dialog?.window?.apply {
            setBackgroundDrawable(null)
            setBackgroundDrawable(ColorDrawable(0))
        }

        // Colors are read from the current theme each time the view is created. The header and the
        // confirm button share the primary color.
        val colors = ThemeManager.INSTANCE.colors
        ViewColorizer(this.header).setColor(colors.primaryColor)
        ViewColorizer(this.footer).setColor(colors.borderColorLight)
        ViewColorizer(this.confirmButton).setColor(colors.primaryColor)
        ViewColorizer(this.cancelButton).setColor(colors.borderColor)
        this.cancelButton.setTextColor(colors.bodyTextColor)

        // PDF starts checked, and DOCX is left at its layout default.
        pdf.isChecked = true

        // On a first open shareInfo is null, so the spinner shows. If the view is recreated after
        // the organization was loaded, the content is shown at once.
        val isLoading = shareInfo == null
        setLoadingState(isLoading)
    }

    override fun onLoadFinished(
        loader: Loader<Cursor>,
        data: Cursor?
    ) {
        val loaderId = loader.id
        // Results for any other loader ID are ignored.
        if (loaderId == 1) {
            // A null or empty cursor leaves shareInfo unchanged. For example, a cursor with count
            // 0 on first load keeps shareInfo null and the spinner visible. Only the first row is
            // read.
            if (data != null && data.count > 0) {
                data.moveToFirst()
                shareInfo = OrganizationEntity(data)
            }
            val isLoading = shareInfo == null
            setLoadingState(isLoading)
        }
    }

    /**
     * Switches between the spinner and the content. While loading, the content is INVISIBLE rather
     * than GONE, so it keeps its layout space, and the confirm button is GONE so it cannot be
     * pressed before shareInfo is set.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            contentContainer.setVisibility(View.INVISIBLE)
            confirmButton.setVisibility(View.GONE)
            loadingIndicator.setVisibility(View.VISIBLE)
        } else {
            contentContainer.setVisibility(View.VISIBLE)
            confirmButton.setVisibility(View.VISIBLE)
            loadingIndicator.setVisibility(View.INVISIBLE)

            val features = ThemeManager.INSTANCE.features

            // When DOCX is optional, the organization's own features decide whether it is offered
            val isDocxAccessible = if (features.getFeatures()?.docxDocuments?.optional ?: false) {
                features.organizationFeatures?.docxDocuments != null
            } else {
                features.getFeatures()?.docxDocuments != null
            }
            docx.visibility = if (isDocxAccessible) View.VISIBLE else View.GONE
        }
    }

    /**
     * No reference to the cursor is kept here, so a reset needs no cleanup, and shareInfo is left
     * as it was.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}
}
