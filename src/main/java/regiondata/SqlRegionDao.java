/*
 * A Room-backed RegionDao that reads the NAME or GEOMETRIE column of the Kreise row whose
 * REGIONALSCHLUESSEL equals the key. Each method binds the key into a pooled statement at once,
 * but the query runs only when the returned Maybe is subscribed. A missing row or a NULL column
 * makes the callable return null, which Maybe.fromCallable turns into completion with no value.
 */
package regiondata;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class SqlRegionDao implements RegionDao {
  private final RoomDatabase __db;

  public SqlRegionDao(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredTypes() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<String> getName(final String key) {
    final String _sql = "SELECT NAME FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
    // Takes a statement with one bind slot from Room's shared pool.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds SQL NULL. Because NULL = NULL is never true, no row matches and the Maybe
    // completes empty.
    if (key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, key);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        // Runs again on every subscription, reusing the same bound statement. The cursor isn't
        // copied, and no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
          final String _result;
          // Only the first row is read, so any further rows with the same key are ignored.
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
          // Closing in finally frees the cursor even if getString throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the callable is garbage-collected, not
        // after a query, so repeated subscriptions can still use it.
        statement.release();
      }
    });
  }

  @Override
  public Maybe<String> getGeometry(final String key) {
    // Same flow as getName, but reading GEOMETRIE instead of NAME.
    final String _sql = "SELECT GEOMETRIE FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, key);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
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
        statement.release();
      }
    });
  }
}
