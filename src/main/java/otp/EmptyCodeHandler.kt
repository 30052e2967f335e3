/*
 * No-op code callback, used as the default when OtpContent gets no onCodeChange.
 */
package otp

internal object EmptyCodeHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
