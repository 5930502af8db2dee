/*
 * Runs read-only lookups on the Gemeinden, Kreise and Grid tables of a Room database and returns
 * each result as an RxJava Maybe. Each lookup takes the same path: build the SQL (one placeholder
 * per element for IN lists), bind the arguments into a RoomSQLiteQuery, then wrap a Callable whose
 * call() reads the cursor into strings, integers, GeoRegion or RegionRecord objects. Single-row
 * lookups return null when nothing matches, and Maybe.fromCallable turns that into a completion
 * with no value. List lookups always emit a list, which may be empty. Grid links GRID_ID to Z_ID
 * and Gemeinden links Z_ID to REGIONALSCHLUESSEL, so a caller can chain findZIdsByGridIds and
 * findKeysByZIds to get from grid cells to keys.
 */
package app.geo2;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.geo.GeoRegion;
import app.geo.RegionRecord;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Serves lookups on the Gemeinden, Kreise and Grid tables. Each lookup binds its arguments as soon
 * as it is called, before any query runs. It then hands a Callable to Maybe.fromCallable. That Callable opens a
 * fresh cursor for every call and closes it before returning.
 */
public final class GemeindeDao implements GemeindeLookup {
    /**
     * Every Callable in this class queries through this one handle. It is final and set only in
     * the constructor, so all lookups on one DAO see the same database.
     */
    private final RoomDatabase __db;

    /**
     * Built once per DAO. Its bind method fills the fourteen placeholders of the INSERT statement
     * in the column order given by its createQuery() string.
     */
    private final EntityInsertionAdapter<GeoRegion> __insertionAdapterOfGeoRegion;

    /**
     * Keeps the database handle for every query in this class. The anonymous EntityInsertionAdapter subclass
     * supplies, through createQuery(), an INSERT OR ABORT statement over all 14 Gemeinden columns. Under
     * SQLite's ABORT rule, a constraint conflict fails only that statement and undoes its own
     * changes.
     */
    public GemeindeDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfGeoRegion = new EntityInsertionAdapter<GeoRegion>(database) {
            @Override
            public String createQuery() {
                // These fourteen column names set the placeholder numbering that bind() below
                // follows, so every name here must exist in Gemeinden.
                return "INSERT OR ABORT INTO `Gemeinden` (`REGIONALSCHLUESSEL`,`Z_ID`,`NAME`,`NAME_EN`,`NAME_PL`,`NAME_TR`,`NAME_FR`,`NAME_RU`,`NAME_ES`,`NAME_AR`,`KREISFREI`,`EINWOHNERZAHL`,`PKT`,`GEOMETRIE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each bind position must match the column list in createQuery(): 1
            // REGIONALSCHLUESSEL, 2 Z_ID, 3 NAME, 4 to 10 the seven language names, 11 KREISFREI,
            // 12 EINWOHNERZAHL, 13 PKT, 14 GEOMETRIE. Each text field is null-checked and goes to
            // bindNull when absent. For example, a GeoRegion with no Arabic name stores SQL NULL
            // in NAME_AR instead of throwing.
            @Override
            protected void bind(SupportSQLiteStatement stmt, GeoRegion value) {
                if (value.regionKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.regionKey);
                }
                // Z_ID goes straight to bindLong with no null branch, unlike the text columns
                // around it.
                stmt.bindLong(2, value.zId);
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.nameEnglish == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nameEnglish);
                }
                if (value.namePolish == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.namePolish);
                }
                if (value.nameTurkish == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.nameTurkish);
                }
                if (value.nameFrench == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.nameFrench);
                }
                if (value.nameRussian == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nameRussian);
                }
                if (value.nameSpanish == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.nameSpanish);
                }
                if (value.nameArabic == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.nameArabic);
                }
                // KREISFREI and EINWOHNERZAHL are bound as integers without a null check, like
                // Z_ID. They take positions 11 and 12, between the language names and PKT.
                stmt.bindLong(11, value.countyFlag);
                stmt.bindLong(12, value.population);
                if (value.centralPoint == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.centralPoint);
                }
                // GEOMETRIE fills the last of the fourteen placeholders. Adding a column means
                // extending the column list in createQuery() and this chain of positions together.
                if (value.geometry == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.geometry);
                }
            }
        };
    }

    /**
     * Returns an empty immutable list, meaning no query here needs a Room type converter. Every
     * column is read as a plain String or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Reads NAME from the Kreise table, not Gemeinden, for the given key, taking column 0 of the
     * first row. A missing key and a row whose NAME is NULL both give null, so the Maybe completes
     * empty in both cases and the caller cannot tell them apart. If several Kreise rows shared a
     * key, only the first row the cursor returns would count.
     */
    @Override
    public Maybe<String> findNameByKey(final String regionalschluessel) {
        final String _sql = "SELECT NAME FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
        // The argument count of 1 matches the single placeholder. The acquired statement object
        // stays with this Maybe for every later subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key goes to bindNull instead of bindString. Either way, position 1 is filled before the Callable
        // is built.
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        // Nothing touches the database until someone subscribes. Each subscription reruns call()
        // against the same bound statement, so one Maybe can be subscribed again and queries
        // afresh each time. call() runs on the subscribing thread unless the caller adds a
        // scheduler.
        return Maybe.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The false and null arguments ask DBUtil for neither a copied cursor nor a
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final String _result;
                    // moveToFirst returns false on an empty result, which leads to the no-match
                    // branch below.
                    if (_cursor.moveToFirst()) {
                        // Checking isNull first keeps a NULL column as Java null, rather than
                        // depending on what getString does with NULL.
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
                    // The finally block closes the cursor even when reading throws, so a failed
                    // call does not leave it open while the error goes to the subscriber.
                    _cursor.close();
                }
            }

            // This runs only when the Callable is garbage-collected. That ties _statement's release() to
            // the Callable's lifetime, not to a single call, whereas each cursor is closed per
            // call.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Maps the first Kreise row for the key into a RegionRecord of eleven strings: key, NAME, the
     * seven language names, PKT and GEOMETRIE. Columns are found by name, so the column order of
     * Kreise does not matter. If any of these names is missing from the table,
     * getColumnIndexOrThrow throws and the Maybe signals an error instead of completing empty.
     */
    @Override
    public Maybe<RegionRecord> findKreisByKey(final String regionalschluessel) {
        final String _sql = "SELECT * FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        return Maybe.fromCallable(new Callable<RegionRecord>() {
            @Override
            public RegionRecord call() throws Exception {
                // Each call opens its own cursor, so two subscriptions running at the same time
                // never share a cursor position.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The indices are resolved once, before the cursor moves, and stay valid for
                    // every row of this result.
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
                    // Only the first matching row is mapped. With no row the result is null and
                    // the Maybe completes empty.
                    if (_cursor.moveToFirst()) {
                        final String _tmpREGIONALSCHLUESSEL;
                        if (_cursor.isNull(_cursorIndexOfREGIONALSCHLUESSEL)) {
                            _tmpREGIONALSCHLUESSEL = null;
                        } else {
                            _tmpREGIONALSCHLUESSEL = _cursor.getString(_cursorIndexOfREGIONALSCHLUESSEL);
                        }
                        final String _tmpNAME;
                        if (_cursor.isNull(_cursorIndexOfNAME)) {
                            _tmpNAME = null;
                        } else {
                            _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
                        }
                        final String _tmpNAME_EN;
                        if (_cursor.isNull(_cursorIndexOfNAMEEN)) {
                            _tmpNAME_EN = null;
                        } else {
                            _tmpNAME_EN = _cursor.getString(_cursorIndexOfNAMEEN);
                        }
                        final String _tmpNAME_PL;
                        if (_cursor.isNull(_cursorIndexOfNAMEPL)) {
                            _tmpNAME_PL = null;
                        } else {
                            _tmpNAME_PL = _cursor.getString(_cursorIndexOfNAMEPL);
                        }
                        final String _tmpNAME_TR;
                        if (_cursor.isNull(_cursorIndexOfNAMETR)) {
                            _tmpNAME_TR = null;
                        } else {
                            _tmpNAME_TR = _cursor.getString(_cursorIndexOfNAMETR);
                        }
                        final String _tmpNAME_FR;
                        if (_cursor.isNull(_cursorIndexOfNAMEFR)) {
                            _tmpNAME_FR = null;
                        } else {
                            _tmpNAME_FR = _cursor.getString(_cursorIndexOfNAMEFR);
                        }
                        final String _tmpNAME_RU;
                        if (_cursor.isNull(_cursorIndexOfNAMERU)) {
                            _tmpNAME_RU = null;
                        } else {
                            _tmpNAME_RU = _cursor.getString(_cursorIndexOfNAMERU);
                        }
                        final String _tmpNAME_ES;
                        if (_cursor.isNull(_cursorIndexOfNAMEES)) {
                            _tmpNAME_ES = null;
                        } else {
                            _tmpNAME_ES = _cursor.getString(_cursorIndexOfNAMEES);
                        }
                        final String _tmpNAME_AR;
                        if (_cursor.isNull(_cursorIndexOfNAMEAR)) {
                            _tmpNAME_AR = null;
                        } else {
                            _tmpNAME_AR = _cursor.getString(_cursorIndexOfNAMEAR);
                        }
                        final String _tmpPkt;
                        if (_cursor.isNull(_cursorIndexOfPKT)) {
                            _tmpPkt = null;
                        } else {
                            _tmpPkt = _cursor.getString(_cursorIndexOfPKT);
                        }
                        final String _tmpGeometrie;
                        if (_cursor.isNull(_cursorIndexOfGEOMETRIE)) {
                            _tmpGeometrie = null;
                        } else {
                            _tmpGeometrie = _cursor.getString(_cursorIndexOfGEOMETRIE);
                        }
                        // The argument order must follow the RegionRecord constructor exactly:
                        // key, NAME, EN, PL, TR, FR, RU, ES, AR, PKT, GEOMETRIE.
                        _result = new RegionRecord(_tmpREGIONALSCHLUESSEL,_tmpNAME,_tmpNAME_EN,_tmpNAME_PL,_tmpNAME_TR,_tmpNAME_FR,_tmpNAME_RU,_tmpNAME_ES,_tmpNAME_AR,_tmpPkt,_tmpGeometrie);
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
                _statement.release();
            }
        });
    }

    /**
     * Reads the KREISFREI value of the Gemeinden row with the given key as an Integer. No row, or
     * a NULL in that column, gives null and so an empty Maybe. A stored 0 is a real value and is
     * emitted as 0.
     */
    @Override
    public Maybe<Integer> findKreisfreiByKey(final String regionalschluessel) {
        final String _sql = "SELECT KREISFREI FROM Gemeinden WHERE REGIONALSCHLUESSEL = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        return Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Same query-and-read path as the other single-value lookups; only the table and
                // the column type differ.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            // getInt's result is boxed into the Integer that call() returns.
                            _result = _cursor.getInt(0);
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
                _statement.release();
            }
        });
    }

    /**
     * Picks one of the seven translated name columns of a Kreise row by language code. The CASE
     * compares the bound code with =, so only the exact upper-case codes EN, PL, TR, FR, RU, ES
     * and AR select a column. Any other value, including null or a lower-case code, leaves the
     * CASE with no ELSE, so it yields NULL and the Maybe completes empty. For example, language
     * "RU" with a key present in Kreise emits that row's NAME_RU. Language "DE" emits nothing,
     * because the plain NAME column is not one of the cases.
     */
    @Override
    public Maybe<String> findLocalizedNameByKey(final String regionalschluessel,
                                              final String language) {
        final String _sql = "SELECT CASE ? WHEN 'EN' THEN NAME_EN WHEN 'PL' THEN NAME_PL WHEN 'TR' THEN NAME_TR WHEN 'FR' THEN NAME_FR WHEN 'RU' THEN NAME_RU WHEN 'ES' THEN NAME_ES WHEN 'AR' THEN NAME_AR END FROM Kreise WHERE REGIONALSCHLUESSEL = ?";
        // There are two placeholders: the first is the CASE operand and the second is the WHERE
        // key, the reverse of the parameter order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // So the language goes to position 1 even though it is the method's second parameter.
        // Swapping the two would search Kreise for a key equal to the language code.
        int _argIndex = 1;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // The key fills position 2, the placeholder in the WHERE clause.
        _argIndex = 2;
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        return Maybe.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
                _statement.release();
            }
        });
    }

    /**
     * Returns the GEOMETRIE text of the Gemeinden row whose Z_ID equals zId, or completes empty
     * when no row matches or the column is NULL. bindLong widens the int to long, so every int
     * value, negative ones included, is bound unchanged.
     */
    @Override
    public Maybe<String> findGeometryById(final int zId) {
        final String _sql = "SELECT GEOMETRIE FROM Gemeinden WHERE Z_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zId);
        return Maybe.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
                _statement.release();
            }
        });
    }

    /**
     * Builds an IN list with one placeholder per key and returns the Z_ID of every Gemeinden row
     * whose key is in it. For example, three keys give "... IN (?,?,?)", an argument count of 3
     * and bindings at positions 1, 2 and 3. A key with no row adds nothing, and a key repeated in
     * the array does not repeat its row. The result follows cursor order, not array order. A null
     * array throws a NullPointerException at length, before any statement is acquired.
     */
    @Override
    public Maybe<List<Integer>> findZIdsByKeys(final String[] regionalschluessels) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT Z_ID FROM Gemeinden WHERE REGIONALSCHLUESSEL IN (");
        final int _inputSize = regionalschluessels.length;
        // appendPlaceholders writes _inputSize comma-separated question marks, which must equal
        // the argument count passed to acquire below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No placeholder comes before the IN list, so the argument count is just the array length.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : regionalschluessels) {
            // A null element is bound as NULL. NULL never equals a key under IN, so that slot
            // matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // The index advances for null elements too, so each element stays on its own
            // placeholder.
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                // Values were copied into the statement at bind time, so replacing elements in the
                // caller's array later does not change what later subscriptions query.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getCount only sizes the list up front; rows are still added one by one as
                    // the cursor advances.
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        // A row whose Z_ID is NULL becomes a null element in the list rather than
                        // being skipped.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Maps the first Gemeinden row for the key into a GeoRegion with all fourteen columns. Text
     * columns keep NULL as null, while Z_ID, KREISFREI and EINWOHNERZAHL are read with getInt and
     * no null branch. A key with no row gives an empty Maybe.
     */
    @Override
    public Maybe<GeoRegion> findGemeindeByKey(final String regionalschluessel) {
        final String _sql = "SELECT * FROM Gemeinden WHERE REGIONALSCHLUESSEL = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (regionalschluessel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, regionalschluessel);
        }
        return Maybe.fromCallable(new Callable<GeoRegion>() {
            @Override
            public GeoRegion call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * is resolved by column name, so these fourteen lookups, not the
                    // table's column order, decide which value goes into which GeoRegion argument.
                    final int _cursorIndexOfREGIONALSCHLUESSEL = CursorUtil.getColumnIndexOrThrow(_cursor, "REGIONALSCHLUESSEL");
                    final int _cursorIndexOfZId = CursorUtil.getColumnIndexOrThrow(_cursor, "Z_ID");
                    final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final int _cursorIndexOfNAMEEN = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_EN");
                    final int _cursorIndexOfNAMEPL = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_PL");
                    final int _cursorIndexOfNAMETR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_TR");
                    final int _cursorIndexOfNAMEFR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_FR");
                    final int _cursorIndexOfNAMERU = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_RU");
                    final int _cursorIndexOfNAMEES = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_ES");
                    final int _cursorIndexOfNAMEAR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_AR");
                    final int _cursorIndexOfKREISFREI = CursorUtil.getColumnIndexOrThrow(_cursor, "KREISFREI");
                    final int _cursorIndexOfEINWOHNERZAHL = CursorUtil.getColumnIndexOrThrow(_cursor, "EINWOHNERZAHL");
                    final int _cursorIndexOfPKT = CursorUtil.getColumnIndexOrThrow(_cursor, "PKT");
                    final int _cursorIndexOfGEOMETRIE = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOMETRIE");
                    final GeoRegion _result;
                    // Only the first matching row is mapped; any further rows with the same key
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpREGIONALSCHLUESSEL;
                        if (_cursor.isNull(_cursorIndexOfREGIONALSCHLUESSEL)) {
                            _tmpREGIONALSCHLUESSEL = null;
                        } else {
                            _tmpREGIONALSCHLUESSEL = _cursor.getString(_cursorIndexOfREGIONALSCHLUESSEL);
                        }
                        final int _tmpZId;
                        // Z_ID is read straight into an int; there is no null branch for it.
                        _tmpZId = _cursor.getInt(_cursorIndexOfZId);
                        final String _tmpNAME;
                        if (_cursor.isNull(_cursorIndexOfNAME)) {
                            _tmpNAME = null;
                        } else {
                            _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
                        }
                        final String _tmpNAME_EN;
                        if (_cursor.isNull(_cursorIndexOfNAMEEN)) {
                            _tmpNAME_EN = null;
                        } else {
                            _tmpNAME_EN = _cursor.getString(_cursorIndexOfNAMEEN);
                        }
                        final String _tmpNAME_PL;
                        if (_cursor.isNull(_cursorIndexOfNAMEPL)) {
                            _tmpNAME_PL = null;
                        } else {
                            _tmpNAME_PL = _cursor.getString(_cursorIndexOfNAMEPL);
                        }
                        final String _tmpNAME_TR;
                        if (_cursor.isNull(_cursorIndexOfNAMETR)) {
                            _tmpNAME_TR = null;
                        } else {
                            _tmpNAME_TR = _cursor.getString(_cursorIndexOfNAMETR);
                        }
                        final String _tmpNAME_FR;
                        if (_cursor.isNull(_cursorIndexOfNAMEFR)) {
                            _tmpNAME_FR = null;
                        } else {
                            _tmpNAME_FR = _cursor.getString(_cursorIndexOfNAMEFR);
                        }
                        final String _tmpNAME_RU;
                        if (_cursor.isNull(_cursorIndexOfNAMERU)) {
                            _tmpNAME_RU = null;
                        } else {
                            _tmpNAME_RU = _cursor.getString(_cursorIndexOfNAMERU);
                        }
                        final String _tmpNAME_ES;
                        if (_cursor.isNull(_cursorIndexOfNAMEES)) {
                            _tmpNAME_ES = null;
                        } else {
                            _tmpNAME_ES = _cursor.getString(_cursorIndexOfNAMEES);
                        }
                        final String _tmpNAME_AR;
                        if (_cursor.isNull(_cursorIndexOfNAMEAR)) {
                            _tmpNAME_AR = null;
                        } else {
                            _tmpNAME_AR = _cursor.getString(_cursorIndexOfNAMEAR);
                        }
                        final int _tmpKreisfrei;
                        // KREISFREI and EINWOHNERZAHL are also read as plain ints, with no null
                        // branch.
                        _tmpKreisfrei = _cursor.getInt(_cursorIndexOfKREISFREI);
                        final int _tmpEinwohnerzahl;
                        _tmpEinwohnerzahl = _cursor.getInt(_cursorIndexOfEINWOHNERZAHL);
                        final String _tmpPkt;
                        if (_cursor.isNull(_cursorIndexOfPKT)) {
                            _tmpPkt = null;
                        } else {
                            _tmpPkt = _cursor.getString(_cursorIndexOfPKT);
                        }
                        final String _tmpGeometrie;
                        if (_cursor.isNull(_cursorIndexOfGEOMETRIE)) {
                            _tmpGeometrie = null;
                        } else {
                            _tmpGeometrie = _cursor.getString(_cursorIndexOfGEOMETRIE);
                        }
                        // The arguments follow the fourteen-column order of the INSERT in the
                        // constructor: key, Z_ID, NAME, the seven language names, KREISFREI,
                        // EINWOHNERZAHL, PKT, GEOMETRIE.
                        _result = new GeoRegion(_tmpREGIONALSCHLUESSEL,_tmpZId,_tmpNAME,_tmpNAME_EN,_tmpNAME_PL,_tmpNAME_TR,_tmpNAME_FR,_tmpNAME_RU,_tmpNAME_ES,_tmpNAME_AR,_tmpKreisfrei,_tmpEinwohnerzahl,_tmpPkt,_tmpGeometrie);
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
                _statement.release();
            }
        });
    }

    /**
     * Returns every Gemeinden row whose key starts with prefix, by appending '%' to the bound
     * value in SQL. For example, prefix "09" becomes the pattern "09%", which matches "09123" but
     * not "10912". A null prefix makes the pattern NULL, so no row matches and an empty list is
     * emitted. An empty prefix becomes "%" and matches every non-null key. Any % or _ inside
     * prefix keeps its LIKE meaning as a wildcard.
     */
    @Override
    public Maybe<List<GeoRegion>> findGemeindenByKeyPrefix(final String prefix) {
        final String _sql = "SELECT * FROM Gemeinden WHERE REGIONALSCHLUESSEL LIKE ? ||'%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (prefix == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, prefix);
        }
        return Maybe.fromCallable(new Callable<List<GeoRegion>>() {
            @Override
            public List<GeoRegion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfREGIONALSCHLUESSEL = CursorUtil.getColumnIndexOrThrow(_cursor, "REGIONALSCHLUESSEL");
                    final int _cursorIndexOfZId = CursorUtil.getColumnIndexOrThrow(_cursor, "Z_ID");
                    final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final int _cursorIndexOfNAMEEN = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_EN");
                    final int _cursorIndexOfNAMEPL = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_PL");
                    final int _cursorIndexOfNAMETR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_TR");
                    final int _cursorIndexOfNAMEFR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_FR");
                    final int _cursorIndexOfNAMERU = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_RU");
                    final int _cursorIndexOfNAMEES = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_ES");
                    final int _cursorIndexOfNAMEAR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_AR");
                    final int _cursorIndexOfKREISFREI = CursorUtil.getColumnIndexOrThrow(_cursor, "KREISFREI");
                    final int _cursorIndexOfEINWOHNERZAHL = CursorUtil.getColumnIndexOrThrow(_cursor, "EINWOHNERZAHL");
                    final int _cursorIndexOfPKT = CursorUtil.getColumnIndexOrThrow(_cursor, "PKT");
                    final int _cursorIndexOfGEOMETRIE = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOMETRIE");
                    // Unlike the single-row lookups, this path always returns a list, so the Maybe
                    // emits a value even when no row matches.
                    final List<GeoRegion> _result = new ArrayList<GeoRegion>(_cursor.getCount());
                    // moveToNext starts from before the first row, so the loop visits each row
                    // exactly once, the first included.
                    while (_cursor.moveToNext()) {
                        final GeoRegion _item;
                        final String _tmpREGIONALSCHLUESSEL;
                        if (_cursor.isNull(_cursorIndexOfREGIONALSCHLUESSEL)) {
                            _tmpREGIONALSCHLUESSEL = null;
                        } else {
                            _tmpREGIONALSCHLUESSEL = _cursor.getString(_cursorIndexOfREGIONALSCHLUESSEL);
                        }
                        final int _tmpZId;
                        _tmpZId = _cursor.getInt(_cursorIndexOfZId);
                        final String _tmpNAME;
                        if (_cursor.isNull(_cursorIndexOfNAME)) {
                            _tmpNAME = null;
                        } else {
                            _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
                        }
                        final String _tmpNAME_EN;
                        if (_cursor.isNull(_cursorIndexOfNAMEEN)) {
                            _tmpNAME_EN = null;
                        } else {
                            _tmpNAME_EN = _cursor.getString(_cursorIndexOfNAMEEN);
                        }
                        final String _tmpNAME_PL;
                        if (_cursor.isNull(_cursorIndexOfNAMEPL)) {
                            _tmpNAME_PL = null;
                        } else {
                            _tmpNAME_PL = _cursor.getString(_cursorIndexOfNAMEPL);
                        }
                        final String _tmpNAME_TR;
                        if (_cursor.isNull(_cursorIndexOfNAMETR)) {
                            _tmpNAME_TR = null;
                        } else {
                            _tmpNAME_TR = _cursor.getString(_cursorIndexOfNAMETR);
                        }
                        final String _tmpNAME_FR;
                        if (_cursor.isNull(_cursorIndexOfNAMEFR)) {
                            _tmpNAME_FR = null;
                        } else {
                            _tmpNAME_FR = _cursor.getString(_cursorIndexOfNAMEFR);
                        }
                        final String _tmpNAME_RU;
                        if (_cursor.isNull(_cursorIndexOfNAMERU)) {
                            _tmpNAME_RU = null;
                        } else {
                            _tmpNAME_RU = _cursor.getString(_cursorIndexOfNAMERU);
                        }
                        final String _tmpNAME_ES;
                        if (_cursor.isNull(_cursorIndexOfNAMEES)) {
                            _tmpNAME_ES = null;
                        } else {
                            _tmpNAME_ES = _cursor.getString(_cursorIndexOfNAMEES);
                        }
                        final String _tmpNAME_AR;
                        if (_cursor.isNull(_cursorIndexOfNAMEAR)) {
                            _tmpNAME_AR = null;
                        } else {
                            _tmpNAME_AR = _cursor.getString(_cursorIndexOfNAMEAR);
                        }
                        final int _tmpKreisfrei;
                        _tmpKreisfrei = _cursor.getInt(_cursorIndexOfKREISFREI);
                        final int _tmpEinwohnerzahl;
                        _tmpEinwohnerzahl = _cursor.getInt(_cursorIndexOfEINWOHNERZAHL);
                        final String _tmpPkt;
                        if (_cursor.isNull(_cursorIndexOfPKT)) {
                            _tmpPkt = null;
                        } else {
                            _tmpPkt = _cursor.getString(_cursorIndexOfPKT);
                        }
                        final String _tmpGeometrie;
                        if (_cursor.isNull(_cursorIndexOfGEOMETRIE)) {
                            _tmpGeometrie = null;
                        } else {
                            _tmpGeometrie = _cursor.getString(_cursorIndexOfGEOMETRIE);
                        }
                        // Each row yields a new GeoRegion, in the order SQLite returns the rows;
                        // the query has no ORDER BY.
                        _item = new GeoRegion(_tmpREGIONALSCHLUESSEL,_tmpZId,_tmpNAME,_tmpNAME_EN,_tmpNAME_PL,_tmpNAME_TR,_tmpNAME_FR,_tmpNAME_RU,_tmpNAME_ES,_tmpNAME_AR,_tmpKreisfrei,_tmpEinwohnerzahl,_tmpPkt,_tmpGeometrie);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Looks up the Z_IDs stored for a set of grid cells in the Grid table. For example, grid_ids
     * {5, 7} give "... IN (?,?)" with 5 at position 1 and 7 at position 2. There is no DISTINCT,
     * so a Z_ID linked to both cells appears twice. A grid id with no row adds nothing.
     */
    @Override
    public Maybe<List<Integer>> findZIdsByGridIds(final Integer[] grid_ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT Z_ID FROM Grid WHERE GRID_ID IN (");
        // A null array throws a NullPointerException here, before anything is bound.
        final int _inputSize = grid_ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Null elements are checked first, so bindLong only ever receives a non-null Integer.
        for (Integer _item : grid_ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                // The non-null Integer is unboxed and widened to long for binding.
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Finds Gemeinden rows whose NAME, or whose translated name for the given language, starts
     * with prefix. For example, prefix "Ber" and language "EN" give NAME LIKE 'Ber%' OR NAME_EN
     * LIKE 'Ber%'. With a language outside the seven codes the CASE is NULL, so the second test is
     * never true and only NAME is searched. A null prefix makes both patterns NULL, and the result
     * is an empty list.
     */
    @Override
    public Maybe<List<GeoRegion>> searchGemeinden(final String prefix, final String language) {
        final String _sql = "SELECT * FROM Gemeinden WHERE NAME LIKE ? ||'%' OR CASE ? WHEN 'EN' THEN NAME_EN WHEN 'PL' THEN NAME_PL WHEN 'TR' THEN NAME_TR WHEN 'FR' THEN NAME_FR WHEN 'RU' THEN NAME_RU WHEN 'ES' THEN NAME_ES WHEN 'AR' THEN NAME_AR END LIKE ? ||'%'";
        // Three placeholders, in SQL order: the prefix for NAME, the CASE language, then the
        // prefix again for the translated column.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The prefix is bound at both position 1 and position 3, because each LIKE needs its own
        // placeholder. Changing only one would search NAME and the translated name with different
        // prefixes.
        int _argIndex = 1;
        if (prefix == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, prefix);
        }
        // The language takes the middle position because the CASE operand sits between the two
        // LIKE patterns.
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        _argIndex = 3;
        if (prefix == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, prefix);
        }
        return Maybe.fromCallable(new Callable<List<GeoRegion>>() {
            @Override
            public List<GeoRegion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfREGIONALSCHLUESSEL = CursorUtil.getColumnIndexOrThrow(_cursor, "REGIONALSCHLUESSEL");
                    final int _cursorIndexOfZId = CursorUtil.getColumnIndexOrThrow(_cursor, "Z_ID");
                    final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final int _cursorIndexOfNAMEEN = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_EN");
                    final int _cursorIndexOfNAMEPL = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_PL");
                    final int _cursorIndexOfNAMETR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_TR");
                    final int _cursorIndexOfNAMEFR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_FR");
                    final int _cursorIndexOfNAMERU = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_RU");
                    final int _cursorIndexOfNAMEES = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_ES");
                    final int _cursorIndexOfNAMEAR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_AR");
                    final int _cursorIndexOfKREISFREI = CursorUtil.getColumnIndexOrThrow(_cursor, "KREISFREI");
                    final int _cursorIndexOfEINWOHNERZAHL = CursorUtil.getColumnIndexOrThrow(_cursor, "EINWOHNERZAHL");
                    final int _cursorIndexOfPKT = CursorUtil.getColumnIndexOrThrow(_cursor, "PKT");
                    final int _cursorIndexOfGEOMETRIE = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOMETRIE");
                    // As in the prefix lookup, a list is always returned, and rows come in
                    // SQLite's order with no sorting.
                    final List<GeoRegion> _result = new ArrayList<GeoRegion>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GeoRegion _item;
                        final String _tmpREGIONALSCHLUESSEL;
                        if (_cursor.isNull(_cursorIndexOfREGIONALSCHLUESSEL)) {
                            _tmpREGIONALSCHLUESSEL = null;
                        } else {
                            _tmpREGIONALSCHLUESSEL = _cursor.getString(_cursorIndexOfREGIONALSCHLUESSEL);
                        }
                        final int _tmpZId;
                        _tmpZId = _cursor.getInt(_cursorIndexOfZId);
                        final String _tmpNAME;
                        if (_cursor.isNull(_cursorIndexOfNAME)) {
                            _tmpNAME = null;
                        } else {
                            _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
                        }
                        final String _tmpNAME_EN;
                        if (_cursor.isNull(_cursorIndexOfNAMEEN)) {
                            _tmpNAME_EN = null;
                        } else {
                            _tmpNAME_EN = _cursor.getString(_cursorIndexOfNAMEEN);
                        }
                        final String _tmpNAME_PL;
                        if (_cursor.isNull(_cursorIndexOfNAMEPL)) {
                            _tmpNAME_PL = null;
                        } else {
                            _tmpNAME_PL = _cursor.getString(_cursorIndexOfNAMEPL);
                        }
                        final String _tmpNAME_TR;
                        if (_cursor.isNull(_cursorIndexOfNAMETR)) {
                            _tmpNAME_TR = null;
                        } else {
                            _tmpNAME_TR = _cursor.getString(_cursorIndexOfNAMETR);
                        }
                        final String _tmpNAME_FR;
                        if (_cursor.isNull(_cursorIndexOfNAMEFR)) {
                            _tmpNAME_FR = null;
                        } else {
                            _tmpNAME_FR = _cursor.getString(_cursorIndexOfNAMEFR);
                        }
                        final String _tmpNAME_RU;
                        if (_cursor.isNull(_cursorIndexOfNAMERU)) {
                            _tmpNAME_RU = null;
                        } else {
                            _tmpNAME_RU = _cursor.getString(_cursorIndexOfNAMERU);
                        }
                        final String _tmpNAME_ES;
                        if (_cursor.isNull(_cursorIndexOfNAMEES)) {
                            _tmpNAME_ES = null;
                        } else {
                            _tmpNAME_ES = _cursor.getString(_cursorIndexOfNAMEES);
                        }
                        final String _tmpNAME_AR;
                        if (_cursor.isNull(_cursorIndexOfNAMEAR)) {
                            _tmpNAME_AR = null;
                        } else {
                            _tmpNAME_AR = _cursor.getString(_cursorIndexOfNAMEAR);
                        }
                        final int _tmpKreisfrei;
                        _tmpKreisfrei = _cursor.getInt(_cursorIndexOfKREISFREI);
                        final int _tmpEinwohnerzahl;
                        _tmpEinwohnerzahl = _cursor.getInt(_cursorIndexOfEINWOHNERZAHL);
                        final String _tmpPkt;
                        if (_cursor.isNull(_cursorIndexOfPKT)) {
                            _tmpPkt = null;
                        } else {
                            _tmpPkt = _cursor.getString(_cursorIndexOfPKT);
                        }
                        final String _tmpGeometrie;
                        if (_cursor.isNull(_cursorIndexOfGEOMETRIE)) {
                            _tmpGeometrie = null;
                        } else {
                            _tmpGeometrie = _cursor.getString(_cursorIndexOfGEOMETRIE);
                        }
                        _item = new GeoRegion(_tmpREGIONALSCHLUESSEL,_tmpZId,_tmpNAME,_tmpNAME_EN,_tmpNAME_PL,_tmpNAME_TR,_tmpNAME_FR,_tmpNAME_RU,_tmpNAME_ES,_tmpNAME_AR,_tmpKreisfrei,_tmpEinwohnerzahl,_tmpPkt,_tmpGeometrie);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Collects the REGIONALSCHLUESSEL of every Gemeinden row whose Z_ID is in the array, going the
     * other way from findZIdsByKeys. For example, z_ids {12, 40} bind 12 at position 1 and 40 at
     * position 2. An id with no row adds nothing, and a null element binds NULL and matches
     * nothing. Keys come back in cursor order, so the i-th key need not belong to the i-th id.
     */
    @Override
    public Maybe<List<String>> findKeysByZIds(final Integer[] z_ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT REGIONALSCHLUESSEL FROM Gemeinden WHERE Z_ID IN (");
        final int _inputSize = z_ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Elements are bound in array order, so position i+1 holds z_ids[i].
        int _argIndex = 1;
        for (Integer _item : z_ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // A NULL key column yields a null string in the list.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The single-cell form of findZIdsByGridIds. It returns a list because one GRID_ID can map to
     * several Z_IDs in Grid. An unknown grid id emits an empty list rather than completing empty.
     */
    @Override
    public Maybe<List<Integer>> findZIdsByGridId(final int grid_id) {
        final String _sql = "SELECT Z_ID FROM Grid WHERE GRID_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // grid_id is a primitive int, so it has no null case and is bound directly.
        _statement.bindLong(_argIndex, grid_id);
        return Maybe.fromCallable(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Goes from Z_IDs back to grid cells: returns every GRID_ID in Grid whose Z_ID is in the
     * array. There is no DISTINCT, so a grid id appears once per matching Grid row. For example,
     * {3} with three Grid rows for Z_ID 3 yields three grid ids, and a cell linked to two of the
     * given ids appears twice.
     */
    @Override
    public Maybe<List<Integer>> findGridIdsByZIds(final Integer[] z_ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT GRID_ID FROM Grid WHERE Z_ID IN (");
        final int _inputSize = z_ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : z_ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        return Maybe.fromCallable(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same mapping as findGemeindeByKey, but selects by the integer Z_ID, bound through bindLong,
     * so there is no null case. Only the first row is mapped; an unknown id completes the Maybe
     * empty.
     */
    @Override
    public Maybe<GeoRegion> findGemeindeById(final int zId) {
        final String _sql = "SELECT * FROM Gemeinden WHERE Z_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, zId);
        return Maybe.fromCallable(new Callable<GeoRegion>() {
            @Override
            public GeoRegion call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up again on each call, because each call opens a
                    // new cursor.
                    final int _cursorIndexOfREGIONALSCHLUESSEL = CursorUtil.getColumnIndexOrThrow(_cursor, "REGIONALSCHLUESSEL");
                    final int _cursorIndexOfZId = CursorUtil.getColumnIndexOrThrow(_cursor, "Z_ID");
                    final int _cursorIndexOfNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final int _cursorIndexOfNAMEEN = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_EN");
                    final int _cursorIndexOfNAMEPL = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_PL");
                    final int _cursorIndexOfNAMETR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_TR");
                    final int _cursorIndexOfNAMEFR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_FR");
                    final int _cursorIndexOfNAMERU = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_RU");
                    final int _cursorIndexOfNAMEES = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_ES");
                    final int _cursorIndexOfNAMEAR = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME_AR");
                    final int _cursorIndexOfKREISFREI = CursorUtil.getColumnIndexOrThrow(_cursor, "KREISFREI");
                    final int _cursorIndexOfEINWOHNERZAHL = CursorUtil.getColumnIndexOrThrow(_cursor, "EINWOHNERZAHL");
                    final int _cursorIndexOfPKT = CursorUtil.getColumnIndexOrThrow(_cursor, "PKT");
                    final int _cursorIndexOfGEOMETRIE = CursorUtil.getColumnIndexOrThrow(_cursor, "GEOMETRIE");
                    final GeoRegion _result;
                    // If more than one Gemeinden row carried this Z_ID, only the first would be
                    // mapped.
                    if (_cursor.moveToFirst()) {
                        final String _tmpREGIONALSCHLUESSEL;
                        if (_cursor.isNull(_cursorIndexOfREGIONALSCHLUESSEL)) {
                            _tmpREGIONALSCHLUESSEL = null;
                        } else {
                            _tmpREGIONALSCHLUESSEL = _cursor.getString(_cursorIndexOfREGIONALSCHLUESSEL);
                        }
                        final int _tmpZId;
                        _tmpZId = _cursor.getInt(_cursorIndexOfZId);
                        final String _tmpNAME;
                        if (_cursor.isNull(_cursorIndexOfNAME)) {
                            _tmpNAME = null;
                        } else {
                            _tmpNAME = _cursor.getString(_cursorIndexOfNAME);
                        }
                        final String _tmpNAME_EN;
                        if (_cursor.isNull(_cursorIndexOfNAMEEN)) {
                            _tmpNAME_EN = null;
                        } else {
                            _tmpNAME_EN = _cursor.getString(_cursorIndexOfNAMEEN);
                        }
                        final String _tmpNAME_PL;
                        if (_cursor.isNull(_cursorIndexOfNAMEPL)) {
                            _tmpNAME_PL = null;
                        } else {
                            _tmpNAME_PL = _cursor.getString(_cursorIndexOfNAMEPL);
                        }
                        final String _tmpNAME_TR;
                        if (_cursor.isNull(_cursorIndexOfNAMETR)) {
                            _tmpNAME_TR = null;
                        } else {
                            _tmpNAME_TR = _cursor.getString(_cursorIndexOfNAMETR);
                        }
                        final String _tmpNAME_FR;
                        if (_cursor.isNull(_cursorIndexOfNAMEFR)) {
                            _tmpNAME_FR = null;
                        } else {
                            _tmpNAME_FR = _cursor.getString(_cursorIndexOfNAMEFR);
                        }
                        final String _tmpNAME_RU;
                        if (_cursor.isNull(_cursorIndexOfNAMERU)) {
                            _tmpNAME_RU = null;
                        } else {
                            _tmpNAME_RU = _cursor.getString(_cursorIndexOfNAMERU);
                        }
                        final String _tmpNAME_ES;
                        if (_cursor.isNull(_cursorIndexOfNAMEES)) {
                            _tmpNAME_ES = null;
                        } else {
                            _tmpNAME_ES = _cursor.getString(_cursorIndexOfNAMEES);
                        }
                        final String _tmpNAME_AR;
                        if (_cursor.isNull(_cursorIndexOfNAMEAR)) {
                            _tmpNAME_AR = null;
                        } else {
                            _tmpNAME_AR = _cursor.getString(_cursorIndexOfNAMEAR);
                        }
                        final int _tmpKreisfrei;
                        _tmpKreisfrei = _cursor.getInt(_cursorIndexOfKREISFREI);
                        final int _tmpEinwohnerzahl;
                        _tmpEinwohnerzahl = _cursor.getInt(_cursorIndexOfEINWOHNERZAHL);
                        final String _tmpPkt;
                        if (_cursor.isNull(_cursorIndexOfPKT)) {
                            _tmpPkt = null;
                        } else {
                            _tmpPkt = _cursor.getString(_cursorIndexOfPKT);
                        }
                        final String _tmpGeometrie;
                        if (_cursor.isNull(_cursorIndexOfGEOMETRIE)) {
                            _tmpGeometrie = null;
                        } else {
                            _tmpGeometrie = _cursor.getString(_cursorIndexOfGEOMETRIE);
                        }
                        _result = new GeoRegion(_tmpREGIONALSCHLUESSEL,_tmpZId,_tmpNAME,_tmpNAME_EN,_tmpNAME_PL,_tmpNAME_TR,_tmpNAME_FR,_tmpNAME_RU,_tmpNAME_ES,_tmpNAME_AR,_tmpKreisfrei,_tmpEinwohnerzahl,_tmpPkt,_tmpGeometrie);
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
                _statement.release();
            }
        });
    }
}
