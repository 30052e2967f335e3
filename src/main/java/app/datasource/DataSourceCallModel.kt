/*
 * Holds a data source id and a callback id, which Gson maps under the same JSON key names.
 * Equality and hashing both use the pair of ids, so the model works as a map or set key.
 */
package app.datasource

import com.google.gson.annotations.SerializedName

class DataSourceCallModel {

    @SerializedName("datasourceId")
    var datasourceId: String? = null

    @SerializedName("callbackId")
    var callbackId: String? = null

    override fun toString(): String {
        return "DataSourceCallModel(callbackId=$callbackId, datasourceId=$datasourceId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSourceCallModel) return false
        if (callbackId != other.callbackId) return false
        if (datasourceId != other.datasourceId) return false
        return true
    }

    /**
     * A null id contributes zero to the hash, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = callbackId?.hashCode() ?: 0
        // Computes 31 × hash(callbackId) + hash(datasourceId), so swapping the two ids generally
        // changes the hash.
        result = 31 * result + (datasourceId?.hashCode() ?: 0)
        return result
    }
}
