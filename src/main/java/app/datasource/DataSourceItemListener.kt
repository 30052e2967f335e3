/*
 * Callback interface that receives the selected DataSourceItemModel through onItemSelected.
 */
package app.datasource

import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceItemModel

interface DataSourceItemListener {
    fun onItemSelected(item: DataSourceItemModel)
}
