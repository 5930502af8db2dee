/*
 * Backs the Room database with a single Warning table. createOpenHelper gives the configuration's
 * SQLite factory a RoomOpenHelper delegate at schema version 1, and that delegate creates, drops,
 * opens and validates the table. On open, the delegate stores the database in mDatabase and starts
 * the invalidation tracker, which watches only Warning. clearAllTables empties that table inside a
 * transaction and then compacts the file. warningDao lazily builds one WarningDao_Impl per
 * database instance, which all callers share.
 */
package de.selvavel.bbk.mobile.app.database.warning;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDatabase_Impl extends WarningDatabase {
  // volatile so that the unlocked first read in warningDao sees a DAO that another thread has
  // fully published.
  private volatile WarningDao warningDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The first string after the delegate is the same value that createAllTables writes into
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Column names, types and nullability must match the expected table built in onValidateSchema, or that
        // check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Warning` (`id` TEXT NOT NULL, `cap_warning` TEXT, `last_mod` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps room_master_table at a single row, so running
        // this again overwrites the row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2931576299e11665b15918f46e669251')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops the Warning table, then calls onDestructiveMigration on each entry of mCallbacks, if mCallbacks is set.
        _db.execSQL("DROP TABLE IF EXISTS `Warning`");
        if (WarningDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only relays to registered callbacks; the tables themselves were already made in
        // createAllTables.
        if (WarningDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before the callbacks run, so callbacks
        // see an initialized database.
        WarningDatabase_Impl.this.mDatabase = _db;
        WarningDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (WarningDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWarning = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // id is the only column with a nonzero primary-key position, which matches PRIMARY
        // KEY(`id`) in createAllTables.
        _columnsWarning.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWarning.put("cap_warning", new androidx.room.util.TableInfo.Column("cap_warning", "TEXT", false, 0, null, 1));
        _columnsWarning.put("last_mod", new androidx.room.util.TableInfo.Column("last_mod", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysWarning = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesWarning = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoWarning = new androidx.room.util.TableInfo("Warning", _columnsWarning, _foreignKeysWarning, _indicesWarning);
        final androidx.room.util.TableInfo _existingWarning = androidx.room.util.TableInfo.read(_db, "Warning");
        // Any difference fails validation, for example cap_warning becoming NOT NULL or an added
        // index, and the message shows both the expected and the found table.
        if (!_infoWarning.equals(_existingWarning)) {
          return new RoomOpenHelper.ValidationResult(false, "Warning(de.selvavel.bbk.mobile.app.database.warning.Warning).\n"
                  + " Expected:\n" + _infoWarning + "\n"
                  + " Found:\n" + _existingWarning);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "2931576299e11665b15918f46e669251", "02a3cfc8cb5775d758f408a2a64ec90b");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _config = _builder.build();
    // The file name and the SQLite implementation both come from the Room configuration, so this
    // helper opens whatever database the builder named.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty shadow-table and view maps mean that only the Warning table is tracked for
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Warning");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Warning`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after endTransaction, so the checkpoint happens even if the delete threw.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WarningDao warningDao() {
    // Double-checked locking: the fast path takes no lock, and the second null check inside the
    // lock makes two racing threads create only one instance.
    if (warningDao != null) {
      return warningDao;
    } else {
      synchronized(this) {
        if(warningDao == null) {
          warningDao = new WarningDao_Impl(this);
        }
        return warningDao;
      }
    }
  }
}
