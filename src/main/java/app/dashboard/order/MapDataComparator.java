/*
 * compare hands both entries to compareBySeverity, which maps a Cancel message to 6 and falls back
 * to compareByDateStart only when the two values match.
 */
package app.dashboard.order;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;

import java.util.Comparator;

/**
 * Sorts by severity value, then by start date (newest first).
 */
public class MapDataComparator implements Comparator<MapDataModel> {

    private int compareByDateStart(MapDataModel o1, MapDataModel o2){
        return o2.getDateStart().compareTo(o1.getDateStart());
    }

    private int compareBySeverity(MapDataModel o1, MapDataModel o2) {
        int d1Severity;
        int d2Severity;
        d1Severity = o1.getMsgType() == MsgType.Cancel ? 6 : o1.getSeverity().getValue();
        d2Severity = o2.getMsgType() == MsgType.Cancel ? 6 : o2.getSeverity().getValue();

        // For example, values 1 and 6 give -1, while two entries with value 3 are ordered by start
        // date, the later one first, because compareByDateStart swaps its arguments.
        return d1Severity < d2Severity ? -1 : d1Severity == d2Severity ? compareByDateStart(o1, o2) : 1;
    }


    @Override
    public int compare(MapDataModel o1, MapDataModel o2) {
        return compareBySeverity(o1, o2);
    }
}
