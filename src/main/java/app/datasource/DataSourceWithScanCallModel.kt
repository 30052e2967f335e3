/*
 * Gson model that pairs a callback ID with a data source ID; either one may be null.
 */
package app.datasource

import com.google.gson.annotations.SerializedName

data class DataSourceWithScanCallModel(
    @SerializedName("callbackId") val callbackId: String?,
    @SerializedName("datasourceId") val datasourceId: String?,
)
