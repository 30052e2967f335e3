/*
 * Downloads and stores the chosen item's document data, then posts Selected with the resulting
 * file name. Exceptions, including NoNetworkException, propagate to the calling coroutine.
 */
package app.document

import android.content.Context
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel

suspend fun selectDocumentItem(
    model: DocumentDataViewModel,
    context: Context,
    item: DocumentDataItemModel,
) {
    val documentId = item.id
    val result = model.getDocumentDataImport(context, documentId)
    model.uiState.postValue(DocumentDataViewModel.UiState.Selected(result))
}
