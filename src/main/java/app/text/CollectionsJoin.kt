/*
 * Builds a string from a list, with a separator, prefix, postfix, an optional per-element
 * transform and an optional limit on how many elements are written.
 */
package app.text

private fun <T> joinTo(list: List<T>, buffer: Appendable, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): Appendable {
    buffer.append(prefix)
    var count = 0
    for (element in list) {
        // The separator is written before the limit check, so a cut list ends with the separator
        // and then truncated. For example, [a, b, c] with limit 2 gives "a, b, ...". A negative
        // limit keeps every element.
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit)
            appendElement(buffer, element, transform)
        else break
    }
    // An empty list never gets truncated, even with limit 0, because count stays 0.
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

private fun <T> appendElement(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> appendable.append(transform(element))
        // A null element also matches this branch, and StringBuilder appends it as "null".
        element is CharSequence? -> appendable.append(element)
        element is Char -> appendable.append(element)
        else -> appendable.append(element.toString())
    }
}

// Joins the elements into one string; a non-negative limit cuts the list off and appends [truncated].
fun <T> joinToString(
        list: List<T>,
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null): String {
    return joinTo(list, StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
