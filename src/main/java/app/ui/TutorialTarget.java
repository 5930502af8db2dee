/*
 * Mutable anchor position for a tutorial target, keyed by a label that cannot change after
 * construction; TutorialManager matches entries by label and overwrites their coordinates.
 */
package app.ui;

public class TutorialTarget {
    private int originX;
    private int originY;
    private String label;

    public TutorialTarget(int originX, int originY, String label) {
        this.originX = originX;
        this.originY = originY;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }
}
