/*
 * Concrete Room database behind GeoDatabase for schema version 5, holding three FTS4 virtual
 * tables: Grid, Gemeinden and Kreise. createOpenHelper hands a RoomOpenHelper delegate to the
 * configured SQLite helper factory, and the helper calls that delegate to create, drop, validate
 * and open the schema. On open, the shared mDatabase field and the tracker from
 * createInvalidationTracker let Room notify observers when these tables change. getGeoDao lazily
 * builds one GemeindeDao bound to this database, and clearAllTables empties all three tables in
 * one transaction.
 */
package de.selvavel.bbk.mobile.app.base.database.geo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.geo2.GemeindeDao;
import geo.GeoDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

@SuppressWarnings("unchecked")
public final class GeoDatabase_Impl extends GeoDatabase {
  /**
   * Lazily created DAO; volatile so the unlocked read in getGeoDao sees an instance that another
   * thread has already published.
   */
  private volatile GeoDao _geoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Delegate(5) sets schema version 5, which RoomOpenHelper compares with the version stored in
    // the file to choose between create, migrate or plain open. The two strings after the delegate
    // are the identity hash and the legacy hash it checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These CREATE statements must stay in step with the expected statements and column sets
        // in onValidateSchema, or a freshly created file fails its own validation.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Grid` USING FTS4(`GRID_ID` INTEGER NOT NULL, `Z_ID` INTEGER NOT NULL)");
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Gemeinden` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `Z_ID` INTEGER NOT NULL, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `KREISFREI` INTEGER NOT NULL, `EINWOHNERZAHL` INTEGER NOT NULL, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 keeps the identity hash that RoomOpenHelper reads on later opens and compares
        // with the hash passed to its constructor. Change both together whenever the schema
        // changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a29e2e7377a4b1ed0108724df6c4c50')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when the helper falls back to a destructive migration. Callbacks are told only
        // after all three tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `Grid`");
        _db.execSQL("DROP TABLE IF EXISTS `Gemeinden`");
        _db.execSQL("DROP TABLE IF EXISTS `Kreise`");
        // mCallbacks may be null when none were registered. Its size is read once before the loop
        // starts.
        if (GeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) GeoDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (GeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) GeoDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before any user callback runs,
        // so a callback that queries already sees the open database and the tracked tables.
        GeoDatabase_Impl.this.mDatabase = _db;
        GeoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) GeoDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migration steps run, so those steps can change
        // the FTS tables without old triggers still attached.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected columns and CREATE statement are checked against what
        // FtsTableInfo.read finds in the file, in the order Grid, Gemeinden, Kreise. The first
        // mismatch returns an invalid result that names the table, its entity class, and the
        // expected and found info, and later tables are not checked.
        final HashSet<String> _columnsGrid = new HashSet<String>(2);
        _columnsGrid.add("GRID_ID");
        _columnsGrid.add("Z_ID");
        final androidx.room.util.FtsTableInfo _infoGrid = new androidx.room.util.FtsTableInfo("Grid", _columnsGrid, "CREATE VIRTUAL TABLE IF NOT EXISTS `Grid` USING FTS4(`GRID_ID` INTEGER NOT NULL, `Z_ID` INTEGER NOT NULL)");
        final androidx.room.util.FtsTableInfo _existingGrid = androidx.room.util.FtsTableInfo.read(_db, "Grid");
        if (! _infoGrid.equals(_existingGrid)) {
          return new RoomOpenHelper.ValidationResult(false, "Grid(de.selvavel.bbk.mobile.app.base.model.database.Grid).\n"
                  + " Expected:\n" + _infoGrid + "\n"
                  + " Found:\n" + _existingGrid);
        }
        final HashSet<String> _columnsGemeinden = new HashSet<String>(14);
        _columnsGemeinden.add("REGIONALSCHLUESSEL");
        _columnsGemeinden.add("Z_ID");
        _columnsGemeinden.add("NAME");
        _columnsGemeinden.add("NAME_EN");
        _columnsGemeinden.add("NAME_PL");
        _columnsGemeinden.add("NAME_TR");
        _columnsGemeinden.add("NAME_FR");
        _columnsGemeinden.add("NAME_RU");
        _columnsGemeinden.add("NAME_ES");
        _columnsGemeinden.add("NAME_AR");
        _columnsGemeinden.add("KREISFREI");
        _columnsGemeinden.add("EINWOHNERZAHL");
        _columnsGemeinden.add("PKT");
        _columnsGemeinden.add("GEOMETRIE");
        final androidx.room.util.FtsTableInfo _infoGemeinden = new androidx.room.util.FtsTableInfo("Gemeinden", _columnsGemeinden, "CREATE VIRTUAL TABLE IF NOT EXISTS `Gemeinden` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `Z_ID` INTEGER NOT NULL, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `KREISFREI` INTEGER NOT NULL, `EINWOHNERZAHL` INTEGER NOT NULL, `PKT` TEXT, `GEOMETRIE` TEXT)");
        final androidx.room.util.FtsTableInfo _existingGemeinden = androidx.room.util.FtsTableInfo.read(_db, "Gemeinden");
        if (! _infoGemeinden.equals(_existingGemeinden)) {
          return new RoomOpenHelper.ValidationResult(false, "Gemeinden(de.selvavel.bbk.mobile.app.base.model.database.Gemeinde).\n"
                  + " Expected:\n" + _infoGemeinden + "\n"
                  + " Found:\n" + _existingGemeinden);
        }
        final HashSet<String> _columnsKreise = new HashSet<String>(11);
        _columnsKreise.add("REGIONALSCHLUESSEL");
        _columnsKreise.add("NAME");
        _columnsKreise.add("NAME_EN");
        _columnsKreise.add("NAME_PL");
        _columnsKreise.add("NAME_TR");
        _columnsKreise.add("NAME_FR");
        _columnsKreise.add("NAME_RU");
        _columnsKreise.add("NAME_ES");
        _columnsKreise.add("NAME_AR");
        _columnsKreise.add("PKT");
        _columnsKreise.add("GEOMETRIE");
        final androidx.room.util.FtsTableInfo _infoKreise = new androidx.room.util.FtsTableInfo("Kreise", _columnsKreise, "CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        final androidx.room.util.FtsTableInfo _existingKreise = androidx.room.util.FtsTableInfo.read(_db, "Kreise");
        if (! _infoKreise.equals(_existingKreise)) {
          return new RoomOpenHelper.ValidationResult(false, "Kreise(de.selvavel.bbk.mobile.app.base.model.database.Kreis).\n"
                  + " Expected:\n" + _infoKreise + "\n"
                  + " Found:\n" + _existingKreise);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3a29e2e7377a4b1ed0108724df6c4c50", "1fdf71510cf7604a39950c174e744055");
    // The file name comes from the Room configuration, and the RoomOpenHelper above becomes the
    // callback through which create, upgrade and open events arrive.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which SQLite helper implementation is
    // returned.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the spec map is not consulted and the list is empty.
    return Arrays.asList();
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // FTS4 tables are tracked through their content shadow tables
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("Grid", "Grid_content");
    _shadowTablesMap.put("Gemeinden", "Gemeinden_content");
    _shadowTablesMap.put("Kreise", "Kreise_content");
    // There are no views, so the view-to-table map is empty. The names passed after it are the
    // tables that observers can subscribe to.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Grid","Gemeinden","Kreise");
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because this database declares no auto-migration specs.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room matches the converter classes that GemeindeDao lists against the converter instances
    // registered on the database builder.
    _typeConvertersMap.put(GeoDao.class, GemeindeDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GeoDao getGeoDao() {
    // Fast path that skips the lock once the DAO exists. The second null check inside the lock
    // stops two threads that both saw null from each creating an instance.
    if (_geoDao != null) {
      return _geoDao;
    } else {
      synchronized(this) {
        if(_geoDao == null) {
          _geoDao = new GemeindeDao(this);
        }
        return _geoDao;
      }
    }
  }

  /**
   * Empties every table, as Room generates it.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All three deletes share one transaction, so if a statement throws, none of the tables is
      // emptied.
      _db.execSQL("DELETE FROM `Gemeinden`");
      _db.execSQL("DELETE FROM `Grid`");
      _db.execSQL("DELETE FROM `Kreise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file
      // and VACUUM shrinks it. VACUUM is skipped while an outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
