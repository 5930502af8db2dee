package de.selvavel.bbk.mobile.app.base.database.geo_migration;

import geomigration.MigrationGeoDao;
import y3.s_2;

public abstract class MigrationGeoDatabase extends s_2 {
    /**
     * Returns the DAO for this Kreise-only database, created on first use.
     */
    public abstract MigrationGeoDao getMigrationGeoDao();
}
