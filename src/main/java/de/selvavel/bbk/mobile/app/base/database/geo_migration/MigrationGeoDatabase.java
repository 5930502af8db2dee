/*
 * Room database type with a single abstract accessor that supplies the MigrationGeoDao.
 */
package de.selvavel.bbk.mobile.app.base.database.geo_migration;

import geomigration.MigrationGeoDao;
import androidx.room.RoomDatabase;

public abstract class MigrationGeoDatabase extends RoomDatabase {
    public abstract MigrationGeoDao getMigrationGeoDao();
}
