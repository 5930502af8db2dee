// Stand-in for Spotlight's overlay view (com.takusemba.spotlight, not served by any registry): a
// full-screen layer that dims everything, cuts the current target's shape out of the dimming and
// holds the target's overlay view as its child. It swallows touches so the screen below stays
// still while the tutorial runs.
package com.takusemba.spotlight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class SpotlightView extends FrameLayout {
    private final Paint backgroundPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF localAnchor = new PointF();
    private final int[] location = new int[2];

    private Target target;
    private float shapeValue;
    private ValueAnimator shapeAnimator;

    SpotlightView(Context context, int backgroundColor) {
        super(context);
        setWillNotDraw(false);
        // The hole is cleared from an offscreen layer, which needs software or hardware layering.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        backgroundPaint.setColor(backgroundColor);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        setFocusable(true);
    }

    /** Shows {@code next} (null: none) and grows its hole over the shape's duration. */
    void showTarget(Target next) {
        if (shapeAnimator != null) {
            shapeAnimator.cancel();
            shapeAnimator = null;
        }
        if (target != null && target.getOverlay() != null) {
            removeView(target.getOverlay());
        }
        target = next;
        shapeValue = 0f;
        if (next == null) {
            invalidate();
            return;
        }
        View overlay = next.getOverlay();
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        shapeAnimator = ValueAnimator.ofFloat(0f, 1f);
        shapeAnimator.setDuration(next.getShape().getDuration());
        shapeAnimator.setInterpolator(next.getShape().getInterpolator());
        shapeAnimator.addUpdateListener(a -> {
            shapeValue = (float) a.getAnimatedValue();
            invalidate();
        });
        shapeAnimator.start();
    }

    void cancelAnimations() {
        if (shapeAnimator != null) {
            shapeAnimator.cancel();
            shapeAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), backgroundPaint);
        if (target != null) {
            // The anchor is in window coordinates; this view may not start at the window's origin.
            getLocationInWindow(location);
            PointF anchor = target.getAnchor();
            localAnchor.set(anchor.x - location[0], anchor.y - location[1]);
            target.getShape().draw(canvas, localAnchor, shapeValue, holePaint);
        }
    }
}
