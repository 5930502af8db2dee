/*
 * Pairs a region with a mutable integer rank, so a list can be re-ranked in place while callers
 * hold the same objects.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.add;

import de.selvavel.bbk.mobile.app.base.model.Region;

/**
 * Neither equals nor hashCode is overridden, so sets of these compare by identity.
 */
public class PriorityRegion {
    private final Region region;
    private int priority;


    public PriorityRegion(Region region, int priority) {
        this.region = region;
        this.priority = priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Region getRegion() {
        return region;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return region.toString();
    }
}
