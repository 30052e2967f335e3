/*
 * Shows one document in the list. setEntity fills the created time, name, optional notes and
 * shared marker, then refreshDownloadState chooses between the download progress bar and the
 * download button. When no download is required, a coroutine on the main dispatcher asks
 * SessionStorage whether the file exists and hides the button if it does. That job is kept in
 * checkJob so the next refresh cancels it. Share clicks go to itemListener together with the
 * currently bound entity.
 */
package app.document2

import android.view.View
import app.cursor.EntityViewHolder
import app.databinding.DocumentItemBinding
import app.model2.DocumentEntity
import app.storage2.SessionStorage
import app.ui.click.ActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale

class DocumentViewHolder(
    viewBinding: DocumentItemBinding
) : EntityViewHolder<DocumentEntity>(viewBinding.root) {

    val createdText = viewBinding.documentItemCreated

    val nameText = viewBinding.documentItemName

    val sharedText = viewBinding.documentItemShared

    val formNameText = viewBinding.documentItemFormName

    val shareButton = viewBinding.documentItemShare

    var itemListener: OnItemActionListener? = null

    val downloadButton = viewBinding.documentItemDownload

    val downloadProgress = viewBinding.documentItemDownloadProgress

    val formContainer = viewBinding.documentItemFormContainer

    /**
     * Holds the pending existence check, so a rebind can cancel it before its result lands on a
     * recycled row.
     */
    private var checkJob: Job? = null

    interface OnItemActionListener {
        fun onAction(document: DocumentEntity?)
    }

    init {

        viewBinding.apply {
            shareButton.setOnClickListener {
                // entity is read at click time, so the listener receives whichever document is
                // bound when the button is pressed.
                itemListener?.onAction(entity as? DocumentEntity?)
            }

            documentItemOverflow.setOnClickListener(ActionClickListener(this@DocumentViewHolder, 10))
        }
    }

    override fun setEntity(entity: DocumentEntity?) {
        // The cast throws on null, so callers must pass a document even though the parameter is
        // nullable.
        val docEntity = entity as DocumentEntity

        this.entity = docEntity

        // Formatted day first with 24-hour time in the device's default locale.
        createdText.text = docEntity.created.toString("dd-MM-yyyy HH:mm:ss", Locale.getDefault())

        nameText.text = docEntity.name

        val notes = docEntity.notes
        // formNameText is written only when notes exist. While its container is hidden, it may
        // still hold text from an earlier row.
        if (notes != null) {
            formNameText.text = notes
            formContainer.visibility = View.VISIBLE
        } else {
            formContainer.visibility = View.GONE
        }

        sharedText.visibility = if (docEntity.shared) View.VISIBLE else View.GONE

        refreshDownloadState()
    }

    fun refreshDownloadState() {
        val currentDoc = entity as DocumentEntity
        // Cancelling first matters for both branches. A row that now needs a download must not
        // have an older check make the button visible again.
        checkJob?.cancel()
        if (currentDoc.isDownloadRequired) {
            this.downloadButton.setVisibility(View.GONE)
            this.downloadProgress.setVisibility(View.VISIBLE)
        } else {
            this.downloadProgress.clearState()
            this.downloadProgress.visibility = View.GONE

            val preferences = SessionStorage(this.context)
            val fileName = currentDoc.file?.fileName

            fun onChecked(exists: Boolean) {
                if (exists) {
                    downloadButton.visibility = View.GONE
                } else {
                    downloadButton.visibility = View.VISIBLE
                }
            }

            // The download button is only offered when the file is not stored locally yet
            val coroutineScopeDispatchMain =
                CoroutineScope(Dispatchers.Main)
            checkJob = coroutineScopeDispatchMain.launch {
                val exists = preferences.exists3(fileName)
                // isActive guards against a cancel that arrives after exists3 has returned, so a
                // stale result never changes the button.
                if (isActive) onChecked(exists)
            }
        }
    }
}
