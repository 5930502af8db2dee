package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

/**
 * Pairs a region with the rank it gets in the region search; the rank can be raised in place
 * after the list has been handed out.
 */
@Keep
public class PriorityRegion {

    /**
     * Ranks from highest to lowest; search results are listed in this order.
     */
    public enum Priority {
        ULTRA_HEIGHT(3),
        HEIGHT(2),
        MEDIUM(1),
        LOW(0);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Region region;
    private Priority priority;

    public PriorityRegion(Region region, Priority priority) {
        this.region = region;
        this.priority = priority;
    }

    public Region getRegion() {
        return region;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return region.toString();
    }
}
