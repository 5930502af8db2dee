/*
 * Holds a pair of TextUnit indents with value equality. equals and hashCode both use the two
 * fields, and toString prints them.
 */
package app.text.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class TextIndent constructor(val firstLine: TextUnit = 0.sp, val restLine: TextUnit = 0.sp) {

    companion object {
        /**
         * Equal to TextIndent() built with its defaults, since equality compares fields only.
         */
        val unspecified: TextIndent = TextIndent(firstLine = 0.sp, restLine = 0.sp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        // TextUnit equality includes the unit type, so 0.sp and 0.em count as different indents.
        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstLine.hashCode()
        result = 31 * result + restLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }
}
