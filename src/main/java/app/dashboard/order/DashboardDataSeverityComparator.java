package app.dashboard.order;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;

import java.util.Comparator;

/**
 * Sorting
 * 1: severity
 * 2: sent
 * With regards to the provider. Priority is always:
 * 1: priorizedProvider (see {@link #isPriorityProvider(Provider)} )
 * 2: police
 * 3: dwd
 * 4: other providers
 */
public class DashboardDataSeverityComparator implements Comparator<DashboardData> {


    private int compareBySent(DashboardData d1, DashboardData d2) {
        return d2.getSent().compareTo(d1.getSent());
    }

    private int compareBySeverity(DashboardData d1, DashboardData d2) {
        int d1Severity;
        int d2Severity;
        // Cancel messages take the value 6 and sort after any lower severity value.
        d1Severity = d1.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d1.getPayload().getData().getSeverity().getValue();
        d2Severity = d2.getPayload().getData().getMsgType() == MsgType.Cancel ? 6 : d2.getPayload().getData().getSeverity().getValue();

        // Lower severity values come first. Equal values fall back to the newest sent time.
        return d1Severity < d2Severity ? -1 : d1Severity == d2Severity ? compareBySent(d1, d2) : 1;
    }

    /**
     * Determines if the given dataProvider is more important than the others.
     * @param dataProvider The provider which should be validated.
     * @return True if the given provider is more important. Else false
     */
    private boolean isPriorityProvider(Provider dataProvider) {
        // ralsavio, biwapp and katwarn are one group with no order between them.
        return dataProvider == Provider.ralsavio ||
               dataProvider == Provider.biwapp ||
               dataProvider == Provider.katwarn;
    }

    /**
     * Provider group decides first, and severity is compared only inside one group. A police item
     * therefore always follows every priority-provider item, whatever the severities.
     */
    @Override
    public int compare(DashboardData d1, DashboardData d2) {
        Provider provider1 = d1.getPayload().getData().getProvider();
        Provider provider2 = d2.getPayload().getData().getProvider();

        if (isPriorityProvider(provider1)) {
            if (isPriorityProvider(provider2)) {
                return compareBySeverity(d1, d2);
            } else {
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

        // Any provider that is not a priority provider, police or dwd lands in this shared last
        // group.
        return compareBySeverity(d1, d2);
    }
}
