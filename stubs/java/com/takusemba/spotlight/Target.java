// Stand-in for Spotlight's Target (com.takusemba.spotlight, not served by any registry): one step
// of the tutorial overlay - where the hole is (anchor, in window pixels), its shape, the view shown
// on top of the dimmed screen, and a listener.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

public class Target {
    private final PointF anchor;
    private final Shape shape;
    private final View overlay;
    private final OnTargetListener listener;

    Target(PointF anchor, Shape shape, View overlay, OnTargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    /** The centre of the hole in window coordinates; callers may move it by changing x/y. */
    public PointF getAnchor() {
        return anchor;
    }

    public Shape getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public OnTargetListener getListener() {
        return listener;
    }

    public static class Builder {
        private PointF anchor = new PointF(0f, 0f);
        private Shape shape = new Circle(100f);
        private View overlay;
        private OnTargetListener listener;

        public Builder setAnchor(float x, float y) {
            this.anchor = new PointF(x, y);
            return this;
        }

        public Builder setAnchor(PointF anchor) {
            return setAnchor(anchor.x, anchor.y);
        }

        /** Centres the hole on the view's current position in the window. */
        public Builder setAnchor(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return setAnchor(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay, listener);
        }
    }
}
