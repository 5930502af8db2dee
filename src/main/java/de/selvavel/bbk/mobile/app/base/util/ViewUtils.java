package de.selvavel.bbk.mobile.app.base.util;

import android.widget.TextView;

public class ViewUtils {

    /**
     * Sets the app font on the text view: bold when it is to stand out visibly (headings,
     * buttons), regular otherwise.
     */
    public static void setFont(TextView textView, boolean emphasized) {
        FontUtil.setFont(textView, emphasized);
    }
}
