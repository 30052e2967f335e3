/*
 * Subclass of ProvidedValue that passes its default factory straight through.
 */
package app.state

class LazyProvidedValue<T>(

    defaultFactory: () -> T

) : ProvidedValue<T>(defaultFactory)
