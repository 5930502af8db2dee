package de.selvavel.bbk.mobile.app.base.database.geo_migration;

import c4.g_2;
import c4.h_2;
import geomigration.MigrationGeoDao;
import geomigration.MigrationGeoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y3.m_2;
import y3.s_2;
import y3.u_2;

@SuppressWarnings("unchecked")
public final class MigrationGeoDatabase_Impl extends MigrationGeoDatabase {
  private volatile MigrationGeoDao _migrationGeoDao;

  @Override
  protected h_2 e(y3.f_2 config) {
    // The 1 is the schema version given to the callback. The first hash after the callback equals
    // the identity_hash written in create.
    final u_2 _openCallback = new u_2(config, new u_2.b_2(1) {
      @Override
      public void a(g_2 _db) {
        // Kreise is the only table here. Its SQL must stay identical to the expected string in g,
        // or validation fails.
        _db.r("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps it a single row.
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a3e334a3f0fd98e0c3fc4eb7fe78c4')");
      }

      @Override
      public void b(g_2 _db) {
        // The drop happens before the callbacks' b runs, so they see no Kreise table. A null h
        // skips them.
        _db.r("DROP TABLE IF EXISTS `Kreise`");
        if (MigrationGeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) MigrationGeoDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (MigrationGeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) MigrationGeoDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The handle is stored before o and the callbacks run, so both can use it.
        MigrationGeoDatabase_Impl.this.a = _db;
        MigrationGeoDatabase_Impl.this.o(_db);
        if (MigrationGeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = MigrationGeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) MigrationGeoDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        a4.b_2.a(_db);
      }

      @Override
      public u_2.c_2 g(g_2 _db) {
        // Kreise is the only table checked. A mismatch returns false with the expected and found
        // schemas.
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
        final a4.d_2 _infoKreise = new a4.d_2("Kreise", _columnsKreise, "CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        final a4.d_2 _existingKreise = a4.d_2.b(_db, "Kreise");
        if (! _infoKreise.equals(_existingKreise)) {
          return new u_2.c_2(false, "Kreise(de.selvavel.bbk.mobile.app.base.model.database.Kreis).\n"
                  + " Expected:\n" + _infoKreise + "\n"
                  + " Found:\n" + _existingKreise);
        }
        return new u_2.c_2(true, null);
      }
    }, "c1a3e334a3f0fd98e0c3fc4eb7fe78c4", "6e77938abb353e5489f758ee4468c078");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
        .c(config.b)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<z3.a_2> f(final Map<Class<Object>, Object> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is always empty.
    return Arrays.asList();
  }

  @Override
  protected m_2 d() {
    // FTS4 table is tracked through its content shadow table
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("Kreise", "Kreise_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table name here must match the shadow-map key.
    return new m_2(this, _shadowTablesMap, _viewTables, "Kreise");
  }

  @Override
  public Set<Class<Object>> k() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MigrationGeoDao.class, MigrationGeoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MigrationGeoDao getMigrationGeoDao() {
    // Double-checked locking. The volatile field makes the unlocked read safe to publish, and the
    // check inside the lock prevents a second instance.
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
}
