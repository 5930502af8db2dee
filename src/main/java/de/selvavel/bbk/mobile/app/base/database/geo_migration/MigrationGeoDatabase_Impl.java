/*
 * Concrete Room database behind MigrationGeoDatabase for schema version 1, holding only the FTS4
 * table Kreise with the same columns as the Kreise table in GeoDatabase_Impl. createOpenHelper
 * hands a RoomOpenHelper delegate to the configured helper factory, and the helper calls that
 * delegate to create, drop, validate and open this one table. On open, the database is stored in
 * mDatabase and the invalidation tracker starts, so observers of Kreise get change notices.
 * getMigrationGeoDao lazily builds one MigrationGeoDaoImpl, and clearAllTables empties Kreise.
 */
package de.selvavel.bbk.mobile.app.base.database.geo_migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import geomigration.MigrationGeoDao;
import geomigration.MigrationGeoDaoImpl;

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
public final class MigrationGeoDatabase_Impl extends MigrationGeoDatabase {
  /**
   * Lazily created DAO; volatile so the unlocked first check in getMigrationGeoDao sees an
   * instance published by another thread.
   */
  private volatile MigrationGeoDao _migrationGeoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1 for this file. The identity and legacy hashes passed after
    // the delegate are what RoomOpenHelper checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keep this statement in step with the expected statement in onValidateSchema, or a newly
        // created file fails validation.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the first hash passed to the RoomOpenHelper
        // constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a3e334a3f0fd98e0c3fc4eb7fe78c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration; callbacks hear onDestructiveMigration only after Kreise
        // is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `Kreise`");
        if (MigrationGeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MigrationGeoDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (MigrationGeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MigrationGeoDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is initialised before user callbacks, so those
        // callbacks can already query Kreise.
        MigrationGeoDatabase_Impl.this.mDatabase = _db;
        MigrationGeoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (MigrationGeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MigrationGeoDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before any migration step touches Kreise.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A mismatch between the expected Kreise columns or CREATE statement and what is read from
        // the file yields an invalid result carrying both descriptions.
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
        // Only reached when Kreise matches.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1a3e334a3f0fd98e0c3fc4eb7fe78c4", "6e77938abb353e5489f758ee4468c078");
    // Takes the file name from the Room configuration and routes helper events through the
    // RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // Empty because no auto-migrations are declared.
    return Arrays.asList();
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // FTS4 table is tracked through its content shadow table
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("Kreise", "Kreise_content");
    // No views exist, so only Kreise is passed as an observable table.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Kreise");
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room match the converter classes MigrationGeoDaoImpl requires against those registered
    // on the builder.
    _typeConvertersMap.put(MigrationGeoDao.class, MigrationGeoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MigrationGeoDao getMigrationGeoDao() {
    // Double-checked creation: the lock is taken only while the DAO is still null, and it is
    // rechecked inside the lock so only one instance is built.
    if (_migrationGeoDao != null) {
      return _migrationGeoDao;
    } else {
      synchronized(this) {
        if(_migrationGeoDao == null) {
          _migrationGeoDao = new MigrationGeoDaoImpl(this);
        }
        return _migrationGeoDao;
      }
    }
  }

  /**
   * Empties every table, as Room generates it.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside the transaction, so if it throws, the rows stay in place.
      _db.execSQL("DELETE FROM `Kreise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint folds the log into the main file before VACUUM. VACUUM runs only
      // when no outer transaction remains open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
