/*
 * Declares Room queries that translate between regional keys, Z_IDs and grid cell ids, and that
 * fetch names, geometries and whole rows of Kreise and Gemeinden. Each returns an RxJava Maybe, so
 * a query runs only when subscribed. A Maybe of a single value completes empty when no row
 * matches. Lookups chain through the ids: grid ids give Z_IDs through findZIdsByGridIds, and Z_IDs
 * give keys through findKeysByZIds.
 */
package geo;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.geo.GeoRegion;
import app.geo.RegionRecord;
import io.reactivex.Maybe;

/**
 * Lookups on the geo database (tables Gemeinden, Kreise and Grid). Gemeinden are found by
 * regional key or Z_ID, Kreise by their five-digit key; the Grid table links grid cell ids to the
 * Z_IDs of the Gemeinden they touch. Implemented by app.geo2.GemeindeDao.
 */
@Dao
public interface GeoDao {

    @Query("SELECT NAME FROM Kreise WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<String> findNameByKey(String regionalschluessel);

    @Query("SELECT * FROM Kreise WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<RegionRecord> findKreisByKey(String regionalschluessel);

    @Query("SELECT KREISFREI FROM Gemeinden WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<Integer> findKreisfreiByKey(String regionalschluessel);

    /**
     * The CASE picks the name column for the language code. Any code outside the seven listed,
     * including 'DE', yields NULL rather than falling back to NAME.
     */
    @Query("SELECT CASE :language WHEN 'EN' THEN NAME_EN WHEN 'PL' THEN NAME_PL WHEN 'TR' THEN NAME_TR WHEN 'FR' THEN NAME_FR WHEN 'RU' THEN NAME_RU WHEN 'ES' THEN NAME_ES WHEN 'AR' THEN NAME_AR END FROM Kreise WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<String> findLocalizedNameByKey(String regionalschluessel, String language);

    @Query("SELECT GEOMETRIE FROM Gemeinden WHERE Z_ID = :zId")
    Maybe<String> findGeometryById(int zId);

    @Query("SELECT Z_ID FROM Gemeinden WHERE REGIONALSCHLUESSEL IN (:regionalschluessels)")
    Maybe<List<Integer>> findZIdsByKeys(String[] regionalschluessels);

    @Query("SELECT * FROM Gemeinden WHERE REGIONALSCHLUESSEL = :regionalschluessel")
    Maybe<GeoRegion> findGemeindeByKey(String regionalschluessel);

    /**
     * Matches keys that start with prefix, so prefix '123' finds '12345' but not '01234'. A % or _
     * inside prefix also acts as a LIKE wildcard.
     */
    @Query("SELECT * FROM Gemeinden WHERE REGIONALSCHLUESSEL LIKE :prefix ||'%'")
    Maybe<List<GeoRegion>> findGemeindenByKeyPrefix(String prefix);

    @Query("SELECT Z_ID FROM Grid WHERE GRID_ID IN (:grid_ids)")
    Maybe<List<Integer>> findZIdsByGridIds(Integer[] grid_ids);

    /**
     * A row matches when NAME or the localized name starts with prefix, and SQLite LIKE ignores
     * ASCII case. For an unlisted language the second test is NULL, so only NAME is searched.
     */
    @Query("SELECT * FROM Gemeinden WHERE NAME LIKE :prefix ||'%' OR CASE :language WHEN 'EN' THEN NAME_EN WHEN 'PL' THEN NAME_PL WHEN 'TR' THEN NAME_TR WHEN 'FR' THEN NAME_FR WHEN 'RU' THEN NAME_RU WHEN 'ES' THEN NAME_ES WHEN 'AR' THEN NAME_AR END LIKE :prefix ||'%'")
    Maybe<List<GeoRegion>> searchGemeinden(String prefix, String language);

    @Query("SELECT REGIONALSCHLUESSEL FROM Gemeinden WHERE Z_ID IN (:z_ids)")
    Maybe<List<String>> findKeysByZIds(Integer[] z_ids);

    @Query("SELECT Z_ID FROM Grid WHERE GRID_ID = :grid_id")
    Maybe<List<Integer>> findZIdsByGridId(int grid_id);

    @Query("SELECT GRID_ID FROM Grid WHERE Z_ID IN (:z_ids)")
    Maybe<List<Integer>> findGridIdsByZIds(Integer[] z_ids);

    @Query("SELECT * FROM Gemeinden WHERE Z_ID = :zId")
    Maybe<GeoRegion> findGemeindeById(int zId);
}
