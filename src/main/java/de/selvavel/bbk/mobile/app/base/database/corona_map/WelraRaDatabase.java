package de.selvavel.bbk.mobile.app.base.database.corona_map;

import regiondata.RegionDao;

import androidx.room.RoomDatabase;

public abstract class WelraRaDatabase extends RoomDatabase {

    /**
     * WelraRaDatabase_Impl creates the DAO on first call and returns the same instance
     * afterwards.
     */
    public abstract RegionDao getWelraRaDao();
}
