package de.selvavel.bbk.mobile.app.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.main.FontIds;

/**
 * Holds the app's two typefaces (BundesSans regular and bold, the font resources in FontIds) and
 * puts them on views and texts.
 */
public class FontUtil {

    private static Typeface regular;
    private static Typeface bold;

    /**
     * Must run before any other method here; until then views get a null (default) typeface.
     */
    public static void loadTypefaces(Context context) {
        regular = ResourcesCompat.getFont(context, FontIds.regular);
        bold = ResourcesCompat.getFont(context, FontIds.bold);
    }

    public static void setFont(TextView view, boolean isBold) {
        if (view != null) {
            // Adds the smoothing flags and keeps the flags the view already had.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            view.setTypeface(isBold ? bold : regular);
        }
    }

    public static void setBundesSans(TextView view) {
        setFont(view, false);
    }

    public static void setBundesSansBold(TextView view) {
        setFont(view, true);
    }

    /**
     * The span covers the whole text, in the regular typeface.
     */
    public static SpannableString createStyledString(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CustomTypefaceSpan(text, regular), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sets the regular typeface on every TextView in the view's tree, the view itself included.
     */
    public static void applyFontToViews(View view) {
        if (view instanceof TextView) {
            setFont((TextView) view, false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontToViews(group.getChildAt(i));
            }
        }
    }
}
