package sms.ui

/** State of the text message code step: Loading while a code is sent or checked. */
sealed class SmsUiState {
    object IdleState : SmsUiState()
    object LoadingState : SmsUiState()
}
