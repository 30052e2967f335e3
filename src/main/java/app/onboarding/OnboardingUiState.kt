package app.onboarding

/**
 * Screen state for the register button: Loading shows its busy indicator.
 */
internal sealed class OnboardingUiState {
    object Loaded : OnboardingUiState()
    object Loading : OnboardingUiState()
}
