/*
 * Fetches the data-source wrapper through the view model, then posts its URL to
 * authenticateUrlLiveData; the URL is null when the response has no result.
 */
package app.datasource

import android.content.Context

class DataSourceAuthenticateUrlCoroutine internal constructor(
    private val viewModel: DataSourceViewModel,
    private val context: Context
) {
    suspend fun run() {
        val response= viewModel.fetchDataSourceWrapper(context)

        viewModel.authenticateUrlLiveData.postValue(DataSourceViewModel.UrlAuthenticated(response.result?.url))
    }


}
