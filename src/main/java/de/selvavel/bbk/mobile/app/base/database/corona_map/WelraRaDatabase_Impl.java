/*
 * Room implementation of WelraRaDatabase at schema version 3, holding one FTS4 full-text table,
 * Kreise, with eleven TEXT columns. The open helper built in createOpenHelper creates the table
 * and checks on each open that the table on disk matches that definition. It forwards create, open
 * and destructive-migration events to registered callbacks. The invalidation tracker watches
 * Kreise through its content shadow table, getWelraRaDao creates one SqlRegionDao lazily, and
 * clearAllTables empties Kreise and then compacts the database file.
 */
package de.selvavel.bbk.mobile.app.base.database.corona_map;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import regiondata.RegionDao;
import regiondata.SqlRegionDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WelraRaDatabase_Impl extends WelraRaDatabase {
  private volatile RegionDao _welraRaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration configuration) {
    // Delegate(3) sets the schema version to 3; RoomOpenHelper checks the hash strings passed at
    // the end of this call against the row in room_master_table to tell whether the stored schema
    // matches.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row in room_master_table,
        // overwritten on each creation.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a3e334a3f0fd98e0c3fc4eb7fe78c4')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Kreise`");
        // Callbacks hear of the drop through onDestructiveMigration only after the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before callbacks run, so a
        // callback's onOpen finds both in place.
        WelraRaDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before any migration step runs, so migrations work on the
        // bare table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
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
        // The on-disk table must match in name, column set and create statement; on mismatch the
        // failed result carries both descriptions and Room stops opening the database with that
        // message.
        if (! _infoKreise.equals(_existingKreise)) {
          return new RoomOpenHelper.ValidationResult(false, "Kreise(de.selvavel.bbk.mobile.app.base.model.database.Kreis).\n"
                  + " Expected:\n" + _infoKreise + "\n"
                  + " Found:\n" + _existingKreise);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1a3e334a3f0fd98e0c3fc4eb7fe78c4", "6e77938abb353e5489f758ee4468c078");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Writes to an FTS4 table are stored in its Kreise_content shadow table, so the tracker maps
    // Kreise to that table to notice changes.
    _shadowTablesMap.put("Kreise", "Kreise_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Kreise");
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared, so Room has none to run.
    return new HashSet<>();
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the type converters SqlRegionDao needs, so Room can supply them when the DAO is
    // built.
    _typeConvertersMap.put(RegionDao.class, SqlRegionDao.getRequiredTypes());
    return _typeConvertersMap;
  }

  @Override
  public RegionDao getWelraRaDao() {
    // The first read of the volatile field skips the lock once the DAO exists. The second check
    // inside the lock makes two racing threads share one SqlRegionDao instead of each creating
    // one.
    if (_welraRaDao != null) {
      return _welraRaDao;
    } else {
      synchronized(this) {
        if(_welraRaDao == null) {
          _welraRaDao = new SqlRegionDao(this);
        }
        return _welraRaDao;
      }
    }
  }

  /**
   * Empties every table, as Room generates it.
   */
  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected because the delete, the checkpoint and VACUUM all
    // run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Kreise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete fails. The checkpoint cursor is closed at once because only its
      // side effect matters, and VACUUM is skipped inside an enclosing transaction because SQLite
      // cannot vacuum within one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
