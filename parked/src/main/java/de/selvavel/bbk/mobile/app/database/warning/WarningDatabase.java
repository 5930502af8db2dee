package de.selvavel.bbk.mobile.app.database.warning;

import androidx.room.RoomDatabase;

/**
 * This class represents the database behind SQLite database.
 * Database only consists of 3 columns:
 * id           -   identifier for warning itself
 * cap_warning  -   warning as CAP string
 * last_mod     -   timestamp of the last modification
 */

public abstract class WarningDatabase extends RoomDatabase {

    //Dao to access data in warning table
    public abstract WarningDao warningDao();
}
