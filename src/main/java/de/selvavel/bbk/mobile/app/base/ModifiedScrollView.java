/*
 * Caps a ScrollView's height at a dp value. The constructor reads the value from a styled
 * attribute, and each measure pass converts it to pixels and passes it down as an upper bound, so
 * the view can be shorter than the cap but never taller.
 */
package de.selvavel.bbk.mobile.app.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.main.StyleableIds;

public class ModifiedScrollView extends ScrollView {

    /** Scrollview specific, additional property! */
    private Integer heightInDp;

    public ModifiedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    static int dpToPx(Context context, float dp) {
        // For example, 150 dp at density 2.0 gives 300 px, and 10.3 dp at 1.5 gives 15.45, rounded
        // to 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Attributwerte auslesen
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.HEIGHT_IN_DP_ATTRS, 0, 0);
        try {
            // set height
            heightInDp = a.getInteger(StyleableIds.HEIGHT_IN_DP, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = dpToPx(getContext(), heightInDp);
        // The incoming height spec is discarded; without the attribute the default 0 caps the
        // height at 0 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeightInDp(Integer heightInDp) {
        this.heightInDp = heightInDp;
    }
}
