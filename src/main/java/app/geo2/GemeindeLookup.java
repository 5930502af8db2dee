package app.geo2;

import geo.GeoDao;

/**
 * The lookups GemeindeDao serves; they are those of the geo database DAO, so GeoDatabase can hand
 * out a GemeindeDao as its GeoDao.
 */
public interface GemeindeLookup extends GeoDao {
}
