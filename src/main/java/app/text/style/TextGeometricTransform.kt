/*
 * Holds a horizontal scale and skew pair with value equality: equals and hashCode both use the two
 * fields.
 */
package app.text.style

class TextGeometricTransform(
    val scaleX: Float = 1.0f,
    val skewX: Float = 0.0f,
) {
    companion object {
        /**
         * Equal to a TextGeometricTransform built with the defaults, since equality compares
         * fields only.
         */
        val unspecified = TextGeometricTransform(1f, 0f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false
        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false
        return true
    }

    /**
     * Combines the two field hashes as 31 * scaleX hash + skewX hash, matching the fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }
}
