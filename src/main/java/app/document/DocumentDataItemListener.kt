/*
 * Callback contract for reacting when a document data item is selected.
 */
package app.document

import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel

interface DocumentDataItemListener {
    fun onItemSelected(item: DocumentDataItemModel)
}
