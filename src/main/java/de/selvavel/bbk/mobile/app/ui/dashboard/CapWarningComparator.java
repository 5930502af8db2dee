package de.selvavel.bbk.mobile.app.ui.dashboard;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Info;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;

import java.util.Comparator;

/**
 * Orders the warnings of a region as the dashboard lists them: newest sent first (CAP sent times
 * are ISO 8601 and compare as text); warnings sent at the same time by severity, most severe
 * first. A warning without sent time goes last.
 */
public class CapWarningComparator implements Comparator<CapWarning> {

    @Override
    public int compare(CapWarning w1, CapWarning w2) {
        String sent1 = w1.getSent();
        String sent2 = w2.getSent();
        if (sent1 == null || sent2 == null) {
            if (sent1 != null) {
                return -1;
            }
            if (sent2 != null) {
                return 1;
            }
        } else {
            int compare = sent2.compareTo(sent1);
            if (compare != 0) {
                return compare;
            }
        }
        return Integer.compare(severityOf(w1).getValue(), severityOf(w2).getValue());
    }

    /**
     * The severity of the first info block; a warning without info counts as Unknown.
     */
    private static Severity severityOf(CapWarning warning) {
        Info[] info = warning.getInfo();
        if (info == null || info.length == 0) {
            return Severity.Unknown;
        }
        return Severity.severityByValue(info[0].getSeverity());
    }
}
