package de.selvavel.bbk.mobile.app.base.database.geo;

import geo.GeoDao;
import y3.s_2;

public abstract class GeoDatabase extends s_2 {

    /**
     * Callers get the geo DAO here; the subclass creates it on first use.
     */
    public abstract GeoDao getGeoDao();
}
