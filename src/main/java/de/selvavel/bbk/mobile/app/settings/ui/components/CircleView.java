/*
 * Draws a filled, anti-aliased circle whose color comes from a styled attribute and defaults to
 * white. Every constructor calls initFromAttributes, which builds the paint and registers a
 * one-time layout listener. That listener sets the radius to half the measured width. Before the
 * first layout the radius is zero, so nothing visible is drawn.
 */
package de.selvavel.bbk.mobile.app.settings.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import de.selvavel.bbk.mobile.app.res.Colors;
import de.selvavel.bbk.mobile.app.res.Styleables;

public class CircleView extends View {

    private float radius;
    private Paint paint;

    public CircleView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center is placed at the radius, so the circle touches the top and left edges. Height
        // is ignored, so a view shorter than its width clips the bottom.
        canvas.drawCircle(radius, radius, radius, paint);
    }

    // The radius is only known once the view has been measured.
    private void computeRadiusOnLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself first, so only the first layout sets the radius and
                // later width changes are not picked up.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                CircleView circleView = CircleView.this;
                // For example, a measured width of 48 px gives a radius of 24 and a circle
                // centered at (24, 24).
                circleView.radius = circleView.getMeasuredWidth();
                circleView.radius = circleView.radius / 2;
            }
        });
    }

    private void initFromAttributes(AttributeSet attrs) {
        paint = new Paint();
        // The one-argument constructor passes null attrs here, so only theme and default values
        // apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.CircleView);
        paint.setColor(typedArray.getColor(Styleables.CircleView_circle_color, getResources().getColor(Colors.white)));
        paint.setAntiAlias(true);
        // The array is recycled once the color is read and must not be used after this.
        typedArray.recycle();
        computeRadiusOnLayout();

    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(attrs);
    }
}
