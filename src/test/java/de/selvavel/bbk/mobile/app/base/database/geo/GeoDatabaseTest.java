/*
 * Queries the geo database bundled as an asset, through GeoDao. Each test gets a fresh Room
 * instance built from database/NINA2019.sqlite. Main-thread queries are allowed so the Rx results
 * can be read with blockingGet.
 */
package de.selvavel.bbk.mobile.app.base.database.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.geo.GeoRegion;
import geo.GeoDao;

@RunWith(RobolectricTestRunner.class)
public class GeoDatabaseTest {
   private GeoDatabase database;
   private GeoDao dao;

   @Before
   public void openTheBundledDatabase() {
      Context context = ApplicationProvider.getApplicationContext();
      // built as BbkApplication builds it
      database = Room.databaseBuilder(context, GeoDatabase.class, "geo_database")
            .createFromAsset("database/NINA2019.sqlite")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build();
      dao = database.getGeoDao();
   }

   @After
   public void close() {
      // Closing after every test releases the database file before the next test builds it again.
      database.close();
   }

   @Test
   public void municipalitySearchFindsByPrefixInTheChosenLanguage() {
      List<GeoRegion> german = dao.searchGemeinden("Mün", "DE").blockingGet();
      assertEquals(1, german.size());
      assertEquals("München", german.get(0).name);
      // The English search matches the lower-case prefix "muni" and still returns the German name.
      List<GeoRegion> english = dao.searchGemeinden("muni", "EN").blockingGet();
      assertEquals("München", english.get(0).name);
      // A prefix with no match gives an empty list, not an error.
      assertTrue(dao.searchGemeinden("xyz", "DE").blockingGet().isEmpty());
   }

   @Test
   public void districtsAndGridCellsResolveToTheirRegions() {
      assertEquals("Landkreis Starnberg", dao.findNameByKey("09188").blockingGet());
      // Finds all municipalities whose keys begin with 09188; the bundled data holds two.
      List<GeoRegion> inDistrict = dao.findGemeindenByKeyPrefix("09188").blockingGet();
      assertEquals(2, inDistrict.size());
      // a cell on the border of two municipalities maps to both
      assertEquals(2, dao.findZIdsByGridId(430693).blockingGet().size());
   }
}
