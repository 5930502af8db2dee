/*
 * Declares a Room database whose only accessor hands out the WarningDao.
 */
package de.selvavel.bbk.mobile.app.database;

import androidx.room.RoomDatabase;

public abstract class WarningDatabase extends RoomDatabase {
	public abstract WarningDao getWarningDao();
}
