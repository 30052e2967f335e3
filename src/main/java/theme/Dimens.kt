package theme

/** Dimensions in this theme. */
object Dimens {
    /**
     * The four sizes are in ascending order: 4, 12, 16 and 32.
     */
    val DEFAULT_SPACING = g0.g_2(a0.g_2.a(4), a0.g_2.a(12), a0.g_2.a(16), a0.g_2.a(32), 1)
}
