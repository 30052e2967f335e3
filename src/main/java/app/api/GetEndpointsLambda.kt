package app.api

import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointListModel
import ek.d_2

/**
 * Not a suspend function; null is passed to getEndpoints, callback to q0.
 */
fun suspendGetEndpointsLambda(
    repository: ApiV3,
    callback: d_2<EndpointListModel>
) = repository.api.getEndpoints(null).q0(callback)
