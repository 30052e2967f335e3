package app.appdata

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeStringResource

/** The app's strings for Compose screens. */
object AppStrings {
    @Composable
    fun stringResource(id: Int): String = composeStringResource(id)
}
