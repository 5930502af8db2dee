/*
 * Regex-based helpers for HTML text.
 */
package app.ui

object HtmlUtils {

    /**
     * Counts strict against loose tag matches; for "<a<b>" strict finds one match and loose finds
     * two, giving false, while empty input gives true.
     */
    fun hasBalancedTags(html: String): Boolean {
        val strictMatcher = RegexPatterns.tagPattern().matcher(html)
        var strictCount = 0
        while (strictMatcher.find()) strictCount++

        val looseMatcher = RegexPatterns.looseTagPattern().matcher(html)
        var looseCount = 0
        while (looseMatcher.find()) looseCount++

        return strictCount == looseCount
    }

    /**
     * \r\n is tried first, so a CRLF pair becomes one <br>, not two.
     */
    fun convertNewlinesToBr(html: String): String =
        RegexPatterns.newlinePattern().matcher(html).replaceAll("<br>")

    fun stripTags(html: String): String =
        RegexPatterns.tagPattern().matcher(html).replaceAll("")
}
