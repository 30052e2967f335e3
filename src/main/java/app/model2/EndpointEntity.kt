package app.model2

/**
 * The flags are nullable, but both logo file ids are always required.
 */
data class EndpointEntity(val id: String, val version: Long, val anonymousLogin: Boolean?, val branding: String?, val forgotPassword: Boolean?, val multipleDeviceSessions: Boolean?, val register: Boolean?, val registerPromotion: Boolean?, val logoFileId: String, val logoWhiteFileId: String)
