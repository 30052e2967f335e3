package app.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.ThemeManager
import app.dao.OrganizationTable
import app.model2.OrganizationEntity
import com.google.gson.JsonParser
import com.ixtadex.inspect4all.common.api.v3.model.organization.FeatureNoSetting
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** Which of cases, tasks and notifications the sync runs and the drawer shows: the endpoint's features, the optional ones only when the organization has them. */
@RunWith(RobolectricTestRunner::class)
class FeatureGateTest : AppTest() {
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** The stand-in server's endpoint with other features, stored as the endpoint sync stores it. */
    private fun endpointFeatures(features: String) {
        val endpoint = JsonParser.parseString(File("stubs/data/seed.json").readText()).asJsonObject["endpoints"].asJsonArray[0].asJsonObject
        endpoint.add("features", JsonParser.parseString(features))
        File(app.filesDir, "persistent/endpoint.json").writeText(endpoint.toString())
    }

    private fun FeatureGate.flags() = listOf(hasCases(), hasCalendarTasks(), hasNotifications())

    @Test
    fun optionalFeaturesNeedTheOrganization() {
        endpointFeatures("""{"cases":{"optional":true},"calendarTasks":{"optional":true},"notifications":{"optional":false}}""")
        // the organization the sync stores, picked up as the organization observer does
        val org = OrganizationEntity("org-1", 1, "Org", "company", null, null, null, null, null, null, null, null, null, null,
            OrganizationFeaturesModel(null, FeatureNoSetting, null, null, null, null, null, null, null), null)
        OrganizationTable(app).insertOrReplace(org)
        ThemeManager.INSTANCE.refreshTheme(app)
        val gate = ThemeManager.INSTANCE.features

        // cases: optional and the organization's; tasks: optional, not the organization's; notifications: not optional
        assertEquals(listOf(true, false, true), gate.flags())

        // an endpoint without the features has none of them, whatever the organization has
        endpointFeatures("{}")
        assertEquals(listOf(false, false, false), FeatureGate(app).apply { organizationFeatures = gate.organizationFeatures }.flags())
    }
}
