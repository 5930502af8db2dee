/*
 * Tutorial overlay layout whose child and target view ids come from styled XML attributes; the
 * constructor registers it with TutorialManager and makes a click on the overlay close it. Each
 * onDraw reloads localized texts and finds the target anywhere in the root view. It then records
 * the target center, sets the Spotlight anchor and lets TutorialManager apply a saved position.
 * Finally it fills a triangle pointing from the dialog toward the target. setTarget must be called
 * before the first draw, the view needs a resource id and its context must be an Activity.
 */
package de.selvavel.bbk.mobile.app.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import app.ui.TutorialManager;
import app.ui.TutorialTarget;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import java.util.Locale;

import resources.ColorResources;
import resources.ResStringSlide;
import resources.TutorialStyleable;

import logging.Logger;

/**
 * Overlay that fills a triangle from its dialog view toward a target view found elsewhere in the
 * window, and keeps TutorialManager informed of the target position.
 */
public class InteractiveTutorialView extends RelativeLayout {

    private static final String TAG = InteractiveTutorialView.class.getSimpleName();

    private static int number = 1;
    /**
     * Resource ids read in the constructor; each is -1 when its attribute is missing, which
     * updateLocalizedTexts checks before touching the view.
     */
    private Integer secondTextViewId;
    private Integer dialogViewId;
    private Integer targetViewId;
    private Integer buttonViewId;
    private Integer firstTextId;
    private Integer secondTextId;
    /**
     * Triangle built by updatePath and filled by drawPath; it stays null, and nothing is drawn,
     * until a target view has been found once.
     */
    private Path path;

    private Spotlight spotlight;
    private String key;
    private Target target;


    public InteractiveTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                TutorialStyleable.TutorialView,
                0, 0);

        try {
            targetViewId = a.getResourceId(TutorialStyleable.TARGET_VIEW_ID, -1);
            dialogViewId = a.getResourceId(TutorialStyleable.DIALOG_VIEW_ID, -1);
            secondTextViewId = a.getResourceId(TutorialStyleable.SECOND_TEXT_VIEW_ID, -1);
            secondTextId = a.getResourceId(TutorialStyleable.SECOND_TEXT_ID, -1);
            firstTextId = a.getResourceId(TutorialStyleable.FIRST_TEXT_ID, -1);
            buttonViewId = a.getResourceId(TutorialStyleable.BUTTON_VIEW_ID, -1);
        } finally {
            a.recycle();
        }

        setOnClickListener(this::onCloseClicked);

        // Runs inside the constructor, so TutorialManager receives the view while target,
        // spotlight and key are still null.
        TutorialManager.addTutorialView(this);

    }

    /**
     * The dialog is searched among this view's descendants but the target in the whole root view,
     * so the target may sit outside the overlay; if the target is missing, the method returns
     * after updating texts and keeps the previous path.
     */
    private void updatePath(Context context) {

        updateLocalizedTexts();

        View dialogView = findViewById(dialogViewId);
        View targetView = getRootView().findViewById(targetViewId);

        if(targetView == null) {
            return;
        }

        Rect visibleFrame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        Rect dialogRect = new Rect();
        dialogView.getGlobalVisibleRect(dialogRect);

        Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);

        Point dialogPoint = new Point(dialogRect.centerX(), dialogRect.centerY());

        // Saves the target center under this overlay's resource entry name, the same key onDraw
        // later passes to TutorialManager.applySavedPosition.
        TutorialManager.saveTargetPosition(new TutorialTarget(targetRect.centerX(),  targetRect.centerY(), getResources().getResourceEntryName(getId())));

        Point targetPoint = new Point(targetRect.centerX(), targetRect.centerY());


        // Sides in the order top, right, bottom, left; findIntersection uses the index to decide
        // in which direction to nudge the apex.
        Segment[] targetRectLines = {
                new Segment(new Point(targetRect.left, targetRect.top), new Point(targetRect.right, targetRect.top)),
                new Segment(new Point(targetRect.right, targetRect.top), new Point(targetRect.right, targetRect.bottom)),
                new Segment(new Point(targetRect.right, targetRect.bottom), new Point(targetRect.left, targetRect.bottom)),
                new Segment(new Point(targetRect.left, targetRect.bottom), new Point(targetRect.left, targetRect.top))
        };

        Segment center = new Segment(dialogPoint, targetPoint);

        // If the dialog center lies inside the target, the segment crosses no side and the apex
        // falls back to the dialog center.
        Point intersectionPoint = findIntersection(center, targetRectLines);

        // Half-width of the triangle's base: a third of the dialog's shorter side, e.g. a 300 by
        // 120 dialog gives a radius of 40.
        double radius = Math.min(dialogRect.right - dialogRect.left, dialogRect.bottom - dialogRect.top) / 3.0;

        // Steigung der Senkrechten zur Linie zwischen Target und Dialog
        double slope = -1 * (dialogPoint.x - targetPoint.x) / ((double) (dialogPoint.y - targetPoint.y));

        // x Koordinaten
        double x1 = radius / Math.sqrt(slope * slope + 1);
        // For a vertical connecting line the slope is 0: dialog (100,100), target (100,400) and
        // radius 40 give x1 = 40, y1 = 0 and base ends (140,100) and (60,100).
        double x2 = -x1;
        // y Koordinaten
        double y1 = Double.isInfinite(slope) ? radius : slope * x1;
        // For a horizontal connecting line the divisor is 0 and the slope infinite, so x1 is 0 and
        // y1 takes the full radius: dialog (100,100) and target (400,100) give base ends (100,140)
        // and (100,60).
        double y2 = -y1;

        // Points on the circle around the dialog center, perpendicular to the line to the target
        Point point1 = new Point((int) (dialogPoint.x + x1), (int) (dialogPoint.y + y1));
        Point point2 = new Point((int) (dialogPoint.x + x2), (int) (dialogPoint.y + y2));

        // Connect to path
        Path path = new Path();
        path.moveTo(point2.x, point2.y);
        path.lineTo(point1.x, point1.y);
        path.lineTo(intersectionPoint.x, intersectionPoint.y);
        path.lineTo(point2.x, point2.y);

        this.path = path;

    }

    private void drawPath(Canvas canvas) {

        if (path == null) {
            return;
        }

        int color = getContext().getColor(ColorResources.spotlightColor);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

    }


    /**
     * Intersects the segment with each side using the parametric two-segment formula; parallel
     * sides give a zero denominator, so t1 and t2 become infinite or NaN and fail the range test.
     * If several sides are hit, the last in index order wins; with no hit the segment's start is
     * returned.
     */
    private Point findIntersection(Segment line, Segment[] rect) {

        double x1 = line.start.x;
        double y1 = line.start.y;
        double x2 = line.end.x;
        double y2 = line.end.y;

        double bestX = x1;
        double bestY = y1;

        for (int i = 0; i < 4; i++) {
            double x3 = rect[i].start.x;
            double y3 = rect[i].start.y;
            double x4 = rect[i].end.x;
            double y4 = rect[i].end.y;

            double denominator = ((x2 - x1) * (y4 - y3) - (x4 - x3) * (y2 - y1));
            // t1: position on the rectangle side, t2: position on the line
            double t1 = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denominator;
            double t2 = ((x4 - x3) * (y1 - y3) - (x1 - x3) * (y4 - y3)) / denominator;

            // Example: segment (100,100) to (100,400) against the top side (50,300) to (150,300)
            // gives t1 = 0.5 and t2 = 2/3, so the hit is (100,300).
            if (0 <= t1 && t1 <= 1 && 0 <= t2 && t2 <= 1) {
                double intersectionX = x1 + (t2 * (x2 - x1));
                double intersectionY = y1 + (t2 * (y2 - y1));

                bestX = intersectionX;
                bestY = intersectionY;

                // The nudge scales the absolute coordinate by 5 percent, so its size depends on
                // position: the hit at y = 300 on the top side becomes y = 285, placing the apex
                // 15 pixels outside the target.
                switch (i) {
                    case 0: // TOP
                        bestY *= 0.95;
                        break;
                    case 1: // RIGHT
                        bestX *= 1.05;
                        break;
                    case 2: // Bottom
                        bestY *= 1.05;
                        break;
                    case 3: // LEFT
                        bestX *= 0.95;
                        break;
                }

                Logger.log(TAG, "Schnittpunkt gefunden " + bestX + "   " + bestY);
            } else {
                Logger.log(TAG, "Kein Schnittpunkt gefunden");
            }
        }

        return new Point((int) bestX, (int) bestY);
    }

    /**
     * Hide spotlight and tutorial.
     */
    private void onCloseClicked(View view) {
        setVisibility(GONE);
        TutorialManager.dismissSpotlight(spotlight);
    }


    private void onButtonClicked(View view) {
        // Unlike a click on the overlay, the button also calls TutorialManager.setReady(false).
        setVisibility(GONE);
        TutorialManager.setReady(false);
        TutorialManager.dismissSpotlight(spotlight);
    }

    /**
     * Casts both views to TextView, so the dialog view itself must be a TextView; it serves as the
     * first text as well as the base of the triangle.
     */
    private void updateTextViews() {

        // First styled text is not emphasized
        ViewUtils.setFont((TextView) findViewById(dialogViewId), false);

        // Second styled text is emphasized
        ViewUtils.setFont((TextView) findViewById(secondTextViewId), true);

    }

    private void updateLocalizedTexts() {

        Configuration config = new Configuration(getContext().getResources().getConfiguration());
        config.setLocale(new Locale(LocalisationUtil.getCurrentPrefix()));

        // Text is replaced only when it differs from the resource value under the context's own
        // configuration; the replacement uses the locale from LocalisationUtil.getCurrentPrefix().
        if (findViewById(dialogViewId) != null && firstTextId != -1 && dialogViewId != -1 && !((TextView) findViewById(dialogViewId)).getText().equals(getResources().getText(firstTextId))) {

            Resources localizedResources = getContext().createConfigurationContext(config).getResources();
            ((TextView) findViewById(dialogViewId)).setText(localizedResources.getText(firstTextId));
        }

        if (findViewById(secondTextViewId) != null && secondTextViewId != -1 && secondTextId != -1 && !((TextView) findViewById(secondTextViewId)).getText().equals(getResources().getText(secondTextId))) {

            Resources localizedResources = getContext().createConfigurationContext(config).getResources();
            ((TextView) findViewById(secondTextViewId)).setText(localizedResources.getText(secondTextId));
        }

        if (findViewById(buttonViewId) != null && buttonViewId != -1) {

            if (!((Button) findViewById(buttonViewId)).getText().equals(getContext().getString(ResStringSlide.buttonLabel))) {

                Resources localizedResources = getContext().createConfigurationContext(config).getResources();

                ((Button) findViewById(buttonViewId)).setText(localizedResources.getString(ResStringSlide.buttonLabel));
            }
            // Re-attached on every call, which happens on every draw; setOnClickListener replaces
            // the previous listener, so listeners do not pile up.
            findViewById(buttonViewId).setOnClickListener(v -> onButtonClicked(v));
        }

        updateTextViews();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(getContext().getColor(ColorResources.backgroundColor));
        // Path-Calculation and drawing
        updatePath(getContext());
        // The Spotlight anchor is set to this view's position within its parent, after which
        // TutorialManager may overwrite it with a position saved under this view's entry name.
        target.getAnchor().x = getX();
        target.getAnchor().y = getY();
        TutorialManager.applySavedPosition(getResources().getResourceEntryName((getId())), target);

        // A ViewGroup draws its children after onDraw, so the dialog and other children appear on
        // top of the triangle.
        drawPath(canvas);
    }


    public static int getNumber() {
        return number;
    }

    public static void setNumber(int number) {
        InteractiveTutorialView.number = number;
    }

    public Integer getDialogViewId() {
        return dialogViewId;
    }

    public String getKey() {
        return key;
    }

    public Spotlight getSpotlight() {
        return spotlight;
    }

    public Target getTarget() {
        return target;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSpotlight(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Replaces the id read from XML; it takes effect on the next draw, when updatePath looks the
     * target up again.
     */
    public void setTargetViewId(Integer targetViewId) {
        this.targetViewId = targetViewId;
    }

    private static class Segment {
        Point start;
        Point end;

        Segment(Point start, Point end) {
            this.start = start;
            this.end = end;
        }
    }



}
