/*
 * Draws the circular floating back button of the auth host, with colors inverted against the
 * primary scaffold background and no elevation. A click navigates back through the shared actions;
 * the flag it receives only picks the icon BackIconContent shows.
 */
package app.auth.nav

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Dimens

@Composable
internal fun ForgotPasswordAnimatedContent(
    actions: MainActions,
    expanded: MutableState<Boolean>,
) {
    FloatingActionButton(
        onClick = DismissSecondaryAction(actions),
        modifier = Modifier.size(Dimens.fabSize),
        shape = CircleShape,
        backgroundColor = MaterialTheme.colorScheme.onPrimary,
        contentColor = MaterialTheme.colorScheme.primary,
        elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp),
    ) {
        BackIconContent(expanded)
    }
}
