/*
 * Probes once, when the class is initialised, whether java.sql.Date can be loaded, and publishes
 * the result in sqlAvailable. When it can, the static fields get Gson DateType variants that turn
 * a parsed java.util.Date into java.sql.Date or Timestamp, plus the factories of the three
 * adapters in this package; otherwise they are all null, so callers must check sqlAvailable before
 * using them.
 */
package sqltypes;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypeAdapters {
    public final static boolean sqlAvailable;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateType;
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampType;

    public static TypeAdapterFactory sqlDateFactory;
    public static TypeAdapterFactory sqlTimeFactory;
    public static TypeAdapterFactory sqlTimestampFactory;

    static {
        // java.sql classes may be missing at runtime
        boolean isAvailable;
        try {
            // A ClassNotFoundException here means the java.sql classes are absent, and the flag
            // becomes false.
            Class.forName("java.sql.Date");
            isAvailable = true;
        } catch (ClassNotFoundException ex) {
            isAvailable = false;
        }

        sqlAvailable = isAvailable;

        if (isAvailable) {
            sqlDateType = new DefaultDateTypeAdapter.DateType<java.sql.Date>(Date.class) {
                @Override
                protected Date deserialize(java.util.Date value) {
                    // Converts the parsed java.util.Date by its epoch milliseconds.
                    return new Date(value.getTime());
                }
            };

            sqlTimestampType = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };

            sqlDateFactory = SqlDateTypeAdapter.factory;
            sqlTimeFactory = SqlTimeTypeAdapter.factory;
            sqlTimestampFactory = SqlTimestampTypeAdapter.factory;
        } else {
            sqlDateType = null;
            sqlTimestampType = null;

            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
