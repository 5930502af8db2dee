package warnrange

import app.geo.GeoRegion

/**
 * Region keys of a list of Gemeinden, as registered for a Kreis subscription.
 */
object RegionKeys {

    /**
     * The regional keys of all Gemeinden in list order; a key that occurs twice is kept once.
     */
    @JvmStatic
    fun collect(gemeinden: List<GeoRegion>): MutableSet<String> {
        val keys = LinkedHashSet<String>()
        gemeinden.forEach { gemeinde -> gemeinde.regionKey?.let { keys.add(it) } }
        return keys
    }
}
