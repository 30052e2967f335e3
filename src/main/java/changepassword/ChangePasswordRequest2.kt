package changepassword

import com.ixtadex.inspect4all.ui.feature.changepassword.ChangePasswordViewModel

internal suspend fun ChangePasswordRequest2(
    oldPassword: String,
    newPassword: String,
    viewModel: ChangePasswordViewModel
) {

    // A new password equal to the old one is rejected with the Mismatch state.
    if (oldPassword == newPassword) {
        viewModel.defaultState.value = ChangePasswordState.Mismatch()
        return
    }
    // Loading drives the button's progress indicator until the suspend call returns, then Idle
    // clears it.
    viewModel.defaultState.value = ChangePasswordState.Loading
    viewModel.authRepository.changePassword(oldPassword, newPassword)
    viewModel.defaultState.value = ChangePasswordState.Idle
}
