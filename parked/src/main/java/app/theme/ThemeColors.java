/*
 * Static helpers that turn theme attributes into color ints or ColorStateLists, and that mix
 * colors. Attribute lookups go through AttributeResolver, and resolveTypedValueColor then either
 * loads the referenced color resource or uses the attribute's inline data. The blend helpers scale
 * an overlay color's alpha and composite it over a base color.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import e8.AttributeResolver;

public class ThemeColors {


    @ColorInt
    public static int applyAlpha(@ColorInt int color, int alpha) {
        // Scales the existing alpha rather than replacing it: alpha 128 on an opaque color gives
        // 255*128/255 = 128, and on a color whose alpha is 128 it gives 64.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    @ColorInt
    public static int resolveColorOrDefault(@NonNull Context context, int attr, @ColorInt int defaultValue) {
        TypedValue attribute = AttributeResolver.findAttribute(context, attr);

        return attribute != null ? resolveTypedValueColor(context, attribute) : defaultValue;
    }

    @ColorInt
    public static int resolveColorByName(@NonNull Context context, int attr, String themeName) {
        return resolveTypedValueColor(context, AttributeResolver.resolveAttribute(context, attr, themeName));
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, int attr) {
        return resolveTypedValueColor(view.getContext(), AttributeResolver.resolveAttributeInView(view, attr));
    }

    @ColorInt
    public static int resolveViewColorOrDefault(@NonNull View view, int attr, int defaultValue) {
        return resolveColorOrDefault(view.getContext(), attr, defaultValue);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, int colorAttrResId) {
        TypedValue attrValue = AttributeResolver.findAttribute(context, colorAttrResId);

        if (attrValue == null) {
            return null;
        }
        if (attrValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, attrValue.resourceId);
        } else if (attrValue.data != 0) {
            return ColorStateList.valueOf(attrValue.data);
        }

        return null;
    }


    public static boolean isLightColor(int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }


    @ColorInt
    public static int compositeColors(@ColorInt int foreground, @ColorInt int background) {
        // The arguments go to ColorUtils in reverse order, so the background parameter is the
        // color drawn on top of foreground.
        return ColorUtils.compositeColors(background, foreground);
    }

    @ColorInt
    public static int blendColors(@ColorInt int backgroundColor, @ColorInt int foregroundColor, float alphaFactor) {
        // foregroundColor becomes the overlay; alphaFactor 0.12 on an opaque overlay gives
        // round(30.6) = 31, and because backgroundColor is passed first to compositeColors, the
        // overlay ends up drawn over it.
        int blendOverlayColor = ColorUtils.setAlphaComponent(foregroundColor, Math.round((Color.alpha(foregroundColor)) * alphaFactor));
        return compositeColors(backgroundColor, blendOverlayColor);
    }

    @ColorInt
    public static int blendViewColors(@NonNull View view, int colorSurfaceAttr, int colorOnSurfaceAttr, float overlayAlpha) {
        return blendColors(resolveViewColor(view, colorSurfaceAttr), resolveViewColor(view, colorOnSurfaceAttr), overlayAlpha);
    }





    @ColorInt
    private static int resolveTypedValueColor(@NonNull Context context, @NonNull TypedValue attribute) {
        // A resource reference takes priority, and only without one is data taken as the color
        // itself.
        return attribute.resourceId != 0 ? ContextCompat.getColor(context, attribute.resourceId) : attribute.data;
    }

}
