package endpoint

import androidx.lifecycle.LiveData
import app.dao.PendingDao
import app.model2.EndpointConfig

/**
 * The chosen endpoint (tenant) as the Room database "inspect4all_endpoint" holds it, with its logo
 * files. The LiveData follows every change of the endpoints and files tables.
 */
class EndpointRepository(endpointDao: PendingDao) {
    val endpoint: LiveData<EndpointConfig> = endpointDao.observeAll()
}
