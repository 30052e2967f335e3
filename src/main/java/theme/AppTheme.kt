/*
 * Defines the app's own colours, text styles and dialog shape as immutable data classes whose
 * defaults come from ThemeColors and Typography, and exposes each one through a static composition
 * local. AppTheme builds a Material colour scheme, wraps content in MaterialTheme, and nests a
 * CompositionLocalProvider inside it that supplies a default instance of each data class. Code
 * inside AppTheme can therefore read Material values through MaterialTheme and the extra values
 * through LocalAppColors.current, LocalAppTypography.current and LocalAppShapes.current.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/** Colours the auth screens and dialogs read besides the Material colour scheme. */
@Immutable
data class AppColors(
    val primaryButton: Color = ThemeColors.darkColorBackgroundLevel0,
    val primaryButtonHighlighted: Color = ThemeColors.darkColorText,
    val secondaryButton: Color = ThemeColors.darkColorAccentPink,
    val headerBackground: Color = ThemeColors.darkColorBackgroundLevel0,
    val footerBackground: Color = ThemeColors.darkColorAccentOrange,
    val surface: Color = ThemeColors.darkColorWhite,
    val border: Color = ThemeColors.darkColorAccentPink,
    val textSecondary: Color = ThemeColors.darkColorAccentRed,
    val requiredMarkColor: Color = ThemeColors.darkColorAccentPurple,
)

/**
 * Text styles read besides Material's typography. The defaults come from Typography.styles, the
 * same object AppTheme passes to MaterialTheme, so title matches displayLarge and body matches
 * bodyMedium.
 */
@Immutable
data class AppTypography(
    val title: TextStyle = Typography.styles.displayLarge,
    val body: TextStyle = Typography.styles.bodyMedium,
)

/**
 * The Int overload of RoundedCornerShape takes a percentage of the shape's smaller side. For a 300
 * by 200 dp dialog, 4 percent of 200 dp gives 8 dp corners.
 */
@Immutable
data class AppShapes(val dialog: Shape = RoundedCornerShape(4))

/**
 * The default lambdas mean a read outside AppTheme still gets a default instance rather than an
 * error. Because these locals are static, providing a new value recomposes the whole provided
 * subtree instead of only the readers.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }
val LocalAppShapes = staticCompositionLocalOf { AppShapes() }

/**
 * The app's Material theme: the colour scheme in the slot order of [DialogWindowHost] (brand colours
 * interleaved with the fixed [ThemeColors]), the shapes of [Dimens] and the [Typography] styles.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Colour roles not named here keep lightColorScheme's defaults.
    val colors = lightColorScheme(
        primary = ThemeColors.darkColorBackgroundLevel0,
        onPrimary = ThemeColors.darkColorWhite,
        primaryContainer = ThemeColors.darkColorAccentOrange,
        onPrimaryContainer = ThemeColors.darkColorAccentPink,
        secondary = ThemeColors.darkColorBackgroundLevel2,
        onSecondary = ThemeColors.darkColorBackgroundLevel1,
        tertiary = ThemeColors.darkColorShadowTint,
        onTertiary = ThemeColors.darkColorAccentRed,
        background = ThemeColors.darkColorWhite,
        onBackground = ThemeColors.darkColorAccentGreen,
        surface = ThemeColors.darkColorWhite,
        onSurface = ThemeColors.darkColorAccentGreen,
        surfaceVariant = ThemeColors.darkColorTextPink,
        onSurfaceVariant = ThemeColors.darkColorAccentRed,
        error = ThemeColors.darkColorAccentPurple,
        onError = ThemeColors.darkColorWhite,
        errorContainer = ThemeColors.darkColorAccentYellow,
        onErrorContainer = ThemeColors.darkColorAccentBlue,
    )
    MaterialTheme(colorScheme = colors, shapes = Dimens.DEFAULT_SPACING, typography = Typography.styles) {
        // The provider sits inside MaterialTheme so that content sees both the Material theme and
        // these locals. It provides the same default instances the locals would fall back to
        // anyway.
        CompositionLocalProvider(
            LocalAppColors provides AppColors(),
            LocalAppTypography provides AppTypography(),
            LocalAppShapes provides AppShapes(),
            content = content
        )
    }
}
