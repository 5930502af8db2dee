/*
 * Wraps an Int as an overflow mode with three named constants. toString maps 1, 2 and 3 to names
 * and prints Invalid for any other value, which the public constructor permits.
 */
package app.text.style

@JvmInline
value class TextOverflow(internal val value: Int) {
    companion object {
        val clip = TextOverflow(1)
        val ellipsis = TextOverflow(2)
        val visible = TextOverflow(3)
    }

    override fun toString(): String {
        return when (this) {
            clip -> "Clip"
            ellipsis -> "Ellipsis"
            visible -> "Visible"
            else -> "Invalid"
        }
    }
}
