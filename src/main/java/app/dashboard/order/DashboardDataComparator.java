/*
 * Orders dashboard entries newest first and uses provider group and severity only to break ties in
 * sent time. compare delegates to compareBySentThenProvider, which falls back to compareByProvider
 * only when sent times are equal. compareByProvider ranks the priority group, then police, then
 * dwd, then the rest, and calls compareBySeverity when both entries fall in the same group.
 */
package app.dashboard.order;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;

import java.util.Comparator;

/**
 * Sorting
 * 1: sent (newest first)
 * 2: priorizedProvider (see {@link #isPriorityProvider(Provider)} )
 * 3: police
 * 4: dwd
 * 5: other providers
 * Within the same provider group, by severity.
 */
public class DashboardDataComparator implements Comparator<DashboardData> {

    private int compareBySentThenProvider(DashboardData d1, DashboardData d2) {
        // The arguments are swapped so the later sent time sorts first; entries with different
        // sent times never reach the provider check.
        int compare = d2.getSent().compareTo(d1.getSent());
        if (compare == 0) {
            compare = compareByProvider(d1, d2);
        }
        return compare;
    }

    private int compareByProvider(DashboardData d1, DashboardData d2) {
        Provider provider1 = d1.getPayload().getData().getProvider();
        Provider provider2 = d2.getPayload().getData().getProvider();

        if (isPriorityProvider(provider1)) {
            if (isPriorityProvider(provider2)) {
                return compareBySeverity(d1, d2);
            } else {
                // Any priority entry sorts before any non-priority entry, whatever its severity.
                return -1;
            }
        }

        if (isPriorityProvider(provider2)) {
            return 1;
        }

        if (provider1 == Provider.police) {
            if (provider2 == Provider.police) {
                return compareBySeverity(d1, d2);
            } else {
                return -1;
            }
        }

        if (provider2 == Provider.police) {
            return 1;
        }

        if (provider1 == Provider.dwd) {
            if (provider2 == Provider.dwd) {
                return compareBySeverity(d1, d2);
            } else {
                return -1;
            }
        }

        if (provider2 == Provider.dwd) {
            return 1;
        }

        // Two entries outside the priority, police and dwd groups are ordered by severity even
        // when their providers differ.
        return compareBySeverity(d1, d2);
    }

    private int compareBySeverity(DashboardData d1, DashboardData d2) {
        int d1Severity;
        int d2Severity;
        // A Cancel message counts as 6 whatever its severity, so it sorts after any entry whose
        // severity value is below 6; severity 2 against a cancel gives Integer.compare(2, 6) = -1.
        d1Severity = d1.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d1.getPayload().getData().getSeverity().getValue();
        d2Severity = d2.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d2.getPayload().getData().getSeverity().getValue();

        return Integer.compare(d1Severity, d2Severity);
    }


    /**
     * ralsavio, biwapp and katwarn share the top group and are not ordered among themselves.
     */
    private boolean isPriorityProvider(Provider dataProvider) {
        return dataProvider == Provider.ralsavio ||
                dataProvider == Provider.biwapp ||
                dataProvider == Provider.katwarn;
    }

    @Override
    public int compare(DashboardData o1, DashboardData o2) {
        return compareBySentThenProvider(o1, o2);
    }
}
