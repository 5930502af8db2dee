/*
 * Groups three Int resource identifiers for one legend entry's text, image and image description.
 */
package app.legend

data class LegendProviderEntry(val textRes: Int, val imageRes: Int, val imageDescriptionTextRes: Int)
