package theme

import a2.o_2
import androidx.compose.ui.platform.w_2
import g0.j_2
import v1.y_2

/** Defines the default styles used by the theme. */
object Typography {

    val styles: j_2

    init {
        val fontFamily = a2.g_2.q
        // All styles share fontFamily and differ only in size, the o_2 constant and spacing. For
        // example, extraSans is size 16 with spacing 0.75.
        val extraSans = y_2(0L, w_2.o(16), o_2.t, null, fontFamily, w_2.n(0.75), null, null, 0L, 261977)
        val iconSans = y_2(0L, w_2.o(16), o_2.x, null, fontFamily, w_2.n(0.25), null, null, 0L, 261977)
        val subtitleSans = y_2(0L, w_2.o(14), o_2.t, null, fontFamily, w_2.n(0.25), null, null, 0L, 261977)
        val hyperlinkSans = y_2(0L, w_2.o(14), o_2.v, null, fontFamily, w_2.n(0.5), null, null, 0L, 261977)
        val titleSansLarge = y_2(0L, w_2.o(20), o_2.v, null, fontFamily, w_2.n(0.25), null, null, 0L, 261977)
        // The size-20 style goes first, and 21500 is passed as given.
        styles = j_2(titleSansLarge, hyperlinkSans, extraSans, subtitleSans, iconSans, 21500)
    }
}
