package regiondata;

import android.database.Cursor;

import a4.b_2;
import gh.i_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import y3.s_2;
import y3.v_2;

public final class SqlRegionDao implements RegionDao {
  private final s_2 __db;

  public SqlRegionDao(s_2 __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredTypes() {
    return Collections.emptyList();
  }

  @Override
  public i_2<String> getName(final String key) {
    final String _sql = "SELECT NAME FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
    // A null key is bound as SQL NULL, and "= NULL" never matches, so the result is null.
    final v_2 statement = v_2.e(_sql, 1);
    if (key == null) {
      statement.q0(1);
    } else {
      statement.s(1, key);
    }
    return i_2.k(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = b_2.b(__db, statement, false, null);
        try {
          final String _result;
          // No row and a NULL NAME both give null, so callers can't tell a missing region from one
          // with no name.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including when reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The key stays bound for the callable's lifetime, so every run of call queries the same
        // key.
        statement.j();
      }
    });
  }

  @Override
  public i_2<String> getGeometry(final String key) {
    // The same lookup as getName, but reading GEOMETRIE instead of NAME.
    final String _sql = "SELECT GEOMETRIE FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
    final v_2 statement = v_2.e(_sql, 1);
    if (key == null) {
      statement.q0(1);
    } else {
      statement.s(1, key);
    }
    return i_2.k(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = b_2.b(__db, statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.j();
      }
    });
  }
}
