package app.callbacks

import app.database.migration.ConsumerAdapter
import app.document.actions.DraftFinalizeFragment
import app.document.actions.FinalizeConfirmAction
import app.model.CallbackArray

/**
 * The finalize screen's answer to the page's validity check (kind 4, the only kind in use): a
 * valid draft has its JSON fetched from the page into slot 2, where ConsumerAdapter saves it and
 * hands the save result to FinalizeConfirmAction, which makes the document. An invalid draft stays
 * on the screen; the page marks the sections that are not complete.
 */
class Callback(private val target: Any, private val kind: Int) : CallbackArray.Callback {

    override fun onResult(value: String) {
        val fragment = target as DraftFinalizeFragment
        if (value.toBoolean()) {
            fragment.controller.queueSection(
                "javascript:android.saveJson(DraftController.Draft.getJson());",
                2,
                ConsumerAdapter(fragment, FinalizeConfirmAction(fragment), kind)
            )
        }
    }
}
