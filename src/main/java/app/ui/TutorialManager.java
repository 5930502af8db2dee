/*
 * Drives interactive spotlight tutorials from process-wide static state. A tutorial key picks a
 * layout to inflate, each InteractiveTutorialView in tutorialViews becomes one Spotlight target,
 * and showNextStep and restoreStep move currentIndex through those views. The ready flag gates
 * restarts, saved TutorialTarget positions move target anchors, and SharedPreferences record which
 * keys have been seen and the dots choice. initPreferences must run before markTutorialSeen,
 * setDotsPreference or isDotsPreferenceSet, because those use prefs without a null check.
 * registerAccessibilityListener resets the current spotlight whenever the accessibility state
 * changes.
 */
package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import de.selvavel.bbk.mobile.app.base.ui.InteractiveTutorialView;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;

import app.main.ColorIds;
import app.main.MenuIds;
import app.logging.Logger;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.RoundedRectangle;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.OnTargetListener;
import app.tutorial.SpotlightInfo;

import java.util.ArrayList;
import java.util.List;

public class TutorialManager {
    /**
     * Holds one Target per tutorial view, in view order; it is rebuilt on each setup and handed to
     * the Spotlight builder.
     */
    private static final List<Target> targets = new ArrayList<>();
    /**
     * Anchor positions keyed by label, kept unique by saveTargetPosition and read by
     * applySavedPosition.
     */
    private static List<TutorialTarget> targetPositions = new ArrayList<>();
    private static SharedPreferences prefs;
    /**
     * Step views in step order, so index i here is the step that Spotlight shows as i.
     */
    private static final List<InteractiveTutorialView> tutorialViews = new ArrayList<>();
    /**
     * True from setup until dismiss or reset; while it is false, the restart methods do nothing
     * and return null.
     */
    private static boolean ready;
    private static boolean enabled;
    private static String currentKey;
    /**
     * Index of the step on screen. It is kept across restarts that pass isRestart true, so
     * restoreStep can return to that step.
     */
    private static int currentIndex;
    /**
     * Optional per-step sizes; null means rectangles use the default height of 70 dp.
     */
    private static List<SpotlightInfo> stepSizes;
    private static AccessibilityManager accessibilityManager;
    private static AccessibilityManager.AccessibilityStateChangeListener accessibilityListener;

    /**
     * Sets stepSizes after resetState has cleared it, so rectangle heights come from the list;
     * dots are never used here.
     */
    public static Spotlight startTutorialWithSizes(Activity activity, String tutorialKey, boolean isCircle, List<SpotlightInfo> list) {
        resetState();
        stepSizes = list;
        return setUpSpotlight(activity, tutorialKey, isCircle, false, false);
    }

    /**
     * Same as startTutorial with hasDots false.
     */
    public static Spotlight startTutorialDefault(Activity activity, String tutorialKey, boolean isCircle) {
        resetState();
        return startTutorial(activity, tutorialKey, isCircle, false);
    }

    /**
     * resetState clears stepSizes, so rectangles fall back to the 70 dp height.
     */
    public static Spotlight startTutorial(Activity activity, String tutorialKey, boolean isCircle, boolean hasDots) {
        resetState();
        return setUpSpotlight(activity, tutorialKey, isCircle, hasDots, false);
    }

    /**
     * Builds and returns a Spotlight for the key, or null when the key's layout is skipped.
     * isRestart true keeps currentIndex instead of setting it to 0.
     */
    public static Spotlight setUpSpotlight(Activity activity, String tutorialKey, boolean isCircle, boolean hasDots, boolean isRestart) {
        final int index = 0;
        Logger.verbose(SnackbarUtil.TAG, "interactive Tutorial - setUpSpotlight: " + tutorialKey + "    " + isCircle);
        if (!isRestart) {
            currentIndex = index;
        }
        // The lists are cleared before inflation, so they hold only what is added for this
        // tutorial. An unknown key throws below only after this clearing and after ready has been
        // set to true.
        tutorialViews.clear();
        targetPositions.clear();
        targets.clear();
        currentKey = tutorialKey;
        ready = true;
        FrameLayout frame;
        Spotlight spotlight = null;
        View target = null;
        boolean showTutorial = true;

        // A settings tutorial is skipped once any of the settings tutorials has been seen.
        if ((currentKey.equals("mowassettingsinteractivetutorial")
                || currentKey.equals("dwdsettingsinteractivetutorial")
                || currentKey.equals("policesettingsinteractivetutorial"))
                && (isTutorialSeen("mowassettingsinteractivetutorial") || isTutorialSeen("dwdsettingsinteractivetutorial") || isTutorialSeen("policesettingsinteractivetutorial"))) {
            showTutorial = false;
        }

        // The dashboard, addchannel and dashboarddots keys always inflate; the map key inflates
        // only until it is marked seen; the three settings keys depend on showTutorial.
        switch (currentKey) {
            case "dashboardinteractivetutorial":
                if (hasDots) {
                    frame = new FrameLayout(activity);
                    // With a non-null root, inflate attaches the layout to frame and returns
                    // frame, so target is the FrameLayout wrapper.
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.dashboardTutorialWithDots, frame);
                } else {
                    frame = new FrameLayout(activity);
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.dashboardTutorial, frame);
                }
                break;
            case "mapinteractivetutorial":
                if (!isTutorialSeen("mapinteractivetutorial")) {
                    frame = new FrameLayout(activity);
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.mapTutorial, frame);
                }
                break;
            case "dwdsettingsinteractivetutorial":
                if (showTutorial) {
                    frame = new FrameLayout(activity);
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.dwdSettingsTutorial, frame);
                }
                break;
            case "mowassettingsinteractivetutorial":
                if (showTutorial) {
                    frame = new FrameLayout(activity);
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.ralsavioSettingsTutorial, frame);
                }
                break;
            case "policesettingsinteractivetutorial":
                if (showTutorial) {
                    frame = new FrameLayout(activity);
                    target = activity.getLayoutInflater()
                            .inflate(MenuIds.policeSettingsTutorial, frame);
                }
                break;
            case "addchannelinteractivetutorial":
                frame = new FrameLayout(activity);
                target = activity.getLayoutInflater()
                        .inflate(MenuIds.addChannelTutorial, frame);
                break;
            case "dashboarddotsinteractivetutorial":
                frame = new FrameLayout(activity);
                target = activity.getLayoutInflater()
                        .inflate(MenuIds.dashboardDotsTutorial, frame);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + currentKey);
        }
        // target stays null when the layout was skipped, and then null is returned.
        if (target != null) {
            // Loops over the views added since the clear; when none were added, targets stays
            // empty.
            for (int i = 0; i < tutorialViews.size(); i++) {
                Target targetBuilt;
                if (isCircle) {
                    // Circle of 38 dp radius with the whole inflated frame as its overlay,
                    // anchored at (0,0) until applySavedPosition moves it.
                    targetBuilt = new Target.Builder().setShape(new Circle(dpToPixels(38, activity))).setOverlay(target).setAnchor(0, 0).setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            Logger.verbose(SnackbarUtil.TAG, "Spotlight Targets is started - Shape Circle");
                        }

                        @Override
                        public void onEnded() {
                            Logger.verbose(SnackbarUtil.TAG, "Spotlight Targets is finished - Shape Circle");
                        }
                    }).build();
                } else {
                    Point s = new Point();
                    // The display width in pixels makes the rectangle span the full screen width.
                    activity.getWindowManager().getDefaultDisplay().getSize(s);
                    int innerVerticalPadding = 70;

                    if (stepSizes != null && stepSizes.size() > 0) {
                        // index is fixed at 0, so every step uses the first entry's height; for
                        // example, 120 dp at 480 dpi becomes 360 px.
                        innerVerticalPadding = (int) stepSizes.get(index).getSpotlightHeightDp();
                    }

                    targetBuilt = new Target.Builder()
                            .setShape(new RoundedRectangle(dpToPixels(innerVerticalPadding, activity), s.x, 34))
                            .setOverlay(target)
                            .setAnchor(0, 0)
                            .setOnTargetListener(new OnTargetListener() {
                                @Override
                                public void onStarted() {
                                    Logger.verbose(SnackbarUtil.TAG, "Spotlight Targets is started - Shape Rectangle");
                                }

                                @Override
                                public void onEnded() {
                                    Logger.verbose(SnackbarUtil.TAG, "Spotlight Targets is finished - Shape Rectangle");
                                }
                            }).build();
                }

                // The view keeps its Target, and targets receives the one the view returns, so
                // step order matches view order.
                tutorialViews.get(i).setTarget(targetBuilt);
                targets.add(tutorialViews.get(i).getTarget());
            }

            // The spotlight animates over 1000 ms with a decelerating curve of factor 2.
            spotlight = new Spotlight.Builder(activity)
                    .setTargets(targets)
                    .setBackgroundColor(activity.getColor(ColorIds.spotlightBackground))
                    .setDuration(1000L)
                    .setAnimation(new DecelerateInterpolator(2f)).setOnSpotlightListener(new OnSpotlightListener() {

                        @Override
                        public void onStarted() {
                            Logger.verbose(SnackbarUtil.TAG, "Spotlight is started");
                        }

                        @Override
                        public void onEnded() {
                            Logger.verbose(SnackbarUtil.TAG, "Spotlight is ended");
                        }
                    })
                    .build();

            // Each view gets the shared spotlight only after it is built, because the targets must
            // exist before the build.
            for (int i = 0; i < tutorialViews.size(); i++) {
                tutorialViews.get(i).setSpotlight(spotlight);
            }
        }
        return spotlight;
    }

    /**
     * Restarts without dots; see restartTutorial.
     */
    public static Spotlight restartSpotlight(Activity activity, boolean isCircle, Spotlight spotlight, String tutorialKey) {
        return restartTutorial(activity, isCircle, spotlight, tutorialKey, false);
    }

    public static Spotlight restartWithSizes(Activity activity, boolean isCircle, Spotlight spotlight, String tutorialKey, List<SpotlightInfo> list) {
        // Runs only while ready; the sizes variant starts again from step 0, because it does not
        // pass isRestart.
        if (isReady()) {
            resetSpotlight(spotlight);
            return startTutorialWithSizes(activity, tutorialKey, isCircle, list);
        }
        return null;
    }

    /**
     * Finishes the old spotlight and rebuilds with isRestart true, keeping currentIndex so
     * restoreStep can show that step again. Returns null when not ready.
     */
    public static Spotlight restartTutorial(Activity activity, boolean isCircle, Spotlight spotlight, String tutorialKey, boolean hasDots) {
        if (isReady()) {
            resetSpotlight(spotlight);
            return setUpSpotlight(activity, tutorialKey, isCircle, hasDots, true);
        }
        return null;
    }

    public static float dpToPixels(float dp, Context context) {
        // Scales by densityDpi relative to 160 dpi; at 480 dpi, 38 dp becomes 114 px.
        final float density = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * density; // Converting Dp to Pixels
    }

    public static void dismissSpotlight(Spotlight spotlight) {
        if (spotlight != null) {
            // Marks the key seen, so the map and settings tutorials are skipped on the next setup;
            // a null spotlight does nothing.
            spotlight.finish();
            markTutorialSeen(currentKey);
            setReady(false);
        }
    }

    public static void resetSpotlight(Spotlight spotlight) {
        if (spotlight != null) {
            spotlight.finish();
            // Unlike dismissSpotlight, this does not mark the key seen, and it also clears the
            // saved positions.
            setReady(false);
            getTargetPositions().clear();
            InteractiveTutorialView.setNumber(1);
        }
    }

    public static void showNextStep(Spotlight spotlight) {
        // Example with three views: at index 1, 3 > 2 shows step 2; at index 2, 3 > 3 fails and
        // the tutorial is dismissed.
        if (tutorialViews.size() > currentIndex + 1) {
            // The pre-increment advances currentIndex before show, so currentIndex − 1 on the next
            // line is the step just left.
            spotlight.show(++currentIndex);
            // Hides the view of the previous step.
            tutorialViews.get(currentIndex - 1).setVisibility(View.GONE);
            tutorialViews.get(currentIndex).setVisibility(View.VISIBLE);
            setReady(true);
        } else {
            dismissSpotlight(spotlight);
        }
    }

    public static void restoreStep(Spotlight spotlight) {
        spotlight.show(currentIndex);
        // Hides view 0 rather than the previous step; when currentIndex is 0, the next line makes
        // that view visible again.
        tutorialViews.get(0).setVisibility(View.GONE);
        tutorialViews.get(currentIndex).setVisibility(View.VISIBLE);
        setReady(true);
    }

    public static List<SpotlightInfo> getStepSizes() {
        return stepSizes;
    }

    public static List<TutorialTarget> getTargetPositions() {
        return targetPositions;
    }

    public static boolean isTutorialSeen(String key) {
        if (prefs != null) {
            // Unseen keys default to false, and the method also returns false before
            // initPreferences has run.
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isTalkBackEnabled() {
        // accessibilityManager is set only by registerAccessibilityListener, so before that call
        // this returns false.
        if (accessibilityManager != null) {
            // Only spoken-feedback services are scanned, and a service counts when its id ends
            // with TalkBackService.
            List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            for (AccessibilityServiceInfo service : enabledServices) {
                if (service.getId().endsWith("TalkBackService")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDotsPreferenceSet() {
        return prefs.getBoolean("dots", false);
    }

    /**
     * isEnabled is ignored: any change finishes the spotlight and sets ready to false.
     */
    private static void onAccessibilityChanged(Spotlight spotlight, boolean isEnabled) {
        resetSpotlight(spotlight);
    }

    private static void resetState() {
        // Sets InteractiveTutorialView's number to 0, whereas resetSpotlight sets it to 1.
        InteractiveTutorialView.setNumber(0);
        stepSizes = null;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static void setReady(boolean r) {
        ready = r;
    }

    public static void setDotsPreference(boolean hasDots) {
        prefs.edit().putBoolean("dots", hasDots).apply();
    }

    public static void applySavedPosition(String label, Target spotlightTarget) {
        for (TutorialTarget target : getTargetPositions()) {
            // Every matching entry is applied in list order; a null spotlightTarget leaves
            // everything unchanged.
            if (target.getLabel().equals(label) && spotlightTarget != null) {
                // Writes the anchor's coordinates in place instead of replacing the anchor object.
                spotlightTarget.getAnchor().x = target.getOriginX();
                spotlightTarget.getAnchor().y = target.getOriginY();
            }
        }
    }

    public static void addTutorialView(InteractiveTutorialView view) {
        tutorialViews.add(view);
    }

    public static void saveTargetPosition(TutorialTarget target) {
        // Upsert by label: an existing entry takes the new coordinates and the passed object is
        // not stored; with duplicates, only the first match is updated.
        boolean found = false;

        for (TutorialTarget t : targetPositions) {
            if (t.getLabel().equals(target.getLabel())) {
                t.setOriginX(target.getOriginX());
                t.setOriginY(target.getOriginY());
                found = true;
                break;
            }
        }

        if (!found) {
            targetPositions.add(target);
        }
    }

    public static void markTutorialSeen(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public static void registerAccessibilityListener(Activity activity, Spotlight spotlight) {
        // Removes the old listener from the old manager before replacing it, so only one listener
        // from this class stays registered.
        if (accessibilityManager != null && accessibilityListener != null) {
            accessibilityManager.removeAccessibilityStateChangeListener(accessibilityListener);
        }
        accessibilityManager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The listener captures this spotlight. Each call replaces the previous listener.
        AccessibilityManager.AccessibilityStateChangeListener listener = isEnabled -> onAccessibilityChanged(spotlight, isEnabled);
        accessibilityListener = listener;
        accessibilityManager.addAccessibilityStateChangeListener(listener);
    }

    public static void initPreferences(Context context) {
        // Private preferences file used by isTutorialSeen, markTutorialSeen and the dots setting.
        prefs = context.getSharedPreferences("tutorialkeys", Context.MODE_PRIVATE);
    }
}
