/*
 * Shows a draft's form in a WebView for finalizing, and passes page events on to the section
 * drawer. The creator sets the form, version and draft, or onCreate restores them from saved
 * state. onViewCreated then builds the WebBridge, gives it the stored draft JSON, loads the form
 * and marks the drawer as finalized. Finalizing starts from the menu, onReady or
 * onFinalizeRequested, and queues a validity check on the page. Most other bridge and editor
 * callbacks do nothing here.
 */
package app.document.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.callbacks.Callback
import listeners.DraftHost as EditorHost
import app.draft.section.Section
import app.draft.section.SectionDrawerFragment
import app.draft.section.SectionListener
import reporting.ErrorFactory.create as reporter
import app.model.BridgeListener
import app.model.CallbackRegistry
import app.model.WebBridge
import app.model2.Draft
import app.model2.FormVersion
import app.model2.ProcedureEntity
import app.storage2.JsonStorage
import com.ixtadex.inspect4all.common.ui.fragment.themed.ThemedFragment
import com.ixtadex.inspect4all.deopnameapp.R
import com.ixtadex.inspect4all.editor.draft.DraftEditorActivity
import com.ixtadex.inspect4all.editor.draft.IllegalEditorStateException
import com.ixtadex.inspect4all.editor.draft.controller.JavascriptException

class DraftFinalizeFragment : ThemedFragment(), DraftEditorActivity.DraftEditorCallbacks,
    BridgeListener {

    /**
     * Every use casts this to SectionDrawerFragment, so any other non-null implementation throws
     * ClassCastException.
     */
    var sectionsPresenter: SectionListener? = null
    /**
     * The edit menu item casts this to DraftEditorActivity before calling showEditor.
     */
    var editorActivity: EditorHost? = null
    /**
     * Kept across recreation under the "callbacks" key of the saved state.
     */
    var callbacks: CallbackRegistry? = null

    /**
     * Instance state
     */
    lateinit var form: ProcedureEntity
    /**
     * All three entity fields must be set before onViewCreated, onSaveInstanceState or toString
     * runs, or reading them throws UninitializedPropertyAccessException.
     */
    lateinit var formVersion: FormVersion
    lateinit var draft: Draft
    /**
     * Assigned only in onViewCreated, so finalizeDraft and setSection must not run before the view
     * exists.
     */
    lateinit var controller: WebBridge

    override fun onItemSelected(section: Section) {
        setSection(section.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (savedInstanceState != null) {
            // A missing key makes the non-null assertion throw instead of leaving the lateinit
            // field unset.
            form = savedInstanceState.getParcelable<ProcedureEntity>("form")!!
            formVersion = savedInstanceState.getParcelable<FormVersion>("form_version")!!
            draft = savedInstanceState.getParcelable<Draft>("draft")!!
            callbacks = savedInstanceState.getParcelable("callbacks")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.draft_finalize_fragment, container, false)
    }

    override fun onTitleSubmitted(title: String?) {

    }

    /**
     * A title update reaching this fragment is reported as an illegal editor state rather than
     * applied.
     */
    override fun onTitleUpdated(sectionUUID: String) {
        reporter().report(IllegalEditorStateException(this))
    }

    override fun onDrawerOpened() {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(
            R.menu.finalize_draft_menu,
            menu
        )
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finalize_draft_menu_edit) {
            // The item still counts as handled when no editor host is attached.
            if (editorActivity != null) (editorActivity as DraftEditorActivity).showEditor()
            return true
        }
        if (item.itemId == R.id.finalize_draft_menu_finalize) {
            finalizeDraft()
            return true
        }
        return false
    }

    override fun setDraftName(draftName: String) {
    }

    override fun saveJson(jsonString: String) {
    }

    override fun followUp(jsonString: String) {
    }

    override fun closeSection(url: String) {
        // Opens the URL in whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no app can.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
    }

    override fun showImage(base64Img: String) {
    }

    override fun getAddress(callbackId: String) {
    }

    override fun getImage(callbackId: String) {
    }

    override fun getBarcode(callbackId: String) {
    }

    override fun setEnabled(callbackId: String, enable: Boolean?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("form", form)
        outState.putParcelable("form_version", formVersion)
        outState.putParcelable("draft", draft)
        outState.putParcelable("callbacks", callbacks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<View>(R.id.draft_finalize_web_view) as WebView
        controller = WebBridge(this, webView)
        val context = requireContext()
        context.contentResolver
        // The stored draft JSON is put on the bridge before loadForm is called.
        controller.json = JsonStorage(context).loadText(draft.jsonFile)

        controller.loadForm(formVersion, false)
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).finalized = true;
            (sectionsPresenter as SectionDrawerFragment).refreshFooter()
        }
    }

    override fun toString(): String {
        return "DraftFinalizeFragment{" +
                ", form=" + form +
                ", formVersion=" + formVersion +
                ", draft=" + draft +
                '}'
    }

    override fun setTextValue(callbackId: String, dataSourceId: String) {
    }

    override fun setAnswerValue(callbackId: String, dataSourceId: String) {
    }

    override fun setNumberValue(callbackId: String, maxImages: Number) {
    }

    override fun setDraftValue(callbackId: String, formId: String) {
    }

    /**
     * The section callbacks below pair up: error maps to setSectionActive, hidden maps to
     * setSectionExpanded and completed maps to setSectionLocked. The set variant passes true and
     * the remove variant passes false.
     */
    override fun setSectionError(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionActive(sectionId, true)
        }
    }

    override fun removeSectionError(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionActive(sectionId, false)
        }
    }

    override fun setSectionHidden(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionExpanded(sectionId, true)
        }
    }

    override fun removeSectionHidden(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionExpanded(sectionId, false)
        }
    }

    override fun setSectionCompleted(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionLocked(sectionId, true)
        }
    }

    override fun removeSectionCompleted(sectionId: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).setSectionLocked(sectionId, false)
        }
    }

    override fun getTeam(teamId: String?, askUser: Boolean?, dynamic: Boolean?) {
    }

    override fun putText(teamId: String?, teamName: String) {
    }

    override fun setProperty(newPropertyName: String?, id: String) {
    }

    override fun setAnswer(newAnswerDataSource: String?, id: String) {
    }

    override fun setFlag(flagName: String?, checked: Boolean?) {
    }

    override fun setLocation(callbackId: String, latitude: Double, longitude: Double) {
    }

    override fun getCoordinates(callbackId: String) {
    }

    override fun setStringValue(callbackId: String, source: String) {
    }

    /**
     * Queues a script that runs the page's DraftController.Draft.isValid() and hands the result to
     * android.isValid; the Callback built with this fragment goes along with it.
     */
    fun finalizeDraft() {
        val callback = Callback(
            this, 4
        )
        controller.queueSection(
            "javascript:android.isValid(DraftController.Draft.isValid());",
            1,
            callback
        )
    }

    override fun addSection(sectionModelJson: String) {
        if (sectionsPresenter != null) {
            (sectionsPresenter as SectionDrawerFragment).addSection(sectionModelJson)
        }
    }

    /**
     * The "(finalize)" prefix separates errors from this page in the report.
     */
    override fun jsError(error: String) {
        reporter().report(
            JavascriptException(
                "Javascript error (finalize): " + error
            )
        )

    }

    override fun onClose() {
    }

    /**
     * The escaping doubles backslashes before it escapes quotes, so the backslashes added for
     * quotes are not doubled again; for example a'b becomes setSection('a\'b').
     */
    override fun setSection(sectionId: String) {
        // sectionId is escaped so it stays inside the single-quoted argument of the page's setSection.
        val script = String.format("javascript:DraftController.CustomEvents.setSection('%s')", sectionId.replace("\\", "\\\\").replace("'", "\\'"))
        controller.notifyJson(script)
    }

    override fun getSignatureImage(callbackId: String) {
        val dialog = SignatureDialogFragment()
        // The dialog layout has its own title bar, so the window gets none.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val args = Bundle()
        // The dialog gets an empty arguments bundle.
        dialog.arguments = args
        // The result is routed to this fragment through an ActionCallback keyed by the page's
        // callbackId.
        dialog.callback = ActionCallback(this, callbackId, DEFAULT_INT)
        dialog.show(parentFragmentManager, "SignatureDialog")
    }

    override fun onReady() {
        finalizeDraft()
    }

    override fun onBackRequested() {
    }

    override fun onFinalizeRequested() {
        finalizeDraft()
    }

    companion object {
        /**
         * The third argument that getSignatureImage passes to ActionCallback.
         */
        const val DEFAULT_INT = 0
    }
}
