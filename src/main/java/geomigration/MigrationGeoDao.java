package geomigration;

import androidx.room.Dao;
import androidx.room.Query;

import app.geo.RegionRecord;
import io.reactivex.Maybe;

/**
 * Lookup on the migration geo database, which holds only the Kreise of the 2015 region table.
 */
@Dao
public interface MigrationGeoDao {

    @Query("SELECT * FROM Kreise WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<RegionRecord> getRegionById(String regionalschluessel);
}
