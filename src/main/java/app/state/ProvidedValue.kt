package app.state

/**
 * Sealed base for a provided value key that stores the factory for its default value.
 */
sealed class ProvidedValue<T>(

    val defaultFactory: () -> T

)
