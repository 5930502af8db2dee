/*
 * A Gson adapter that writes java.sql.Date as text in the pattern "MMM d, yyyy" and reads it back,
 * passing JSON null through both ways. Its factory hands out a new adapter only when the requested
 * raw type is exactly java.sql.Date and returns null otherwise, so Gson moves on to other
 * factories. SimpleDateFormat is not thread-safe, so each parse and format runs while holding the
 * adapter's own lock.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateTypeAdapter extends TypeAdapter<Date> {

    static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Exact class match: subclasses of java.sql.Date are not handled by this factory.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    /**
     * MMM is the abbreviated month name in the default locale, so the text written depends on the
     * device language.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        try {
            java.util.Date utilDate;
            synchronized (this) {
                utilDate = format.parse(value);
            }
            // The parsed milliseconds become the SQL date; the pattern has no time fields, so the
            // time part is local midnight.
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            // Parse failures become JsonSyntaxException naming the value and the JSON path just
            // read.
            throw new JsonSyntaxException(
              "Failed parsing '" + value + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateString;
        synchronized (this) {
            dateString = format.format(value);
        }
        out.value(dateString);
    }

    private SqlDateTypeAdapter() {
    }
}
