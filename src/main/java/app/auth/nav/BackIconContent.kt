package app.auth.nav

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import e0.b_2

@Composable
internal fun BackIconContent(expanded: MutableState<Boolean>) {
    // Shows ArrowBack while expanded is false, otherwise the icon from b_2.b().
    val icon = if (!expanded.value) Icons.Filled.ArrowBack else b_2.b()
    Icon(icon, contentDescription = "")
}
