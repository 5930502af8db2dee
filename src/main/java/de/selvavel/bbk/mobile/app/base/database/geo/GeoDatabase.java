/*
 * Room database type whose only member is an abstract GeoDao accessor.
 */
package de.selvavel.bbk.mobile.app.base.database.geo;

import geo.GeoDao;
import androidx.room.RoomDatabase;

public abstract class GeoDatabase extends RoomDatabase {

    public abstract GeoDao getGeoDao();
}
