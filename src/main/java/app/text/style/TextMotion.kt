/*
 * Pairs a TextMotionMode with an animated flag. Because the constructor is private, the only
 * instances are staticMotion (fixed, not animated) and animatedMotion (linear, animated). Equality
 * compares both fields.
 */
package app.text.style

class TextMotion private constructor(
    val value: TextMotionMode,
    val animated: Boolean,
) {
    companion object {
        val staticMotion = TextMotion(TextMotionMode.fixed, false)
        val animatedMotion = TextMotion(TextMotionMode.linear, true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (value != other.value) return false
        if (animated != other.animated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }

    /**
     * when matches through equals, so any instance equal to a companion constant prints that
     * constant's name.
     */
    override fun toString(): String = when (this) {
        staticMotion -> "TextMotion.Static"
        animatedMotion -> "TextMotion.Animated"
        else -> "Invalid"
    }
}

@JvmInline
value class TextMotionMode private constructor(internal val value: Int) {
    companion object {
        val linear: TextMotionMode = TextMotionMode(1)
        val fixed: TextMotionMode = TextMotionMode(2)
        val defaultMode: TextMotionMode = TextMotionMode(3)
    }
}
