/*
 * Data class with one packedValue Int, compared and hashed by that value.
 */
package app.core

data class PointerKeyboardModifiers(val packedValue: Int)
