/*
 * Holds one log message, its level and a shared flag. Only the flag has a setter, and LogExporter
 * reads the flag to choose which entries to write.
 */
package app.logging;

public class LogEntry {

    private String message;
    private LogLevel level;

    private boolean shared;


    public String getMessage() {
        return message;
    }

    public LogLevel getLevel() {
        return level;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Each level carries a fixed color string, returned by getColor.
     */
    public enum LogLevel {
        LOG_INFO("#e8fcb8"),
        LOG_WARNING("#c4b8fc"),
        LOG_ERROR("#ffc2c2"),
        LOG_FATAL("#fceda2"),
        LOG_VERBOSE("#f0a2fc"),
        LOG_DEBUG("#fcfca2");

        private final String color;

        LogLevel(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }
}
