/*
 * Shows a settings dialog for a draft of a form, built from a layout that is inflated by hand and
 * held in a view binding. onCreate reads the required form and draft from the arguments and
 * registers two activity result launchers. onCreateDialog inflates the layout, checks every needed
 * child view and stores the binding; onCreateView returns the binding's root, and onViewCreated
 * fills in the title, toggles sections, loads the cover and wires the buttons. Covers come either
 * from ImageStorage, keyed by the draft's cover UUID, or from SessionStorage, keyed by the form's
 * file. The binding lives from onCreateDialog until onDestroyView, so every method that touches it
 * must run in that window.
 */
package app.drafts

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ContractCall

import app.data.dao.CallbackDispatcher

import app.datasource.ClickHandler
import app.datasource.DataSourceClickHandler

import app.document.ActionClickListener
import app.document.FragmentClickListener

import ui.colorize.ViewColorizer

import app.account.ThemeManager

import app.model2.Draft
import app.model2.ProcedureEntity


import app.storage2.BaseStorage
import app.storage2.ImageStorage
import app.storage2.SessionStorage

import androidx.viewbinding.ViewBindings as ViewLookup

import com.ixtadex.inspect4all.deopnameapp.R

import ui.binding2.FormLayoutBinding

/**
 * Must be created with "form" and "draft" parcelable arguments, because onCreate throws
 * IllegalStateException when either one is missing.
 */
class DraftSettingsDialogFragment : DialogFragment()
{
    interface DraftSettingsCallback

    companion object {
        const val FLAGS_NONE = 0
    }

    lateinit var form: ProcedureEntity
    lateinit var draft: Draft
    @JvmField
    var callback: DraftSettingsCallback? = null
    /**
     * Null before onCreateDialog and after onDestroyView, so every binding!! below throws
     * NullPointerException if it runs outside that window.
     */
    private var binding: FormLayoutBinding? = null
    lateinit var editorImageLauncher: ActivityResultLauncher<Intent>
    lateinit var cropLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(sis: Bundle?)
    {
        super.onCreate(sis)
        val args = requireArguments()
        // The form is checked before the draft, so when both arguments are missing the error names
        // the form.
        val formValue = args.getParcelable<ProcedureEntity>("form")

        if (formValue == null)
        {
            throw IllegalStateException(
                "Must supply a form to this fragment"
            )
        }

        form = formValue
        val draftValue = args.getParcelable<Draft>("draft")

        if (draftValue == null)
        {
            throw IllegalStateException(
                "Must supply a draft to this fragment"
            )
        }

        draft = draftValue
        // Result launchers have to be registered while the fragment is being created, which is why
        // both are set up here rather than when a button is clicked.
        // The ui2 dispatcher is a raw callback (it also takes the permission launcher's map), so
        // it is typed for this launcher here.
        editorImageLauncher =
            registerForActivityResult(ContractCall(), app.ui2.CallbackDispatcher(this, 6) as ActivityResultCallback<ActivityResult>)
        cropLauncher =
            registerForActivityResult(ContractCall(), CallbackDispatcher(this, 4))
    }


    /**
     * DialogFragment calls onCreateDialog before onCreateView, so binding is already set here; the
     * returned root is the same view that was handed to the AlertDialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding!!.headerContainer


    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }


    override fun onViewCreated(view: View, sis: Bundle?)
    {
        val b = binding!!
        b.captionView.text = form.name
        // The body section is hidden when the draft already uses the form's active version.
        if (form.activeVersionId == draft.formVersionId)
        {
            b.bodyContainer.visibility = LinearLayout.GONE
        }

        // With the title page disabled, actionsContainer keeps its layout visibility and no cover
        // is loaded.
        if (form.titlePageEnabled)
        {
            b.actionsContainer.visibility =
                View.VISIBLE
            // A draft without its own cover shows the form's file from session storage; a draft
            // with a cover UUID reads it from ImageStorage.
            when (val coverUuid = draft.coverUuid)
            {
                null ->
                {
                    val uuid = form.file?.uniqueIdentifier;
                    val extension = form.file?.extension
                    loadCover(uuid, extension)
                }
                else ->
                {
                    val imageStorage: BaseStorage = ImageStorage(context)
                    if (imageStorage.exists(coverUuid))
                    {
                        val cover = imageStorage.loadBitmap(coverUuid)
                        setCoverImage(coverUuid, cover)
                    } else
                    {
                        // A missing stored file falls back to the placeholder, but the draft's
                        // coverUuid is still passed on, so setCoverImage treats it as a custom
                        // cover.
                        val bitmap = BitmapFactory.decodeResource(
                            resources, R.drawable.image_placeholder
                        )
                        setCoverImage(coverUuid, bitmap)
                    }
                }
            }
        }

        dialog?.window?.setBackgroundDrawable(null);

        // ColorDrawable(0) is a fully transparent ARGB colour, so only the layout's own
        // backgrounds show and not the default window frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        // All panels and buttons take their tint from the shared theme colours instead of fixed
        // colours in the layout.
        val colors = ThemeManager.INSTANCE.colors
        ViewColorizer(b.footerPanel).setColor(colors.primaryColor)
        ViewColorizer(b.contentPanel).setColor(colors.borderColorLight)
        ViewColorizer(b.submitButton).setColor(colors.primaryColor)
        ViewColorizer(b.cancelButton).setColor(colors.borderColor)
        ViewColorizer(b.secondaryButton).setColor(colors.primaryColor)
        ViewColorizer(b.primaryButton).setColor(colors.primaryColor)

        b.hintView.setTextColor(colors.formIndexErrorColor)

        // Each listener receives this fragment and an integer code that selects the action inside
        // that listener class.
        b.logoView.setOnClickListener(FragmentClickListener(this, 1))
        b.primaryButton.setOnClickListener(ActionClickListener(this, 1))
        b.submitButton.setOnClickListener(ClickHandler(this, 2))
        b.cancelButton.setOnClickListener(DataSourceClickHandler(this, 3))
        b.secondaryButton.setOnClickListener(app.ui.click.ActionClickListener(this, 3))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val view = LayoutInflater.from(context).inflate(
            R.layout.draft_settings_dialog, null, false
        )

        // idx always holds the ID of the view currently being looked up, so the exception at the
        // end names the first one that is missing.
        var idx = R.id.draft_settings_dialog_accept

        // The lookups are nested, so each one runs only after every earlier view was found.
        val acceptBtn = ViewLookup.findChildViewById<Button>(
            view, R.id.draft_settings_dialog_accept
        )

        if (acceptBtn != null)
        {
            idx = R.id.draft_settings_dialog_content_container

            // The scroll container must be present for the binding to be built, though it is not
            // passed to the binding.
            val contentContainerView = ViewLookup.findChildViewById<ScrollView>(
                view, R.id.draft_settings_dialog_content_container
            )

            if (contentContainerView != null)
            {
                idx = R.id.draft_settings_dialog_cover

                val avatarView = ViewLookup.findChildViewById<ImageView>(
                    view, R.id.draft_settings_dialog_cover
                )

                if (avatarView != null)
                {
                    idx = R.id.draft_settings_dialog_cover_change

                    val btnCoverChange = ViewLookup.findChildViewById<Button>(
                        view, R.id.draft_settings_dialog_cover_change
                    )

                    if (btnCoverChange != null)
                    {
                        idx = R.id.draft_settings_dialog_cover_container

                        val coverContainer = ViewLookup.findChildViewById<LinearLayout>(
                            view, R.id.draft_settings_dialog_cover_container
                        )

                        if (coverContainer != null)
                        {
                            idx = R.id.draft_settings_dialog_cover_restore

                            val btnCoverRestore = ViewLookup.findChildViewById<Button>(
                                view, R.id.draft_settings_dialog_cover_restore
                            )

                            if (btnCoverRestore != null)
                            {
                                idx = R.id.draft_settings_dialog_footer

                                val footerPanel = ViewLookup.findChildViewById<RelativeLayout>(
                                    view, R.id.draft_settings_dialog_footer
                                )

                                if (footerPanel != null)
                                {
                                    idx = R.id.draft_settings_dialog_header

                                    val headerPanel = ViewLookup.findChildViewById<RelativeLayout>(
                                        view, R.id.draft_settings_dialog_header
                                    )

                                    if (headerPanel != null)
                                    {
                                        idx = R.id.draft_settings_dialog_icon

                                        val dialogIcon = ViewLookup.findChildViewById<ImageView>(
                                            view, R.id.draft_settings_dialog_icon
                                        )

                                        if (dialogIcon != null)
                                        {
                                            idx = R.id.draft_settings_dialog_title

                                            val captionView = ViewLookup.findChildViewById<TextView>(
                                                view, R.id.draft_settings_dialog_title
                                            )

                                            if (captionView != null)
                                            {
                                                idx = R.id.draft_settings_dialog_upgrade

                                                val btnUpgrade = ViewLookup.findChildViewById<Button>(
                                                    view, R.id.draft_settings_dialog_upgrade
                                                )

                                                if (btnUpgrade != null)
                                                {
                                                    idx = R.id.draft_settings_dialog_upgrade_container

                                                    val upgradeContainer =
                                                        ViewLookup.findChildViewById<LinearLayout>(
                                                            view,
                                                            R.id.draft_settings_dialog_upgrade_container
                                                        )

                                                    if (upgradeContainer != null)
                                                    {
                                                        idx = R.id.draft_settings_dialog_upgrade_label

                                                        val lblUpgrade = ViewLookup.findChildViewById<TextView>(
                                                            view, R.id.draft_settings_dialog_upgrade_label
                                                        )

                                                        if (lblUpgrade != null)
                                                        {
                                                            // The arguments are positional and must follow
                                                            // FormLayoutBinding's constructor order; casting the
                                                            // root to LinearLayout throws ClassCastException if
                                                            // the layout root has another type.
                                                            binding = FormLayoutBinding(
                                                                view as LinearLayout,
                                                                acceptBtn,
                                                                avatarView,
                                                                btnCoverChange,
                                                                coverContainer,
                                                                btnCoverRestore,
                                                                footerPanel,
                                                                headerPanel,
                                                                dialogIcon,
                                                                captionView,
                                                                btnUpgrade,
                                                                upgradeContainer,
                                                                lblUpgrade,
                                                            )
                                                            // The binding's root becomes the AlertDialog's
                                                            // custom view, so the dialog and the fragment share
                                                            // one view hierarchy.
                                                            return AlertDialog.Builder(requireActivity())
                                                                .setView(binding!!.headerContainer)
                                                                .create()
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

        // Reached only when some lookup returned null; getResourceName turns idx into the full
        // "package:type/name" resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    idx
                )
            )
        )
    }


    /**
     * The session key is uuid and extension joined with no separator, so uuid "a1" with extension
     * ".png" gives "a1.png", and a null part shows up as the literal text "null"; the placeholder
     * resource is passed along with the key.
     */
    fun loadCover(
        uuid: String?,
        extension: String?
    )
    {
        val sessionStorage = SessionStorage(requireContext())
        val cover = sessionStorage.loadBitmap(
            "${uuid}${extension}", R.drawable.image_placeholder
        )
        setCoverImage(uuid, cover)
    }


    /**
     * Shows the bitmap first, then sets cancelButton's enabled state and alpha from coverUuid and
     * the form's title page picture.
     */
    fun setCoverImage(
        coverUuid: String?,
        cover: Bitmap
    )
    {
        val b = binding!!
        b.avatarView.setImageBitmap(cover)
        // Restoring is only offered when the shown cover is not the form's own title page picture.
        val isDefaultCover = coverUuid == null && form.titlePagePictureId.isEmpty()
        // Traced cases: a null coverUuid with an empty titlePagePictureId disables the button at
        // half alpha; a null coverUuid with titlePagePictureId "p1" enables it; a coverUuid of
        // "p1" that equals the picture ID disables it; a coverUuid of "x" enables it.
        if (!isDefaultCover && (coverUuid == null || coverUuid != form.titlePagePictureId))
        {
            b.cancelButton.isEnabled = true
            b.cancelButton.alpha = 1f
        } else
        {
            b.cancelButton.isEnabled = false
            b.cancelButton.alpha = 0.5f
        }
    }
}
