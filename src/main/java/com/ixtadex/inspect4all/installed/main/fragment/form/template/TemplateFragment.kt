/*
 * Shows one template in detail: its description, an optional preview button, a picture download
 * and a floating action button that copies the template into a form. onAttach takes the listener
 * and the data source from the host. onViewCreated finds the template by the "template_category"
 * and "template" argument indexes, styles the views, and looks up the template's formUuid through
 * WelriNiaCursorProvider, keeping any match in indexedRow. addTemplate either hands an existing
 * copy to the listener or, when online, runs AddTemplateTask while the button spins. On success it
 * stores the new formUuid, registers uriObserver on WelriNiaView.contentUri and requests a full
 * sync. uriObserver is unregistered in onDestroy.
 */
package com.ixtadex.inspect4all.installed.main.fragment.form.template

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.database.migration.MultiCallback
import app.document.ActionClickListener
import app.document.FragmentClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R
import app.database.view.WelriNiaView
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import layoutbinding.TemplateFragmentBinding
import app.model2.FormTemplateRecord
import app.thread.ConnectivityState
import app.observer.UriObserver
import app.welrinia.WelriNiaCursorProvider
import id.IndexedRow
import syncadapter.SyncScheduler
import app.task2.AddTemplateTask
import app.task2.DownloadFileTask
import app.form.template.TemplateDataSource
import app.form.template.TemplateDownloadCallback
import app.account.ThemeManager
import androidx.viewbinding.ViewBindings as ViewLookup

class TemplateFragment : ThemedFragment(), Animation.AnimationListener {
    /**
     * Registered with the content resolver only after AddTemplateTask succeeds, and unregistered
     * in onDestroy.
     */
    private val uriObserver = UriObserver(MultiCallback(this, 7))
    @JvmField
    var binding: TemplateFragmentBinding? = null
    /**
     * Loaded from the data source in onViewCreated; getTitle returns its name, so the title is
     * null before that or when no data source is attached.
     */
    var template: FormTemplateRecord? = null
    private var listener: OnTemplateSelectedListener? = null
    private var dataSource: TemplateDataSource? = null
    /**
     * Non-null when the template's formUuid resolves to a stored row. addTemplate then forwards to
     * the listener instead of adding again, and onAnimationEnd returns early.
     */
    var indexedRow: IndexedRow? = null

    /**
     * Loads the transition animation here so that this fragment can listen for its end. A nextAnim
     * of 0 means no animation resource, and returning null leaves the transition without a custom
     * animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var answer: Animation? = null
        if (nextAnim != 0) {
            answer = AnimationUtils.loadAnimation(context, nextAnim)
        }
        if (answer != null) {
            answer.setAnimationListener(this)
        }
        return answer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the binding from individual lookups. guideline may be null, and every other view
        // throws NullPointerException with the missing resource name.
        val v = layoutInflater.inflate(R.layout.template_fragment, container, false)
        val guideline = ViewLookup.findChildViewById<Guideline>(v, R.id.guideline3)
        val action = ViewLookup.findChildViewById<FloatingActionButton>(v, R.id.template_add)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.template_add))
        val description = ViewLookup.findChildViewById<TextView>(v, R.id.template_description)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.template_description))
        val preview = ViewLookup.findChildViewById<Button>(v, R.id.template_preview)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.template_preview))
        val image = ViewLookup.findChildViewById<ImageView>(v, R.id.template_preview_image)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.template_preview_image))
        binding = TemplateFragmentBinding(
            v as ConstraintLayout,
            guideline,
            action,
            description,
            preview,
            image
        )
        // Names the root view "body" for shared-element transitions.
        v.setTransitionName("body")
        return v
    }

    override fun onDestroy() {
        // Runs whether or not the observer was ever registered, because registration only happens
        // inside the AddTemplateTask callback.
        requireContext().contentResolver.unregisterContentObserver(uriObserver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so absent arguments select the first category
        // and template; requireArguments throws if the fragment has no arguments at all.
        val categoryIndex = requireArguments().getInt("template_category")
        val templateIndex = requireArguments().getInt("template")
        template = dataSource?.getTemplate(categoryIndex, templateIndex)
        val colors = ThemeManager.INSTANCE.colors
        if (template?.picture != null) {
            val cs = ConnectivityState.from(requireContext())
            if (cs.isConnected) {
                // The repeated null check is needed because template is a mutable property, so
                // Kotlin cannot smart-cast it after the outer check; the downloaded file is handed
                // to TemplateDownloadCallback.
                if (template != null && template!!.picture != null) {
                    DownloadFileTask(
                        requireContext(),
                        template!!.picture!!,
                        2,
                        TemplateDownloadCallback(this)
                    ).execute()
                }
            } else {
                // Without a connection the picture is skipped and only a Snackbar is shown; the
                // rest of the view is still set up.
                Snackbar.make(requireView(), R.string.error_no_connection, Snackbar.LENGTH_LONG).show()
            }
        }

        binding!!.description.text = template?.text
        binding!!.description.setTextColor(colors.bodyTextColor)

        if (template?.formUuid != null) {
            binding!!.templateAdd.setImageResource(R.drawable.ic_checkmark_padding)
        }

        // The button's background is tinted with the primary colour, its ripple uses the dark
        // primary colour, and its icon is tinted white.
        binding!!.templateAdd.backgroundTintMode = PorterDuff.Mode.SRC_ATOP
        binding!!.templateAdd.backgroundTintList = ColorStateList.valueOf(colors.primaryColor)
        binding!!.templateAdd.rippleColor = colors.primaryDarkColor
        val wrappedDrawable = DrawableUtils.wrap(binding!!.templateAdd.drawable)
        val color = colors.whiteColor
        // BlendModeColorFilter exists only from Android Q, so older versions use the equivalent
        // PorterDuff SRC_ATOP filter.
        val filter: ColorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        wrappedDrawable.colorFilter = filter
        binding!!.templateAdd.background = wrappedDrawable

        // The preview button is hidden for templates that have no example.
        if (template?.example == null) {
            binding!!.templatePreview.visibility = View.GONE
        }

        binding!!.templatePreview.setTextColor(colors.whiteColor)
        binding!!.templatePreview.setBackgroundColor(colors.primaryColor)

        // Check if both the template and a copy of the template have been defined
        if (template != null && template!!.formUuid != null) {
            val cursorProvider = WelriNiaCursorProvider(requireContext())
            // findById returns null when no stored form has this id, which leaves indexedRow null
            // and the button showing the plus icon.
            indexedRow = cursorProvider.findById(template!!.formUuid!!) as IndexedRow?
        }

        val isTemplateFormSaved = indexedRow != null
        updateActionButton(isTemplateFormSaved)

        binding!!.templateAdd.setOnClickListener(
            FragmentClickListener(this, 7)
        )

        binding!!.templatePreview.setOnClickListener(
            ActionClickListener(this, 9)
        )
    }

    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * Called only for animations created in onCreateAnimation, since the rotate and jump
     * animations on the button get no listener.
     */
    override fun onAnimationEnd(animation: Animation) {
        // Nothing to do if the template has already been added
        if (indexedRow != null) {
            return
        }

        // Validate the tutorial target on the add button
        requireActivity()
        val target = binding!!.templateAdd
        val title = getString(R.string.tutorial_template_collection_title)
        getString(R.string.tutorial_template_collection_subtitle)
        requireNotNull(title) { "Cannot pass null title" }
        requireNotNull(target) { "Given null view to target" }
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both interfaces are checked before any field is assigned, so a host missing either fails
        // at attach time.
        if (context !is OnTemplateSelectedListener) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + OnTemplateSelectedListener::class.java.simpleName)
        }
        if (context !is TemplateDataSource) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + TemplateDataSource::class.java.simpleName)
        }
        listener = context
        dataSource = context
    }

    override fun getTitle(): String? {
        // Null until onViewCreated has loaded the template.
        return template?.name
    }

    /**
     * Checks run in this order: an existing copy goes straight to the listener; a running
     * animation (the rotate from an earlier tap) ignores the tap; online starts the copy; offline
     * plays a jump animation and shows a Toast.
     */
    fun addTemplate() {
        // Check if the form has already been copied, if so we simply
        // call the listener with the uuid of the form copied.
        if (indexedRow != null) {
            listener?.onTemplateSelected(template?.formUuid)
            return
        }

        // An animation is running, do nothing.
        if (binding!!.templateAdd.animation != null) {
            return
        }

        val cs = ConnectivityState.from(context)

        if (cs.isOnline) {
            binding!!.templateAdd.setImageResource(R.drawable.ic_synchronize)

            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
            binding!!.templateAdd.startAnimation(animation)

            if (template != null) {
                // Captured before the task starts, so the sync request in the callback does not
                // need the fragment's context, which requireContext cannot give once the fragment
                // is detached.
                val appContext = requireContext().applicationContext
                val task = AddTemplateTask(requireContext(), template!!) { formId, tpl, error ->
                    if (error != null) {
                        // binding is checked because the callback can arrive after onDestroyView.
                        // The button then shows edit only if the template already had a formUuid,
                        // and plus otherwise.
                        Log.d("Template", "Unable to add template $error")
                        if (binding != null) {
                            updateActionButton(tpl?.formUuid != null)
                            binding!!.templateAdd.clearAnimation()
                        }
                    } else {
                        // Set the form id
                        tpl?.formUuid = formId
                        // Observe changes to the expanded forms
                        if (isAdded) {
                            requireContext().contentResolver.registerContentObserver(
                                WelriNiaView.contentUri,
                                true,
                                uriObserver
                            )
                        }
                        // Start sync.
                        SyncScheduler(appContext).requestFullSync()
                    }
                }
                task.execute()
            }
        } else {
            val animator = AnimationUtils.loadAnimation(requireContext(), R.anim.jump)
            binding!!.templateAdd.startAnimation(animator)
            Toast.makeText(context, R.string.error_no_connection, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears any running button animation and shows the edit icon for a template that has a stored
     * copy, or the plus icon otherwise; binding must be non-null.
     */
    fun updateActionButton(copied: Boolean) {
        if (copied) {
            binding!!.templateAdd.clearAnimation()
            binding!!.templateAdd.setImageResource(R.drawable.ic_edit)

            // Validate the tutorial target on the edit button
            requireActivity()
            val target = binding!!.templateAdd
            val title = getString(R.string.tutorial_template_collection_edit_title)
            getString(R.string.tutorial_template_collection_edit_subtitle)
            requireNotNull(title) { "Cannot pass null title" }
            requireNotNull(target) { "Given null view to target" }
        } else {
            binding!!.templateAdd.clearAnimation()
            binding!!.templateAdd.setImageResource(R.drawable.ic_plus)
        }
    }

    interface OnTemplateSelectedListener {
        /**
         * formUuid is the template's form id and can be null.
         */
        fun onTemplateSelected(formUuid: String?)
    }

    companion object
}
