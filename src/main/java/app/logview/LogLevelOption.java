/*
 * Holder for one level row: its shown label, its list position as level, and whether it is ticked.
 */
package app.logview;

class LogLevelOption  {
    boolean selected = false;
    String label;
    int level;
    public LogLevelOption(String text, int dropdownMenuLevel) {
        label = text;
        level = dropdownMenuLevel;
    }
}
