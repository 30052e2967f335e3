/*
 * Composables that give the auth screens a common look. The layouts paint the primary colour
 * behind a header and the screen's content. Alongside them are a footer row, buttons, a text field
 * bound to a MutableState, a user header, and text whose anchor tags become tappable links.
 * Colours come from MaterialTheme and sizes from Dimens, so a theme change reaches every screen
 * using them.
 */
package app.compose.host

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixtadex.inspect4all.deopnameapp.R
import theme.Dimens

// The one set of buttons, text fields and layouts the auth screens use (they import some of these
// under other names).

/** Header of the auth screens: the app's name on the brand colour. */
@Composable
fun AuthHeader() {
    // The name is set in displayLarge and onPrimary so it reads on the primary background the
    // layouts paint.
    Text(
        text = stringResource(R.string.app_name),
        modifier = Modifier.padding(Dimens.default),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.displayLarge,
    )
}

/**
 * Column on the brand colour with the header and then [content], which scrolls itself. With [isSplit] the
 * header sits beside the content in one row (landscape) instead of above it.
 */
@Composable
fun showBooleanContent(isSplit: Boolean = false, content: @Composable () -> Unit) {
    // The column fills the screen, paints it primary and centres each child horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isSplit) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AuthHeader()
                // weight(1f) gives the content all the row's width left after the header.
                Box(Modifier.weight(1f)) { content() }
            }
        } else {
            AuthHeader()
            Row(horizontalArrangement = Arrangement.Center) {
                // The single weighted box takes the row's whole width less the horizontal padding,
                // so the content spans the screen.
                Box(Modifier.weight(1f).padding(horizontal = Dimens.default)) { content() }
            }
        }
    }
}

/** Same layout as [showBooleanContent] without the split. */
@Composable
fun ScreenContainer(content: @Composable () -> Unit) = showBooleanContent(false, content)

/** Screen body with a footer row under it. */
@Composable
fun AuthLayout(content: @Composable () -> Unit, footer: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary)) {
        // The weighted box takes all the height the footer leaves, which keeps the footer at the
        // bottom whatever the body's size.
        Box(Modifier.weight(1f)) { showBooleanContent(false, content) }
        footer()
    }
}

/** Footer: a label and an action on the right. */
@Composable
fun FooterActions(label: String, action: String, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = Dimens.default),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted label takes the free width and pushes the action button to the right edge.
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
        TextButton(onClick = onAction) { Text(action) }
    }
}

/** The user's avatar and name. */
@Composable
fun UserHeader(name: String, avatar: Bitmap) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The avatar is clipped to a 64 dp circle, and its null content description keeps it out
        // of accessibility services.
        Image(
            bitmap = avatar.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(64.dp).clip(CircleShape)
        )
        Text(name, modifier = Modifier.padding(Dimens.spacing), color = MaterialTheme.colorScheme.onPrimary)
    }
}

/** Error line above a form. */
@Composable
fun ErrorMessage(message: String) {
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.errorContainer).padding(Dimens.spacing),
        color = MaterialTheme.colorScheme.onErrorContainer,
        textAlign = TextAlign.Center,
    )
}

/** Full-width button; while [loading] it shows a spinner and takes no clicks. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    padding: Dp = Dimens.spacing,
    onClick: () -> Unit,
) {
    // A loading button is disabled as well, so a second tap cannot start the action again while
    // the first runs.
    Button(
        onClick = onClick,
        enabled = enabled && !loading,
        modifier = modifier.padding(vertical = padding),
        // White on the brand colour of the auth screens, so the button stands out from them.
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.onPrimary,
            contentColor = MaterialTheme.colorScheme.primary,
        ),
    ) {
        // The spinner replaces the text rather than sitting beside it.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(Dimens.progressIndicatorSize),
                strokeWidth = Dimens.progressIndicatorStrokeWidth,
            )
        } else {
            Text(text)
        }
    }
}

@Composable
fun SecondaryButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // fillMaxWidth is appended to the caller's modifier, so this button is always full width; its
    // text and border use onPrimary.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary),
        border = BorderStroke(Dimens.dotBorderWidth, MaterialTheme.colorScheme.onPrimary),
    ) { Text(text) }
}

/** Labelled text field bound to [state]; [errorMessage] is a string resource shown under it. */
@Composable
fun TextInput(
    modifier: Modifier = Modifier.fillMaxWidth(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    state: MutableState<String>,
    label: String,
    errorMessage: Int? = null,
    isPassword: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false,
) {
    // Every keystroke is written straight into state, so the caller reads the current text from
    // it. The supporting text exists only when errorMessage is set, which also turns on the error
    // colours.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = modifier,
        label = { Text(label) },
        readOnly = readOnly,
        singleLine = true,
        isError = errorMessage != null,
        supportingText = errorMessage?.let { id -> { Text(stringResource(id)) } },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
    )
}

/**
 * A TextInput with masking turned on and the default full-width modifier.
 */
@Composable
fun AppPasswordField(
    keyboardOptions: KeyboardOptions,
    value: MutableState<String>,
    label: String,
    singleLine: Boolean = true,
) = TextInput(keyboardOptions = keyboardOptions, state = value, label = label, isPassword = true)

/**
 * Text whose `<a href="x">label</a>` parts are links: a tap on one passes its href to [onClick].
 */
@Composable
fun LinkText(text: String, onClick: (String) -> Unit) {
    // Matches only an anchor whose opening tag holds just an href in double quotes without quotes
    // inside. The label is matched lazily, so it ends at the first closing anchor tag, and single
    // quotes or extra attributes leave the anchor as plain text.
    val link = Regex("<a href=\"([^\"]*)\">(.*?)</a>")
    val annotated = buildAnnotatedString {
        // last is the index just past the previous link, so text between links is copied
        // unchanged.
        var last = 0
        for (match in link.findAll(text)) {
            append(text.substring(last, match.range.first))
            // For the text "See X now", where X is a link with href terms and label the terms:
            // "See " is appended, the annotation terms opens, "the terms" is appended underlined,
            // both close, and " now" follows from last.
            pushStringAnnotation("link", match.groupValues[1])
            pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
            append(match.groupValues[2])
            // The first pop ends the underline and the second ends the annotation, the reverse of
            // the order they were pushed.
            pop()
            pop()
            // range.last is the index of the closing tag's final character, so plain text resumes
            // one past it.
            last = match.range.last + 1
        }
        append(text.substring(last))
    }
    // A tap reports a character offset, and the annotation covering it gives the href; a tap
    // outside every link does nothing.
    ClickableText(
        text = annotated,
        modifier = Modifier.padding(Dimens.spacing),
        style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onPrimary),
    ) { offset ->
        annotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let { onClick(it.item) }
    }
}
