/*
 * Holds fixed dp sizes for the theme: a Material 3 Shapes set that DialogWindowHost passes to the
 * theme, and plain spacing, padding and size values.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/** Dimensions in this theme. */
object Dimens {
    /**
     * This is a Shapes set, not a spacing: small, medium, large and extraLarge corners round at 4,
     * 12, 16 and 32 dp.
     */
    val DEFAULT_SPACING = Shapes(small = RoundedCornerShape(4.dp), medium = RoundedCornerShape(12.dp), large = RoundedCornerShape(16.dp), extraLarge = RoundedCornerShape(32.dp))

    // Spacings the screens and dialogs read.
    val DEFAULT = 16.dp
    val default = 16.dp
    val spacing = 8.dp
    val sectionSpacing = 16.dp
    val bottomPadding = 24.dp
    val dotPadding = 4.dp
    val dotSize = 10.dp
    val dotBorderWidth = 1.dp
    val progressIndicatorSize = 24.dp
    val progressIndicatorStrokeWidth = 2.dp
    val dialogPaddingHorizontal = 16.dp
    val dialogPaddingVertical = 8.dp
    val dialogSpacing = 8.dp
    val dialogTextPadding = 16.dp
    val fabPadding = 8.dp
    val fabSize = 40.dp
}
