package app.api

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointListModel
import retrofit2.Callback

/**
 * Not a suspend function; null is passed to getEndpointList, callback to enqueue.
 */
fun ApiV3.fetchEndpoints(
    callback: Callback<EndpointListModel>
) = api.getEndpointList(null).enqueue(callback)
