/*
 * A closed set of screen states: idle, loading, or a rejected request that carries a string
 * resource for its error text.
 */
package changepassword

import androidx.annotation.StringRes
import com.ixtadex.inspect4all.deopnameapp.R

sealed class ChangePasswordState {
    object Idle : ChangePasswordState()
    object Loading : ChangePasswordState()
    class Mismatch : ChangePasswordState() {
        @StringRes
        val errorMessageRes = R.string.view_auth_action_changePassword_same
    }
}
