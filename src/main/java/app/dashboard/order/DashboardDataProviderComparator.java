/*
 * Orders dashboard entries by severity value first. compare starts at compareBySeverity, which
 * calls compareByProvider only when the two values are equal. compareByProvider ranks the priority
 * group, then police, then dwd, then the rest, and uses compareBySent inside a single group.
 */
package app.dashboard.order;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;

import java.util.Comparator;

/**
 * Sorts by severity first, then by provider priority, then by sent (newest first).
 */
public class DashboardDataProviderComparator implements Comparator<DashboardData> {

    private int compareBySent(DashboardData d1, DashboardData d2) {
        // The arguments are swapped so the later sent time sorts first.
        return d2.getSent().compareTo(d1.getSent());
    }

    private int compareByProvider(DashboardData d1, DashboardData d2) {
        Provider provider1 = d1.getPayload().getData().getProvider();
        Provider provider2 = d2.getPayload().getData().getProvider();

        if (isPriorityProvider(provider1)) {
            if (isPriorityProvider(provider2)) {
                return compareBySent(d1, d2);
            } else {
                return -1;
            }
        }

        if (isPriorityProvider(provider2)) {
            return 1;
        }

        if (provider1 == Provider.police) {
            if (provider2 == Provider.police) {
                return compareBySent(d1, d2);
            } else {
                return -1;
            }
        }

        if (provider2 == Provider.police) {
            return 1;
        }

        if (provider1 == Provider.dwd) {
            if (provider2 == Provider.dwd) {
                return compareBySent(d1, d2);
            } else {
                return -1;
            }
        }

        if (provider2 == Provider.dwd) {
            return 1;
        }

        // Entries from two different providers outside the named groups are ordered by sent time
        // alone.
        return compareBySent(d1, d2);
    }

    private int compareBySeverity(DashboardData d1, DashboardData d2) {
        int d1Severity;
        int d2Severity;
        // A Cancel message counts as 6 whatever its severity; a cancel against severity 3 returns
        // 1, so the cancel sorts after it before provider or time are even looked at.
        d1Severity = d1.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d1.getPayload().getData().getSeverity().getValue();
        d2Severity = d2.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d2.getPayload().getData().getSeverity().getValue();

        return d1Severity < d2Severity ? -1 : d1Severity == d2Severity ? compareByProvider(d1, d2) : 1;
    }


    private boolean isPriorityProvider(Provider dataProvider) {
        return dataProvider == Provider.ralsavio ||
               dataProvider == Provider.biwapp ||
               dataProvider == Provider.katwarn;
    }

    @Override
    public int compare(DashboardData d1, DashboardData d2) {
        return compareBySeverity(d1, d2);
    }
}
