/*
 * Holds one legend list item: its display text and URL.
 */
package app.legend

data class LegendListEntry(val text: String, val url: String)
