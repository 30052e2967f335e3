/*
 * Decides whether cases, notifications and calendar tasks are available. It combines endpoint
 * features, which StorageHolder supplies on first use, with organizationFeatures, which callers
 * set separately. While organizationFeatures is null, every feature marked optional reads as
 * absent.
 */
package app.database

import android.content.Context
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.FeaturesModel
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel
import app.storage.StorageHolder

class FeatureGate(val context: Context) {
    @JvmField var organizationFeatures: OrganizationFeaturesModel? = null

    /**
     * The lazy block runs on the first getFeatures call, and this instance keeps that features
     * reference from then on.
     */
    val featuresLazy = lazy {
        StorageHolder.requireEndpoint(context).features
    }

    fun getFeatures(): FeaturesModel? {
        return featuresLazy.value
    }

    // An optional feature is only enabled when the organization has it; otherwise its presence decides.
    fun hasCases(): Boolean {
        val features = getFeatures()
        // Example: cases with optional = true gives false until organizationFeatures has cases.
        // With optional false or null, any non-null endpoint cases gives true.
        val optional = features?.cases?.optional ?: false
        if (!optional) {
            return getFeatures()?.cases != null
        }
        return organizationFeatures?.cases != null
    }

    fun hasNotifications(): Boolean {
        val features = getFeatures()
        // A null notifications entry leaves optional false, so the check below returns false.
        val optional = features?.notifications?.optional ?: false
        if (!optional) {
            return getFeatures()?.notifications != null
        }
        return organizationFeatures?.notifications != null
    }

    fun hasCalendarTasks(): Boolean {
        val features = getFeatures()
        // Same rule as hasCases, applied to calendarTasks.
        val optional = features?.calendarTasks?.optional ?: false
        if (!optional) {
            return getFeatures()?.calendarTasks != null
        }
        return organizationFeatures?.calendarTasks != null
    }

}
