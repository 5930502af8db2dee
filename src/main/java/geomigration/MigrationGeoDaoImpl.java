/*
 * Implements the migration Kreise lookup against a RoomDatabase. getRegionById binds the key into
 * a pooled RoomSQLiteQuery at call time. The returned Maybe runs the query on whichever scheduler
 * subscribes to it. Its callable reads every column by name, builds at most one RegionRecord and
 * always closes the cursor. The pooled statement is released only when the callable is finalized.
 */
package geomigration;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.geo.RegionRecord;
import io.reactivex.Maybe;

/**
 * Serves the Kreise lookup of the migration geo database. The key is bound when the lookup is
 * called; each run of the returned Maybe opens a fresh cursor and closes it before returning.
 */
public final class MigrationGeoDaoImpl implements MigrationGeoDao {
    /**
     * This is the database that every run of a returned Maybe queries. Nothing here opens or
     * closes it.
     */
    private final RoomDatabase __db;

    public MigrationGeoDaoImpl(RoomDatabase database) {
        this.__db = database;
    }

    /**
     * This DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps the first Kreise row with this key to a RegionRecord; the Maybe completes empty when no
     * row matches.
     */
    @Override
    public Maybe<RegionRecord> getRegionById(final String regionalschluessel) {
        final String _sql = "SELECT * FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
        // Acquires a pooled statement with room for one argument. It stays bound to this key for
        // every subscription of the returned Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key is bound as SQL NULL. Because NULL = NULL is not true in SQL, the lookup then
        // matches no row and the Maybe completes empty.
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        return Maybe.fromCallable(new Callable<RegionRecord>() {
            @Override
            public RegionRecord call() throws Exception {
                // The query runs again on each subscription, with no cancellation signal, and the
                // false argument skips copying the cursor into memory.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indices are resolved by name before the cursor moves. A Kreise table lacking
                    // any of these eleven columns therefore throws IllegalArgumentException,
                    // delivered as onError, even when no row matches.
                    final int _cursorIndexOfREGIONALSCHLUESSEL = CursorUtil.getColumnIndexOrThrow(_cursor, "REGIONALSCHLUESSEL");
                    final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final int _cursorIndexOfNAMEEN = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_EN");
                    final int _cursorIndexOfNAMEPL = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_PL");
                    final int _cursorIndexOfNAMETR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_TR");
                    final int _cursorIndexOfNAMEFR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_FR");
                    final int _cursorIndexOfNAMERU = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_RU");
                    final int _cursorIndexOfNAMEES = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_ES");
                    final int _cursorIndexOfNAMEAR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_AR");
                    final int _cursorIndexOfPKT = CursorUtil.getColumnIndexOrThrow(_cursor, "PKT");
                    final int _cursorIndexOfGEOMETRIE = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOMETRIE");
                    final RegionRecord _result;
                    // Only the first row is read, and any further rows with the same key are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new RegionRecord(
                                stringOrNull(_cursor, _cursorIndexOfREGIONALSCHLUESSEL),
                                stringOrNull(_cursor, _cursorIndexOfNAME),
                                stringOrNull(_cursor, _cursorIndexOfNAMEEN),
                                stringOrNull(_cursor, _cursorIndexOfNAMEPL),
                                stringOrNull(_cursor, _cursorIndexOfNAMETR),
                                stringOrNull(_cursor, _cursorIndexOfNAMEFR),
                                stringOrNull(_cursor, _cursorIndexOfNAMERU),
                                stringOrNull(_cursor, _cursorIndexOfNAMEES),
                                stringOrNull(_cursor, _cursorIndexOfNAMEAR),
                                stringOrNull(_cursor, _cursorIndexOfPKT),
                                stringOrNull(_cursor, _cursorIndexOfGEOMETRIE));
                    } else {
                        // Returning null makes Maybe.fromCallable complete without a value instead
                        // of signalling an error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement returns to the pool only when this callable is garbage-collected,
                // so the bound key remains usable for repeated subscriptions until then.
                _statement.release();
            }
        });
    }

    /**
     * Turns SQL NULL into Java null itself, since Cursor.getString leaves its behaviour on NULL to
     * the cursor implementation.
     */
    private static String stringOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
