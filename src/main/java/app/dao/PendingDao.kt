/*
 * Declares observing endpoint configuration as LiveData, looking up an entry by id and age, and
 * saving entries.
 */
package app.dao

import androidx.lifecycle.LiveData
import app.model2.EndpointConfig
import app.model2.EndpointEntity

interface PendingDao {
    fun observeAll(): LiveData<EndpointConfig>

    fun getByIdAndTime(id: String, age: Long): EndpointEntity?

    fun saveEntry(endpoint: EndpointEntity)
}
