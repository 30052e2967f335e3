/*
 * Loads introduction packs through IntroductionPacksCoroutine and exposes them, together with a
 * load state, as LiveData. loadPacks blocks its thread until the request finishes and posts any
 * returned list to packs. It posts Failure on an API error or an exception. hasCachedPacks lets a
 * caller reuse a list already held in packs and only mark Success.
 */
package app.introduction

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api.Api
import app.api.IntroductionPacksCoroutine
import app.auth.Resource
import com.ixtadex.inspect4all.common.api.v1.model.response.ApiV1Response
import com.ixtadex.inspect4all.common.api.v1.model.response.model.IntroductionPackModel
import com.ixtadex.inspect4all.deopnameapp.R
import kotlinx.coroutines.runBlocking
import java.net.SocketTimeoutException

class IntroductionViewModel {

    sealed class ViewState {

        object Initial : ViewState()

        object Success : ViewState()

        class Failure(message: String) : ViewState()
    }

    val packs = MutableLiveData<List<IntroductionPackModel>>()

    /**
     * Starts as Initial so observers have a value before any load.
     */
    val state = MutableLiveData<Resource<ViewState>>(Resource(ViewState.Initial))

    var selectedPack: IntroductionPackModel? = null

    fun loadPacks(context: Context) {
        try {
            // runBlocking holds the calling thread until the request ends.
            val response =
                runBlocking(block = IntroductionPacksCoroutine(
                    repository = Api(context)
                )) as ApiV1Response<*>

            (response.responseObject as List<IntroductionPackModel>?)
                ?.let {
                    // postValue allows this to run off the main thread; packs keeps its old value
                    // when responseObject is null.
                    packs.postValue(it)
                }

            if (response.isError) {
                state.postValue(
                    Resource(
                        ViewState.Failure(response.getErrorString(context))
                    )
                )
            }
        } catch (e: Exception) {
            // A SocketTimeoutException gets the timeout message; every other exception, a failed
            // cast included, gets the generic server error.
            state.postValue(
                Resource(
                    ViewState.Failure(
                        if (e is SocketTimeoutException)
                            context.resources.getString(R.string.error_server_time)
                        else
                            context.resources.getString(R.string.error_server)
                    )
                )
            )
        }

        state.postValue(Resource(ViewState.Success))
    }

    /**
     * Returns true and posts Success when packs.value is non-null, letting the caller skip
     * loadPacks.
     */
    fun hasCachedPacks() = packs.value?.let {
        // packs.value shows a posted list only after it has been dispatched on the main thread.
        state.postValue(Resource(ViewState.Success))
        true
    } ?: false
}
