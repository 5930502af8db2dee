/*
 * Caches two typefaces, one bold and one regular, loaded from bundled font assets, and applies
 * them to TextViews or wraps a title in a span using the regular one. setUp must run before the
 * other methods, since until then both typeface fields hold null.
 */
package de.selvavel.bbk.mobile.app.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.base.util.CustomTypefaceSpan;

public class FontUtil {
    static final Typeface DEFAULT_FONT = Typeface.DEFAULT;
    private static Typeface BUNDES_SANS;
    private static Typeface BUNDES_SANS_BOLD;

    public static final void setUp(Context context) {
        BUNDES_SANS_BOLD = Typeface.createFromAsset(context.getAssets(), "font/bundessans-bold.ttf");
        BUNDES_SANS = Typeface.createFromAsset(context.getAssets(), "font/bundessans-regular.ttf");
    }

    public static void setBundesSansBold(TextView view) {
        if (view != null) {
            // The subpixel and anti-alias flags are OR-ed into the existing paint flags, so flags
            // already set on the view are kept; a null view is skipped without any effect.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            view.setTypeface(BUNDES_SANS_BOLD);
        }
    }

    public static void setBundesSans(TextView view) {
        if (view != null) {
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            view.setTypeface(BUNDES_SANS);
        }
    }

    public static SpannableString getTitleAsSpannableString(String title) {
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(title, BUNDES_SANS);
        SpannableString spannableString = new SpannableString(title);
        // The span covers the whole string, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps it
        // from growing over text later inserted at either edge.
        spannableString.setSpan(customTypefaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
