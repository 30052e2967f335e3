/*
 * Two singleton states telling whether onboarding packs are loading or loaded.
 */
package app.onboarding

sealed class OnboardingUiState {
    object Loaded : OnboardingUiState()
    object Loading : OnboardingUiState()
}
