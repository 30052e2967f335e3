package host

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** Draws one of the app's drawables as a field icon. */
object HostIcon {
    @Composable
    fun draw(id: Int) {
        Icon(painterResource(id), contentDescription = null)
    }
}
