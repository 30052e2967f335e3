package app.api

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import retrofit2.Callback

/**
 * Not a suspend function; the callback is handed to enqueue instead.
 */
fun ApiV3.getEndpointDetails(
    id: String, callback: Callback<EndpointDetailsModel>
) = api.getEndpointDetails(id).enqueue(callback)
