package de.selvavel.bbk.mobile.app.base.database.corona_map;

import regiondata.RegionDao;

import y3.s_2;

public abstract class WelraRaDatabase extends s_2 {

    /**
     * WelraRaDatabase_Impl creates the DAO on first call and returns the same instance
     * afterwards.
     */
    public abstract RegionDao getWelraRaDao();
}
