package deeplinks

/**
 * Path patterns of the links the app opens, by link type (1 login token, 2 draft request, 3 draft
 * open, 4 case open). The segment positions match what DeepLinkActivity reads: the token of a
 * login link and of a draft request is the fourth segment, a draft open link carries its token third
 * and the draft fifth, a case link the case fourth.
 */
object UriSegments {
    @JvmStatic
    fun segment(type: Int): String = when (type) {
        1 -> "mobile/login/token/*"
        2 -> "mobile/draft/request/*"
        3 -> "mobile/draft/*/open/*"
        4 -> "mobile/case/open/*"
        else -> throw IllegalArgumentException("unknown link type $type")
    }
}
