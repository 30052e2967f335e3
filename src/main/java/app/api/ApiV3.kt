package app.api

import app.startup.InspectApplication
import app.storage.StorageHolder
import com.ixtadex.inspect4all.common.api.v3.model.auth.request.DeviceType
import com.ixtadex.inspect4all.deopnameapp.R
import java.util.Locale

/**
 * fallbackApi is held here but never read in this class.
 */
class ApiV3(val api: ApiService, val fallbackApi: ApiService) {
    object DeviceTypeProvider: () -> DeviceType {
        override fun invoke() =
            if (InspectApplication.instance.applicationContext.resources.getBoolean(R.bool.isTablet))
                DeviceType.Tablet else DeviceType.Phone
    }

    object LanguageProvider: () -> String {
        /**
         * Lazily cached, so later changes of the default locale are not reflected.
         */
        override fun invoke() = Locale.getDefault().language.lowercase()
    }

    /**
     * Not cached: each read fetches the endpoint from storage again.
     */
    val deviceId get() = StorageHolder.storage.requireEndpoint(InspectApplication.instance.applicationContext).id

    /**
     * The service without the account's token, for the calls made before login.
     */
    val apiVersion3ServiceNoAuth get() = api
    val deviceType by lazy(DeviceTypeProvider)
    val language by lazy(LanguageProvider)
}

/**
 * The name the entry point (injection.Callbacks) hands ApiV3 out under.
 */
typealias ApiV3Client = ApiV3
