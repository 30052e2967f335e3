/*
 * Exposes the repository's endpoint LiveData unchanged, so observers see exactly what the
 * repository posts.
 */
package com.ixtadex.inspect4all.ui.feature.endpoint

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import endpoint.EndpointRepository
import app.model2.EndpointConfig

class EndpointViewModel(endpointRepository: EndpointRepository) : ViewModel() {
  val endpoint: LiveData<EndpointConfig> = endpointRepository.endpoint
}
