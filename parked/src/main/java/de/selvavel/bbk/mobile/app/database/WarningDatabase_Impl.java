/*
 * Implements WarningDatabase by creating, opening and checking a single-table SQLite schema, and
 * by building the DAO lazily. createOpenHelper wraps a RoomOpenHelper delegate that creates the
 * Warning table and room_master_table, records the identity hash, and checks after migrations that
 * Warning has the expected shape. The returned helper comes from the configuration's factory,
 * using its context and name. getWarningDao shares one WarningDao_Impl per database instance.
 * clearAllTables deletes every Warning row inside a transaction.
 */
package de.selvavel.bbk.mobile.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDatabase_Impl extends WarningDatabase {
	// Volatile so that the unsynchronized first check in getWarningDao sees a fully constructed
	// DAO.
	private volatile WarningDao warningDao;

	@Override
	public WarningDao getWarningDao() {
		// Double-checked locking: once the DAO exists, this fast path skips the lock, and the
		// second check inside the lock stops two threads from each creating one.
		if (warningDao != null) {
			return warningDao;
		} else {
			synchronized (this) {
				if (warningDao == null) {
					warningDao = new WarningDao_Impl(this);
				}
				return warningDao;
			}
		}
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// There are no shadow tables and no views, so the tracker watches only the Warning table
		// for changes.
		HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Warning");
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// Delegate version 1 is the schema version; the hash strings passed after the delegate let
		// RoomOpenHelper check the identity stored in room_master_table against this schema.
		final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// id is the text primary key, cap_warning may be null, and last_mod is a required
				// integer.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `Warning` (`id` TEXT NOT NULL, `cap_warning` TEXT, `last_mod` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE on the fixed id 42 keeps a single identity row even if table
				// creation runs again.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2931576299e11665b15918f46e669251')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `Warning`");
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Stores the open database before internalInitialize and the callbacks, so that
				// later Room calls on this instance use it.
				mDatabase = _db;
				internalInitialize(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
				// Drops Room's FTS sync triggers before any migration step runs.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
			}

			@Override
			protected void validateMigration(SupportSQLiteDatabase _db) {
				// Builds the expected shape of Warning: primary-key position 1 for id and 0 for
				// the other columns, with no foreign keys and no indices.
				final HashMap<String, TableInfo.Column> _columnsWarning = new HashMap<>(3);
				_columnsWarning.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsWarning.put("cap_warning", new TableInfo.Column("cap_warning", "TEXT", false, 0));
				_columnsWarning.put("last_mod", new TableInfo.Column("last_mod", "INTEGER", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysWarning = new HashSet<>(0);
				final HashSet<TableInfo.Index> _indicesWarning = new HashSet<>(0);
				final TableInfo _infoWarning = new TableInfo("Warning", _columnsWarning, _foreignKeysWarning, _indicesWarning);
				final TableInfo _existingWarning = TableInfo.read(_db, "Warning");
				// Any difference between the expected and the actual table info stops the open,
				// and the message shows both descriptions.
				if (!_infoWarning.equals(_existingWarning)) {
					throw new IllegalStateException("Migration didn't properly handle Warning(de.selvavel.bbk.mobile.app.database.Warning).\n"
							+ " Expected:\n" + _infoWarning + "\n"
							+ " Found:\n" + _existingWarning);
				}
			}
		}, "2931576299e11665b15918f46e669251", "02a3cfc8cb5775d758f408a2a64ec90b");
		// The RoomOpenHelper becomes the SQLite callback, so create, open and upgrade events reach
		// the delegate above.
		final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
		_sqliteConfigBuilder.name(configuration.name);
		_sqliteConfigBuilder.callback(_openHelper);
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

  /**
   * Empties every table, as Room generates it.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below all do
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Warning`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally releases it even if the delete throws; the FULL
      // checkpoint then writes the WAL contents back into the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
