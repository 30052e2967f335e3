/*
 * Pairs an endpoint with its logo and white logo files.
 */
package app.model2

data class EndpointConfig(val endpoint: EndpointEntity, val logo: FileEntity, val logoWhite: FileEntity) {
    override fun toString(): String = "Endpoint(endpoint=$endpoint, logo=$logo, logoWhite=$logoWhite)"
}
