package theme

import androidx.activity.o_2

/** Theme color constants. */
object ThemeColors {
    /**
     * Values are ARGB literals (0xAARRGGBB) and are created the first time ThemeColors is
     * accessed. Every entry except the shadow tint has alpha 0xFF, so it is fully opaque.
     */
    private val darkColorBackgroundLevel0 = o_2.d(0xFF00A998)
    private val darkColorBackgroundLevel1 = o_2.d(0xFF00303C)
    private val darkColorBackgroundLevel2 = o_2.d(0xFF009889)
    private val darkColorBackgroundLevel3 = o_2.d(0xFF002B36)
    /**
     * Alpha 0x19 is 25 of 255, so this is black at roughly 10% opacity.
     */
    val darkColorShadowTint = o_2.c(0x19000000)
    val darkColorAccentRed = o_2.d(0xFF41474D)
    val darkColorAccentOrange = o_2.d(0xFFF0F0F0)
    val darkColorAccentPink = o_2.d(0xFFCCCCCC)
    val darkColorAccentPurple = o_2.d(0xFFBA1B1B)
    val darkColorAccentYellow = o_2.d(0xFFFFDAD4)
    val darkColorWhite = o_2.d(0xFFFFFFFF)
    val darkColorAccentBlue = o_2.d(0xFF410001)
    private val darkColorAccentPale = o_2.d(0xFFFCFCFF)
    val darkColorAccentGreen = o_2.d(0xFF1A1C1E)
    private val darkColorText = o_2.d(0xFF00877A)
    val darkColorTextWhite = o_2.d(0xFFFFFFFF)
    val darkColorTextPink = o_2.d(0xFFCCCCCC)
    val darkColorTextOrange = o_2.d(0xFFF0F0F0)

    const val NONE = 0

    init {
        // Computed again, results not kept
        o_2.d(0xFF00A998)
        o_2.d(0xFF00303C)
        o_2.d(0xFF009889)
        o_2.d(0xFF002B36)
        o_2.c(0x19000000)
        o_2.d(0xFF41474D)
        o_2.d(0xFFF0F0F0)
        o_2.d(0xFFCCCCCC)
        o_2.d(0xFFBA1B1B)
        o_2.d(0xFFFFDAD4)
        o_2.d(0xFFFFFFFF)
        o_2.d(0xFF410001)
        o_2.d(0xFFFCFCFF)
        o_2.d(0xFF1A1C1E)
        o_2.d(0xFF00877A)
        o_2.d(0xFFFFFFFF)
        o_2.d(0xFFCCCCCC)
        o_2.d(0xFFF0F0F0)
        o_2.d(0xFFF0F0F0)
    }
}
