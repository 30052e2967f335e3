package theme

import androidx.compose.material3.Typography as j_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Defines the default styles used by the theme. */
object Typography {

    val styles: j_2

    init {
        val fontFamily = FontFamily.Default
        // All styles share fontFamily and differ only in size, weight and spacing. For
        // example, extraSans is size 16 with spacing 0.75.
        val extraSans = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.75.sp)
        val iconSans = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.25.sp)
        val subtitleSans = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.25.sp)
        val hyperlinkSans = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp)
        val titleSansLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.25.sp)
        // The size-20 style goes first; the slots not named keep their defaults.
        styles = j_2(displayLarge = titleSansLarge, displayMedium = hyperlinkSans, bodyMedium = extraSans, bodySmall = subtitleSans, labelMedium = iconSans)
    }
}
