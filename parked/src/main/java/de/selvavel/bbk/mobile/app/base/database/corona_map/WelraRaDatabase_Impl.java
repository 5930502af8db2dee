package de.selvavel.bbk.mobile.app.base.database.corona_map;

import c4.g_2;
import c4.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import regiondata.RegionDao;
import regiondata.SqlRegionDao;

import y3.m_2;
import y3.u_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WelraRaDatabase_Impl extends WelraRaDatabase {
  private volatile RegionDao _welraRaDao;

  @Override
  protected h_2 e(final y3.f_2 configuration) {
    // Schema version 3. The identity hash written at creation must match the one passed at the end
    // of this constructor, or opening fails the identity check.
    final u_2 _openHelper = new u_2(configuration, new u_2.b_2(3) {
      @Override
      public void a(final g_2 _db) {
        // FTS4 virtual table: every column is TEXT and there is no declared primary key. SQLite
        // keeps the row data in the shadow table Kreise_content.
        _db.r("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash. INSERT OR REPLACE keeps it a single row.
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a3e334a3f0fd98e0c3fc4eb7fe78c4')");
      }

      @Override
      public void b(final g_2 _db) {
        // Drops Kreise together with all its rows.
        _db.r("DROP TABLE IF EXISTS `Kreise`");
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        WelraRaDatabase_Impl.this.a = _db;
        o(_db);
        if (h != null) {
          for (int _i = 0, _size = h.size(); _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        a4.b_2.a(_db);
      }

      @Override
      public u_2.c_2 g(final g_2 _db) {
        // The expected column set and creation SQL are compared with what is found on disk. Any
        // difference returns false, and the message shows both.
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
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).c(configuration.b).b(_openHelper).a();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected m_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Kreise_content is the FTS4 shadow table that SQLite creates for Kreise.
    _shadowTablesMap.put("Kreise", "Kreise_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new m_2(this, _shadowTablesMap, _viewTables, "Kreise");
  }

  @Override
  public Set<Class<Object>> k() {
    return new HashSet<>();
  }

  @Override
  public List<z3.a_2> f(final Map<Class<Object>, Object> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RegionDao.class, SqlRegionDao.getRequiredTypes());
    return _typeConvertersMap;
  }

  @Override
  public RegionDao getWelraRaDao() {
    // Double-checked locking. The volatile field lets the unsynchronized read see a fully built
    // DAO, and the lock ensures only one SqlRegionDao is created per database instance.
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
}
