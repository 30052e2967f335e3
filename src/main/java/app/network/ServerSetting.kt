package app.network

import java.net.InetSocketAddress
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * One run-time setting, the system property "inspect.server" (host:port, for example
 * 127.0.0.1:8080), points the app at another server: all three API base URLs then go to
 * http://host:port with their own paths, and the internet check connects to host:port. Without it
 * the addresses stay as the code names them.
 */
object ServerSetting {
    const val PROPERTY = "inspect.server"

    private fun hostPort(): String? = System.getProperty(PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * The given base URL, or the same path on the configured server.
     */
    @JvmStatic
    fun baseUrl(url: String): String {
        val hostPort = hostPort() ?: return url
        return "http://" + hostPort + url.toHttpUrl().encodedPath
    }

    /**
     * The address the internet check connects to.
     */
    @JvmStatic
    fun probeAddress(host: String, port: Int): InetSocketAddress {
        val hostPort = hostPort() ?: return InetSocketAddress(host, port)
        val split = hostPort.lastIndexOf(':')
        return InetSocketAddress(hostPort.substring(0, split), hostPort.substring(split + 1).toInt())
    }
}
