// Stand-in for Spotlight (com.takusemba.spotlight, not served by any registry): a tutorial
// overlay. start() adds a dimming view to the activity's decor view (or the given container),
// then the targets are stepped through with next()/previous()/show(index) until finish(), and the
// Spotlight and Target listeners are told about each start and end.
package com.takusemba.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Spotlight {
    private final Activity activity;
    private final ViewGroup container;
    private final List<Target> targets;
    private final int backgroundColor;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final OnSpotlightListener listener;

    private SpotlightView view;
    private int currentIndex = -1;
    private boolean finishing;

    private Spotlight(Builder b) {
        this.activity = b.activity;
        this.container = b.container != null
                ? b.container
                : (ViewGroup) b.activity.getWindow().getDecorView();
        this.targets = new ArrayList<>(b.targets);
        this.backgroundColor = b.backgroundColor;
        this.duration = b.duration;
        this.interpolator = b.interpolator;
        this.listener = b.listener;
    }

    /** Shows the overlay and the first target. Does nothing while already shown. */
    public void start() {
        if (view != null || activity.isFinishing()) {
            return;
        }
        finishing = false;
        view = new SpotlightView(activity, backgroundColor);
        view.setAlpha(0f);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(null).start();
        if (listener != null) {
            listener.onStarted();
        }
        if (!targets.isEmpty()) {
            show(0);
        }
    }

    /** Moves to the target at {@code index}; an index outside the targets ends the spotlight. */
    public void show(int index) {
        if (view == null || finishing) {
            return;
        }
        if (index < 0 || index >= targets.size()) {
            finish();
            return;
        }
        endCurrentTarget();
        currentIndex = index;
        Target target = targets.get(index);
        view.showTarget(target);
        if (target.getListener() != null) {
            target.getListener().onStarted();
        }
    }

    /** The next target, or finish() after the last one. */
    public void next() {
        show(currentIndex + 1);
    }

    /** The previous target; nothing happens on the first one. */
    public void previous() {
        if (currentIndex > 0) {
            show(currentIndex - 1);
        }
    }

    /** Ends the current target, fades the overlay out and removes it. */
    public void finish() {
        if (view == null || finishing) {
            return;
        }
        finishing = true;
        endCurrentTarget();
        final SpotlightView closing = view;
        closing.cancelAnimations();
        closing.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closing.animate().setListener(null);
                        ViewGroup parent = (ViewGroup) closing.getParent();
                        if (parent != null) {
                            parent.removeView(closing);
                        }
                        if (view == closing) {
                            view = null;
                            finishing = false;
                        }
                        if (listener != null) {
                            listener.onEnded();
                        }
                    }
                }).start();
    }

    private void endCurrentTarget() {
        if (currentIndex >= 0 && currentIndex < targets.size()) {
            Target current = targets.get(currentIndex);
            view.showTarget(null);
            currentIndex = -1;
            if (current.getListener() != null) {
                current.getListener().onEnded();
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<Target> targets = new ArrayList<>();
        private ViewGroup container;
        private int backgroundColor = Color.argb(0xB3, 0, 0, 0);
        private long duration = 1000L;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            return setTargets(Arrays.asList(targets));
        }

        public Builder setTargets(List<? extends Target> targets) {
            this.targets.clear();
            this.targets.addAll(targets);
            return this;
        }

        /** The dimming colour, ARGB (the alpha decides how dark the screen gets). */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** How long the overlay takes to fade in and out, in milliseconds. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** Where the overlay goes; default: the activity's decor view. */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
