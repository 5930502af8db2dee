package de.selvavel.bbk.mobile.app.database.warning;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDatabase_Impl extends WarningDatabase {
  private volatile WarningDao warningDao;

  @Override
  protected b.q.a.c_2 a(androidx.room.a_2 configuration) {
    final l_2 _openCallback = new l_2(configuration, new l_2.a_2(1) {
      @Override
      public void a(b.q.a.b_2 _db) {
        // Column names, types and nullability must match the expected table built in g, or that
        // check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Warning` (`id` TEXT NOT NULL, `cap_warning` TEXT, `last_mod` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay equal to the first hash passed along with this callback.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2931576299e11665b15918f46e669251')");
      }

      @Override
      public void b(b.q.a.b_2 _db) {
        // Drops the Warning table, then calls b on each entry of g, if g is set.
        _db.execSQL("DROP TABLE IF EXISTS `Warning`");
        if (WarningDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.g.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.q.a.b_2 _db) {
        if (WarningDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.g.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.q.a.b_2 _db) {
        WarningDatabase_Impl.this.a = _db;
        WarningDatabase_Impl.this.a(_db);
        if (WarningDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = WarningDatabase_Impl.this.g.size(); _i < _size; _i++) {
            WarningDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(b.q.a.b_2 _db) {
        androidx.room.s.c_2.a(_db);
      }

      @Override
      protected l_2.b_2 g(b.q.a.b_2 _db) {
        final HashMap<String, androidx.room.s.g_2.a_2> _columnsWarning = new HashMap<String, androidx.room.s.g_2.a_2>(3);
        _columnsWarning.put("id", new androidx.room.s.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWarning.put("cap_warning", new androidx.room.s.g_2.a_2("cap_warning", "TEXT", false, 0, null, 1));
        _columnsWarning.put("last_mod", new androidx.room.s.g_2.a_2("last_mod", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.g_2.b_2> _foreignKeysWarning = new HashSet<androidx.room.s.g_2.b_2>(0);
        final HashSet<androidx.room.s.g_2.d_2> _indicesWarning = new HashSet<androidx.room.s.g_2.d_2>(0);
        final androidx.room.s.g_2 _infoWarning = new androidx.room.s.g_2("Warning", _columnsWarning, _foreignKeysWarning, _indicesWarning);
        final androidx.room.s.g_2 _existingWarning = androidx.room.s.g_2.a(_db, "Warning");
        // Compares the expected columns of Warning with the table read from the database. On a
        // mismatch it returns false, with both descriptions in the message.
        if (!_infoWarning.equals(_existingWarning)) {
          return new l_2.b_2(false, "Warning(de.selvavel.bbk.mobile.app.database.warning.Warning).\n"
                  + " Expected:\n" + _infoWarning + "\n"
                  + " Found:\n" + _existingWarning);
        }
        return new l_2.b_2(true, null);
      }

      @Override
      public void e(b.q.a.b_2 _db) {
      }
    }, "2931576299e11665b15918f46e669251", "02a3cfc8cb5775d758f408a2a64ec90b");
    final b.q.a.c_2.b_2.a_2 _builder = b.q.a.c_2.b_2.a(configuration.b);
    _builder.a(configuration.c);
    _builder.a(_openCallback);
    final b.q.a.c_2.b_2 _config = _builder.a();
    final b.q.a.c_2 _helper = configuration.a.a(_config);
    return _helper;
  }

  @Override
  protected g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "Warning");
  }

  @Override
  public void d() {
    super.a();
    final b.q.a.b_2 _db = super.h().a();
    try {
      super.c();
      // Removes every row of Warning. No other table is touched.
      _db.execSQL("DELETE FROM `Warning`");
      super.l();
    } finally {
      super.f();
      // Only the checkpoint's side effect is needed, so the cursor is closed at once.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it runs only when none is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WarningDao warningDao() {
    // Double-checked creation: the volatile field makes the instance visible across threads, so at
    // most one WarningDao_Impl is built.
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
