package app.api

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import ek.d_2

/**
 * Not a suspend function; the callback is handed to q0 instead.
 */
fun suspendGetEndpointDetails(
    repository: ApiV3, id: String, callback: d_2<EndpointDetailsModel>
) = repository.api.getEndpoint(id).q0(callback)
