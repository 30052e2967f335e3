/*
 * Sealed event type with Confirm and Dismiss as singleton cases.
 */
package feature.switchaccount

sealed class SwitchAccountEvent {
    object Confirm : SwitchAccountEvent()
    object Dismiss : SwitchAccountEvent()
}
