package util;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtil {

    /**
     * Marks the view as a heading for accessibility services, or clears the mark, so screen
     * readers can jump between the headings of a screen.
     */
    public static void setAccessibilityHeading(View view, boolean isHeading) {
        if (view != null) {
            ViewCompat.setAccessibilityHeading(view, isHeading);
        }
    }
}
