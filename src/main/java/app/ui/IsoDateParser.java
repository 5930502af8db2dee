package app.ui;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Provides utility methods to parse string in iso date format to java.util.Date.
 *
 */
public class IsoDateParser {
   /**
    * Expects seconds precision followed by either Z or a six-character offset such as +02:00.
    * Input shorter than six characters makes substring throw StringIndexOutOfBoundsException.
    */
   public static Date parseIsoDate(@NonNull String date) throws ParseException {
      SimpleDateFormat format =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz",
                  Locale.getDefault());

      // Replace timezone indicators for correct parsing.
      String validDate;
      if (date.endsWith("Z")) {
         // A trailing Z becomes GMT-00:00, a form the z pattern accepts.
         validDate = date.substring(0, date.length() - 1) + "GMT-00:00";
      } else {
         // Substring as timezone indicators at that place are always of lenght 6.
         int inset = /*sizeof("+00:00")*/6;
         String s0 = date.substring(0, date.length() - inset);
         String s1 = date.substring(date.length() - inset, date.length());

         validDate = s0 + "GMT" + s1;
      }

      Date parsedDate = format.parse(validDate);
      return parsedDate;
   }
}
