/*
 * Chooses the back button's icon from a shared flag that AuthNavHost sets to whether forgot
 * password is the current route, so that screen gets Close.
 */
package app.auth.nav

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.filled.Close

@Composable
internal fun BackIconContent(expanded: MutableState<Boolean>) {
    // Shows ArrowBack while expanded is false, otherwise Close.
    val icon = if (!expanded.value) Icons.Filled.ArrowBack else Icons.Filled.Close
    Icon(icon, contentDescription = "")
}
