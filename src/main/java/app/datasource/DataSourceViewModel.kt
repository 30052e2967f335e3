package app.datasource

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Api
import app.api.data
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceAuthenticateModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceItemModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceListModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.DataSourceWrapperModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.datasource.SearchBehavior
import com.ixtadex.inspect4all.editor.draft.documentdata.NoNetworkException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds the data source search of one form: the start call (optionally with scanned text), list
 * drill-down, messages and the import of the chosen item. Every outcome is published through
 * viewState.
 */
class DataSourceViewModel : ViewModel() {

    /** Must be assigned before any call runs. */
    lateinit var datasource: String
    lateinit var form: String

    val viewState: MutableLiveData<UiEvent> = MutableLiveData()

    /** The authentication page arrives through the same state stream as the other outcomes. */
    val authenticateUrlLiveData: MutableLiveData<UiEvent>
        get() = viewState

    /** The id of the list item whose child list is shown; null on the top list. */
    var parentId: String? = null

    /** How the list shown now is searched; null until a list arrived. */
    var searchBehavior: SearchBehavior? = null

    /** The items of the list shown now, kept for offline filtering. */
    var items: List<DataSourceItemModel> = emptyList()

    /** Added to every launch, so a failed call becomes an error state instead of a crash. */
    val dispatchers: CoroutineContext = ErrorHandler()

    inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is NoNetworkException) {
                viewState.postValue(UiEvent.NoNetwork)
            } else {
                viewState.postValue(UiEvent.Error)
            }
        }
    }

    private fun api(context: Context): Api {
        // Checked before every request so an offline device fails at once.
        if (!ConnectivityState.get(context).isConnected()) {
            throw NoNetworkException()
        }
        return Api(context)
    }

    suspend fun fetchDataSourceWrapper(context: Context): DataSourceWrapperModel<DataSourceAuthenticateModel> =
        api(context).apiV2Service.authenticateDataSource(datasource, form).data!!

    suspend fun getDataSourceImport(context: Context, dataId: String): DataSourceWrapperModel<*> =
        api(context).apiV2Service.importDataSource(datasource, form, dataId).data!!

    suspend fun getDataSourceList(context: Context, searchText: String, listId: String): DataSourceWrapperModel<*> =
        api(context).apiV2Service.listDataSource(datasource, form, searchText, listId).data!!

    suspend fun getDataSourceMessage(context: Context, messageId: String): DataSourceWrapperModel<*> =
        api(context).apiV2Service.getDataSourceMessage(datasource, form, messageId).data!!

    /**
     * Shows a list: its items replace the kept ones and its search behaviour applies from now on.
     */
    fun handleList(list: DataSourceListModel) {
        searchBehavior = list.searchBehavior
        items = list.items
        viewState.postValue(if (list.items.isEmpty()) UiEvent.NoData else UiEvent.ListLoaded(list.items))
    }

    /**
     * Filters the kept items on the device: an item stays when its title or description contains
     * the text, ignoring case.
     */
    fun filter(context: Context, text: String) {
        val matches = items.filter {
            it.title?.contains(text, true) == true || it.description?.contains(text, true) == true
        }
        viewState.value = UiEvent.ListLoaded(matches)
    }

    /**
     * Online lists are searched on the server for the text. Otherwise the data source is started,
     * with the text as scanned text: the server answers with a list or with the data to import.
     */
    fun search(context: Context, text: String?) {
        viewState.value = UiEvent.Loading
        viewModelScope.launch(Dispatchers.IO + dispatchers) {
            if (searchBehavior == SearchBehavior.OnlineNormal && text != null) {
                val wrapper = getDataSourceList(context, text, parentId ?: "")
                val list = wrapper.result as DataSourceListModel?
                when {
                    !wrapper.authenticated -> viewState.postValue(UiEvent.NotAuthorized)
                    list != null -> handleList(list)
                    else -> viewState.postValue(UiEvent.NoData)
                }
                return@launch
            }
            val wrapper = api(context).apiV2Service.startDataSource(datasource, form, text ?: "").data!!
            val start = wrapper.result
            if (!wrapper.authenticated) {
                viewState.postValue(UiEvent.NotAuthorized)
            } else if (start?.list != null) {
                parentId = null
                handleList(start.list)
            } else if (start?.dataId != null) {
                val result = getDataSourceImport(context, start.dataId).result as String?
                viewState.postValue(UiEvent.Success(DataSourceDomainModel(result)))
            } else {
                viewState.postValue(UiEvent.NoData)
            }
        }
    }

    sealed class UiEvent {
        object Loading : UiEvent()
        class ListLoaded(val items: List<DataSourceItemModel>) : UiEvent()
        object NoData : UiEvent()
        object NotAuthorized : UiEvent()
        object NoNetwork : UiEvent()
        object Error : UiEvent()
        class Message(val title: String?, val description: String?) : UiEvent()
        class Success(val model: DataSourceDomainModel) : UiEvent()
    }

    /** The page where the user signs in to the data source; opened in the browser. */
    class UrlAuthenticated(val url: String?) : UiEvent()
}
