/*
 * Immutable endpoint settings with nullable feature flags and the ids of its two logo files;
 * @JvmField exposes each as a Java field.
 */
package app.model2

data class EndpointEntity(@JvmField val id: String, @JvmField val version: Long, @JvmField val anonymousLogin: Boolean?, @JvmField val branding: String?, @JvmField val forgotPassword: Boolean?, @JvmField val multipleDeviceSessions: Boolean?, @JvmField val register: Boolean?, @JvmField val registerPromotion: Boolean?, @JvmField val logoFileId: String, @JvmField val logoWhiteFileId: String)
