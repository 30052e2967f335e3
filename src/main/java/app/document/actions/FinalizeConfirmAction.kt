/*
 * When the user confirms, builds a DocumentEntity from the fragment's draft and form and flags it
 * for download if "preference_pdf_auto_download" is on. It then locks the draft and passes both to
 * DraftDao.checkThird with a NewCaseCallback; a false answer does nothing.
 */
package app.document.actions

import android.preference.PreferenceManager
import app.dao.DraftDao
import app.model2.DocumentEntity

internal class FinalizeConfirmAction(private val fragment: DraftFinalizeFragment) : (Boolean) -> Unit {
    override fun invoke(finalize: Boolean) {
        if(finalize) {
            val document = DocumentEntity(fragment.draft.uniqueIdentifier)
            document.name = fragment.draft.title
            document.formId = fragment.form.uniqueIdentifier
            document.notes = fragment.form.name
            if (PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                    .getBoolean("preference_pdf_auto_download", false))
                document.downloadRequired = true
            fragment.draft.locked = true
            DraftDao(fragment.requireContext()).checkThird(fragment.draft,
                NewCaseCallback(fragment, document))
        }
    }
}
