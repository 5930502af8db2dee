package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import android.content.res.Resources;
import androidx.annotation.StringRes;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.settings.SettingsTrackerAction;

/**
 * Abstract class for the solutions, which contains a resources for the context, and a tracker.
 * Furthermore it provides a method for the description string.
 */
public abstract class AbstractSolution implements Solution {

    protected final Tracker tracker;
    protected final Resources resources;

    /**
     * Constructor with tracker and resources.
     *
     * @param tracker   Tracker instance
     * @param resources Resources instance
     */
    public AbstractSolution(Tracker tracker, Resources resources) {
        this.tracker = tracker;
        this.resources = resources;
    }

    /**
     * Track the solution with the SettingsTracker.
     */
    protected void trackExecution() {
        // Every subclass logs the same category, action and "solve" label, so the tracked event
        // does not tell which solution ran.
        tracker.track(TrackerCategory.settings, SettingsTrackerAction.problem, "solve");
    }

    /**
     * Return the description string which belongs to the solution.
     *
     * @return Description as String
     */
    @Override
    public String getDescription() {
        // Resolved on every call rather than cached; throws Resources.NotFoundException if
        // getDescriptionId returns an id missing from these resources.
        return resources.getString(getDescriptionId());
    }

    /**
     * Return the text ID for the description.
     *
     * @return ID for the description text
     */
    @StringRes
    protected abstract int getDescriptionId();
}
