/*
 * Supplies a fresh, empty mutable text state for the code field.
 */
package otp

import androidx.compose.runtime.mutableStateOf

internal object ClearCodeAction {
    fun defaultCode() = mutableStateOf("")
}
