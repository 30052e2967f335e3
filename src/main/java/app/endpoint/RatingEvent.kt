package app.endpoint

/**
 * Names of the rating prompt's analytics events; kind is the prompt that raised it.
 */
object RatingEvent {
    @JvmStatic
    fun of(kind: Int): String = "rating_rate_app_$kind"

    @JvmStatic
    fun action(kind: Int, action: Int): String = "rating_action_${kind}_$action"
}
