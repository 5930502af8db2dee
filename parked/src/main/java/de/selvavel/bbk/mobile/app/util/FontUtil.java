/*
 * Loads two typefaces from the app's assets once and hands them out to views. setUp must run
 * before any other method here, since until then both static fields are null and the setters and
 * span builder would apply null. The setters OR subpixel positioning and anti-aliasing into the
 * view's existing paint flags, leaving the other flags intact.
 */
package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.ui.CustomTypefaceSpan;

/**
 * To change styles of titles and texts
 */
public class FontUtil {

    private static Typeface BUNDES_SANS_BOLD;
    private static Typeface BUNDES_SANS;

    static final Typeface DEFAULT_FONT = Typeface.DEFAULT;

    public static final void setUp(Context context) {
        BUNDES_SANS_BOLD = Typeface.createFromAsset(context.getAssets(), "font/bundessans-bold.ttf");
        BUNDES_SANS = Typeface.createFromAsset(context.getAssets(), "font/bundessans-regular.ttf");
    }

    public static void setBundesSansBold(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textView.setTypeface(BUNDES_SANS_BOLD);
        }
    }

    public static void setBundesSans(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textView.setTypeface(BUNDES_SANS);
        }
    }

    /**
     * Spans the whole string, so a title such as "Karte" gets the regular typeface over indices 0
     * to 5; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the span.
     */
    public static SpannableString getTitleAsSpannableString(String title) {
        final CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(title, BUNDES_SANS);
        SpannableString s = new SpannableString(title);
        s.setSpan(customTypefaceSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

}
