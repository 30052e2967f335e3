/*
 * Loads the document data list for one form and downloads single documents into temporary storage,
 * reporting progress through uiState. searchDocumentItems runs getDataSourceList on the IO
 * dispatcher and posts Loaded or Empty. Any exception it throws is turned by ErrorHandler into
 * Error(2) for NoNetworkException or Error(1) for anything else. formId must be assigned before
 * any search.
 */
package app.document

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Api
import app.storage2.TempStorage
import app.thread.ConnectivityState
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataItemModel
import com.ixtadex.inspect4all.common.api.v2.model.response.model.documentdata.DocumentDataModel
import com.ixtadex.inspect4all.editor.draft.documentdata.NoNetworkException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DocumentDataViewModel : ViewModel() {
    /**
     * Background coroutines write with postValue, because LiveData only allows setValue on the
     * main thread.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData()
    init {
        uiState.value = UiState.Idle
    }
    /**
     * Must be set before getDataSourceList runs; reading it unset throws
     * UninitializedPropertyAccessException, which searchDocumentItems reports as Error(1).
     */
    lateinit var formId: String

    private val exceptionHandler = ErrorHandler()
    /**
     * Inner so it can post to this view model's uiState. It is keyed as CoroutineExceptionHandler,
     * so a launch that includes it sends uncaught failures here instead of crashing.
     */
    inner class ErrorHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is NoNetworkException -> {
                    uiState.postValue(UiState.Error(2))
                }
                else -> {
                    uiState.postValue(UiState.Error(1))
                }
            }

        }
    }

    /**
     * Throws NoNetworkException before any request when offline. A response without a body makes
     * the !! throw NullPointerException, which a caller launched with exceptionHandler sees as
     * Error(1).
     */
    suspend fun getDataSourceList(context: Context, filter: String?): DocumentDataModel {

        if (!ConnectivityState.get(context).isConnected()) {
            throw NoNetworkException()
        }

        val api = Api(context)
        val response =
            api.apiV2Service.fetchDataSourceList(formId, filter)
        return response.body()!!
    }

    // Downloads the document data and stores it in temporary storage; returns its file name, or "" when there is no data.
    suspend fun getDocumentDataImport(context: Context, id: String): String {
        // Unlike searchDocumentItems, nothing here catches NoNetworkException or request failures;
        // they reach whoever calls this, such as selectDocumentItem.
        if (!ConnectivityState.get(context).isConnected()) {
            throw NoNetworkException()
        }
        val api = Api(context)
        val response = api.apiV2Service.fetchDocumentData(id)
        val cacheDir = response.body()
        if (cacheDir != null) {
            //temporary filename
            val targetDir = "temp_import_${id}"

            // save data
            val tempStorage = TempStorage(context)
            // For id "42" this writes to "temp_import_42", so the same id always maps to the same
            // name.
            tempStorage.writeText(targetDir, cacheDir)
            return targetDir
        }
        return ""
    }

    fun searchDocumentItems(context: Context, filter: String?) {
        // Network work stays off the main thread, and with exceptionHandler any failure becomes an
        // Error state rather than a crash.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val list = getDataSourceList(context, filter)
            // An empty list posts Empty instead of a Loaded holding zero items.
            if(list.list.isEmpty()){
                uiState.postValue(UiState.Empty)
            }else{
                uiState.postValue(UiState.Loaded(list.list))
            }
        }
    }

    /**
     * Selected carries the name returned by getDocumentDataImport, which is empty when the
     * response had no body.
     */
    sealed class UiState() {
        object Idle : UiState()
        class Loaded(val items: List<DocumentDataItemModel>) : UiState()
        object Empty : UiState()
        class Selected(val documentDataFilename: String) : UiState()
        class Error(val errorType: Int) : UiState()
    }
}
