/*
 * Holds fixed Compose colors, each built from a 0xAARRGGBB literal. Several of them go into
 * DialogWindowHost's color set alongside ThemeManager's colors, where each value's role comes from
 * its position in that call.
 */
package theme

import androidx.compose.ui.graphics.Color

/** Theme color constants. */
object ThemeColors {
    val darkColorBackgroundLevel0 = Color(0xFF00A998)
    val darkColorBackgroundLevel1 = Color(0xFF00303C)
    val darkColorBackgroundLevel2 = Color(0xFF009889)
    private val darkColorBackgroundLevel3 = Color(0xFF002B36)
    /**
     * The alpha byte 0x19 is 25 of 255, about 10 percent opacity over black; every other color
     * here has alpha 0xFF and is opaque.
     */
    val darkColorShadowTint = Color(0x19000000)
    val darkColorAccentRed = Color(0xFF41474D)
    val darkColorAccentOrange = Color(0xFFF0F0F0)
    val darkColorAccentPink = Color(0xFFCCCCCC)
    val darkColorAccentPurple = Color(0xFFBA1B1B)
    val darkColorAccentYellow = Color(0xFFFFDAD4)
    val darkColorWhite = Color(0xFFFFFFFF)
    val darkColorAccentBlue = Color(0xFF410001)
    val darkColorAccentPale = Color(0xFFFCFCFF)
    val darkColorAccentGreen = Color(0xFF1A1C1E)
    val darkColorText = Color(0xFF00877A)
    val darkColorTextWhite = Color(0xFFFFFFFF)
    val darkColorTextPink = Color(0xFFCCCCCC)
    val darkColorTextOrange = Color(0xFFF0F0F0)

    const val NONE = 0

    init {
        // Computed again, results not kept
        Color(0xFF00A998)
        Color(0xFF00303C)
        Color(0xFF009889)
        Color(0xFF002B36)
        Color(0x19000000)
        Color(0xFF41474D)
        Color(0xFFF0F0F0)
        Color(0xFFCCCCCC)
        Color(0xFFBA1B1B)
        Color(0xFFFFDAD4)
        Color(0xFFFFFFFF)
        Color(0xFF410001)
        Color(0xFFFCFCFF)
        Color(0xFF1A1C1E)
        Color(0xFF00877A)
        Color(0xFFFFFFFF)
        Color(0xFFCCCCCC)
        Color(0xFFF0F0F0)
        Color(0xFFF0F0F0)
    }
}
