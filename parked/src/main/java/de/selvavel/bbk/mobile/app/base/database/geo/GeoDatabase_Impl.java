package de.selvavel.bbk.mobile.app.base.database.geo;

import c4.g_2;
import c4.h_2;
import app.geo2.GemeindeDao;
import geo.GeoDao;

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
public final class GeoDatabase_Impl extends GeoDatabase {
  private volatile GeoDao _geoDao;

  @Override
  protected h_2 e(y3.f_2 config) {
    // The 5 is the schema version given to the callback. The first hash after the callback is the
    // same value that create stores as identity_hash.
    final u_2 _openCallback = new u_2(config, new u_2.b_2(5) {
      @Override
      public void a(g_2 _db) {
        // Column types and NOT NULL for these FTS4 tables exist only in this SQL. Any edit must be
        // repeated in the matching string in g, or validation reports a mismatch.
        _db.r("CREATE VIRTUAL TABLE IF NOT EXISTS `Grid` USING FTS4(`GRID_ID` INTEGER NOT NULL, `Z_ID` INTEGER NOT NULL)");
        _db.r("CREATE VIRTUAL TABLE IF NOT EXISTS `Gemeinden` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `Z_ID` INTEGER NOT NULL, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `KREISFREI` INTEGER NOT NULL, `EINWOHNERZAHL` INTEGER NOT NULL, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.r("CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps it a single row when create runs
        // again.
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a29e2e7377a4b1ed0108724df6c4c50')");
      }

      @Override
      public void b(g_2 _db) {
        // All three tables are dropped before the registered callbacks' b runs, so those callbacks
        // see an emptied schema.
        _db.r("DROP TABLE IF EXISTS `Grid`");
        _db.r("DROP TABLE IF EXISTS `Gemeinden`");
        _db.r("DROP TABLE IF EXISTS `Kreise`");
        // h is null when no callbacks were registered, and the loop is then skipped.
        if (GeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) GeoDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (GeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) GeoDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The handle is stored before o and the callbacks run, so both can already use it.
        GeoDatabase_Impl.this.a = _db;
        GeoDatabase_Impl.this.o(_db);
        if (GeoDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = GeoDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((s_2.b_2) GeoDatabase_Impl.this.h.get(_i)).c(_db);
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
        // Tables are checked in the order Grid, Gemeinden, Kreise, and the first mismatch returns
        // at once. A failure report therefore names only one table, even if later ones also
        // differ.
        final HashSet<String> _columnsGrid = new HashSet<String>(2);
        _columnsGrid.add("GRID_ID");
        _columnsGrid.add("Z_ID");
        final a4.d_2 _infoGrid = new a4.d_2("Grid", _columnsGrid, "CREATE VIRTUAL TABLE IF NOT EXISTS `Grid` USING FTS4(`GRID_ID` INTEGER NOT NULL, `Z_ID` INTEGER NOT NULL)");
        final a4.d_2 _existingGrid = a4.d_2.b(_db, "Grid");
        if (! _infoGrid.equals(_existingGrid)) {
          // The class name in the message is for diagnostics only. The Expected and Found dumps
          // show the difference.
          return new u_2.c_2(false, "Grid(de.selvavel.bbk.mobile.app.base.model.database.Grid).\n"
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
        final a4.d_2 _infoGemeinden = new a4.d_2("Gemeinden", _columnsGemeinden, "CREATE VIRTUAL TABLE IF NOT EXISTS `Gemeinden` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `Z_ID` INTEGER NOT NULL, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `KREISFREI` INTEGER NOT NULL, `EINWOHNERZAHL` INTEGER NOT NULL, `PKT` TEXT, `GEOMETRIE` TEXT)");
        final a4.d_2 _existingGemeinden = a4.d_2.b(_db, "Gemeinden");
        if (! _infoGemeinden.equals(_existingGemeinden)) {
          return new u_2.c_2(false, "Gemeinden(de.selvavel.bbk.mobile.app.base.model.database.Gemeinde).\n"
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
        final a4.d_2 _infoKreise = new a4.d_2("Kreise", _columnsKreise, "CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT)");
        final a4.d_2 _existingKreise = a4.d_2.b(_db, "Kreise");
        if (! _infoKreise.equals(_existingKreise)) {
          return new u_2.c_2(false, "Kreise(de.selvavel.bbk.mobile.app.base.model.database.Kreis).\n"
                  + " Expected:\n" + _infoKreise + "\n"
                  + " Found:\n" + _existingKreise);
        }
        // Reached only when all three tables match their expected definitions.
        return new u_2.c_2(true, null);
      }
    }, "3a29e2e7377a4b1ed0108724df6c4c50", "1fdf71510cf7604a39950c174e744055");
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
    // FTS4 tables are tracked through their content shadow tables
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("Grid", "Grid_content");
    _shadowTablesMap.put("Gemeinden", "Gemeinden_content");
    _shadowTablesMap.put("Kreise", "Kreise_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the shadow-map keys and the tables made in create. A new FTS
    // table needs an entry in both places.
    return new m_2(this, _shadowTablesMap, _viewTables, "Grid","Gemeinden","Kreise");
  }

  @Override
  public Set<Class<Object>> k() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list for GeoDao comes from GemeindeDao, the class that getGeoDao builds.
    _typeConvertersMap.put(GeoDao.class, GemeindeDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GeoDao getGeoDao() {
    // Double-checked locking. The volatile field lets this unlocked read see a fully built DAO.
    // The second check inside the lock stops two threads from each creating one.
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
}
