/*
 * An immutable record of one rotary scroll: vertical and horizontal pixel amounts plus the uptime
 * in milliseconds. Equality compares all three fields, and hashCode combines them with
 * multiply-by-31 steps, so equal events hash alike.
 */
package focus

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long
) : h1.b_2 {

    override fun equals(other: Any?): Boolean {
        return other is RotaryScrollEvent &&
            other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis
    }

    override fun hashCode(): Int {
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels" +
            ",horizontalScrollPixels=$horizontalScrollPixels" +
            ",uptimeMillis=$uptimeMillis)"
    }
}
