/*
 * A Gson adapter that writes java.sql.Time as text in the 12-hour pattern "hh:mm:ss a" and reads
 * it back, passing JSON null through both ways. Its factory returns an adapter only for the exact
 * raw type java.sql.Time and null for anything else. The shared SimpleDateFormat is only used
 * under the adapter's lock, since that class is not thread-safe.
 */
package sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeTypeAdapter extends TypeAdapter<Time> {

    static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
        }
    };

    /**
     * hh is the 12-hour clock and a the AM/PM marker in the default locale; text with only time
     * fields parses onto the epoch day, so the Time keeps just the time of day.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        try {
            synchronized (this) {
                // The parse and the Time construction both sit inside the lock, though only the
                // parse touches the shared format.
                Date date = format.parse(value);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            // A value not matching the pattern, e.g. a 24-hour "14:00:00" without marker, ends
            // here as JsonSyntaxException with the value and JSON path.
            throw new JsonSyntaxException(
              "Failed parsing '" + value + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = format.format(value);
        }
        out.value(timeString);
    }
}
