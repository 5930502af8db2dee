package helper

import de.selvavel.bbk.mobile.app.base.model.DashboardData
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning
import de.selvavel.bbk.mobile.app.base.model.cap.Urgency
import de.selvavel.bbk.mobile.app.base.model.cap.Severity as CapSeverity

/**
 * Reads what a warning's severity display depends on: its provider, its CAP severity and its
 * urgency, from either a dashboard entry or a full CAP warning.
 */
object WarningSeverityHelper {

    /**
     * Null fields mean the source did not carry that value.
     */
    data class Severity(
        val provider: Provider?,
        val severity: CapSeverity?,
        val urgency: Urgency?,
    )

    @JvmStatic
    fun forDashboardData(data: DashboardData): Severity {
        val payloadData = data.payload.data
        return Severity(payloadData.provider, payloadData.severity, payloadData.urgency)
    }

    /**
     * Only the first info block is read; a warning without info throws.
     */
    @JvmStatic
    fun forWarning(warning: CapWarning): Severity {
        val info = warning.info[0]
        return Severity(
            Provider.valueById(warning.identifier),
            info.severity?.let { CapSeverity.severityByValue(it) },
            info.urgency?.let { Urgency.urgencyByValue(it) },
        )
    }
}
