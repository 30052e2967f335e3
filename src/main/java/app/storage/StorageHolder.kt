/*
 * Reads endpoint details from persistent/endpoint.json under the app's files directory and parses
 * them with Gson. Every loader alias reads the file again on each call, with no cached copy. The
 * readiness checks also require both theme logo files when theme state exists.
 */
package app.storage

import android.content.Context
import android.util.Log
import app.account.ThemeManager
import com.ixtadex.inspect4all.common.api.v3.model.endpoint.EndpointDetailsModel
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class StorageHolder {

    companion object EndpointStorage {
        @JvmField
        val INSTANCE: EndpointStorage = this

        /**
         * INSTANCE and storage both return the companion object itself.
         */
        val storage: EndpointStorage
            get() = this

        /**
         * load, get, getStorage and getSettings all delegate to requireEndpoint, so each of them
         * throws when no endpoint file is stored.
         */
        @JvmStatic
        fun load(context: Context): EndpointDetailsModel = requireEndpoint(context)

        @JvmStatic
        fun get(context: Context): EndpointDetailsModel = requireEndpoint(context)

        @JvmStatic
        fun getStorage(context: Context): EndpointDetailsModel = requireEndpoint(context)

        fun getSettings(context: Context): EndpointDetailsModel = requireEndpoint(context)

        @JvmStatic
        fun hasStorage(context: Context): Boolean = hasPersistedData(context)

        @JvmStatic
        fun isReady(context: Context): Boolean = hasPersistedData(context)

        /**
         * When ThemeManager has no state, only the endpoint file decides the result. Otherwise the
         * logo and logoWhite files must also exist in the persistent folder.
         */
        fun hasPersistedData(context: Context): Boolean {
            val state = ThemeManager.INSTANCE.state
            if (state == null) {
                return readEndpoint(context) != null
            }

            val persistentFolder = File(context.filesDir, "persistent")
            val hasEndpoint = readEndpoint(context) != null
            val hasThumbnail = state.logo.fileName.let { url ->
                File(persistentFolder, url).exists()
            } == true
            val hasLogo = state.logoWhite.fileName.let { url ->
                File(persistentFolder, url).exists()
            } == true
            return hasEndpoint && hasThumbnail && hasLogo
        }

        /**
         * Reads the endpoint details from the persistent folder.
         * @throws NullPointerException if no endpoint is stored
         */
        fun requireEndpoint(context: Context): EndpointDetailsModel {
            return readEndpoint(context)!!
        }

        /**
         * Returns null only when the file is absent. On an IOException the error is logged and
         * whatever text was read so far is still handed to Gson.
         */
        fun readEndpoint(context: Context): EndpointDetailsModel? {
            val persistentFolder = File(context.filesDir, "persistent")
            val file = File(persistentFolder, "endpoint.json")
            if (!file.exists()) {
                return null
            }

            val text = StringBuilder()
            try {
                BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8")).use { br ->
                var line = br.readLine()
                // Joins lines with '\n' but adds none after the last one. For example, the lines
                // "a" and "b" become "a\nb".
                while (line != null) {
                    text.append(line)
                    line = br.readLine()
                    if (line != null) {
                        text.append('\n')
                    }
                }
                }
            } catch (e: IOException) {
                Log.e("Storage", "Could not read from file", e)
            }

            val json = text.toString()
            return Gson().fromJson(json, EndpointDetailsModel::class.java)
        }
    }
}
