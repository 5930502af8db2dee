/*
 * Factory functions that compile a new java.util.regex Pattern on each call, for phone numbers,
 * tags, date-times and line breaks.
 */
package app.ui

import java.util.regex.Pattern

object RegexPatterns {

    fun phoneNumberPattern(): Pattern =
        Pattern.compile("110|112|(\\(?([\\d \\-\\)\\–\\+\\/\\(]+){6,}\\)?([ .\\-–\\/]?)([\\d]+))")

    fun tagPattern(): Pattern =
        Pattern.compile("<[^>]*>")

    /**
     * Unlike tagPattern, stops before another < and allows a missing >, so "<b" still matches.
     */
    fun looseTagPattern(): Pattern =
        Pattern.compile("<[^><]*>?")

    fun dateTimePattern(): Pattern =
        Pattern.compile("[0-9][0-9]-[0-3][0-9] [012]{0,1}[0-9]:[0-6][0-9]:[0-6][0-9]")

    fun newlinePattern(): Pattern =
        Pattern.compile("\\r\\n|\\r|\\n")

    fun tabOrNewlinePattern(): Pattern =
        Pattern.compile("\\t|\\r\\n|\\r|\\n")
}
