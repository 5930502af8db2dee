package kml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateEngine {

    // Replaces each $[key] placeholder with the placemark's value for that key; unknown keys stay as they are.
    public static String fillTemplate(String source, com.google.maps.android.data.kml.KmlPlacemark sample) {
        StringBuffer buffer = new StringBuffer();

        // Non-greedy, so "$[a] $[b]" yields the keys a and b, not one key spanning both.
        Pattern pattern = Pattern.compile("\\$\\[(.+?)]");
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            String data = sample.getProperty(matcher.group(1));

            if (data != null) {
                // quoteReplacement stops $ and \ in the value from being read as group references.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(data));
            }
        }

        matcher.appendTail(buffer);

        return buffer.toString();
    }
}
