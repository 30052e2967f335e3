/*
 * Wraps a Java Class so references compare equal and hash by that class; a() returns the wrapped
 * class.
 */
package app.reflect

import app.reflect.d_2

internal class ClassReference(private val jClass: Class<*>) : d_2 {

    final override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    final override fun hashCode(): Int = jClass.hashCode()

    final override fun toString(): String  = "$jClass (Kotlin reflection is not available)"

    final override fun a(): Class<*> = jClass
}
