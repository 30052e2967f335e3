package otp

/**
 * There is no failure state; an invalid code also ends in Verified.
 */
sealed class OtpState {
    /**
     * Shown while the entered code is being verified.
     */
    object Verifying : OtpState()

    /**
     * Shows the code input ready for entry; set when a verification attempt has finished.
     */
    object Verified : OtpState()
}
