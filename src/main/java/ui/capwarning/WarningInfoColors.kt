/*
 * Chooses the background and text colors for a warning's severity row from the state held by a
 * CapWarningViewModel. Both functions use the same source order. Dashboard data is used when
 * present, and otherwise the CAP warning is used. The provider of the chosen source picks a theme
 * through ProviderTheme, and the color is read from MaterialTheme.colorScheme inside it. The
 * provider is checked first, then urgency for lhp, then severity. Both functions return null when
 * the view model holds neither source.
 */
package ui.capwarning

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.selvavel.bbk.mobile.app.base.model.DashboardData
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity
import de.selvavel.bbk.mobile.app.base.model.cap.Urgency
import theme.ProviderTheme

object WarningInfoColors {
    @Composable
    fun getBackgroundColorForSeverityRow(viewModel: CapWarningViewModel): Color? {
        // These are vars rather than vals because the ProviderTheme content lambda assigns them
        // from inside the composable call.
        var dashboardColor: Color? = null
        var capWarningColor: Color? = null

        // Copying the property into a local val lets the null check smart-cast it, so the lambda
        // below can use data without further checks.
        val data: DashboardData? = viewModel.dashboardData
        if (data != null) {
            val provider = data.payload.getData().provider
            val severity = data.payload.getData().severity
            // Colors are read inside ProviderTheme so that colorScheme reflects this provider's
            // theme. The lambda writes into dashboardColor, which stays null if content is not run
            // during this call.
            ProviderTheme(
                provider,
                content = {
                    dashboardColor = when {
                        // Branch order matters: bsh always gets primary whatever its severity, and
                        // an lhp warning with Future urgency gets surfaceVariant before severity is
                        // checked.
                        provider == Provider.bsh -> {
                            MaterialTheme.colorScheme.primary
                        }

                        // For example, an lhp warning with Future urgency and Extreme severity
                        // gets surfaceVariant here, not the primary color that Extreme would
                        // otherwise give.
                        provider == Provider.lhp
                                && data.payload.getData().urgency != null
                                && data.payload.getData().urgency == Urgency.Future -> {
                            MaterialTheme.colorScheme.surfaceVariant
                        }

                        else -> {
                            // Any severity other than Extreme or Severe, including null, falls
                            // back to tertiary.
                            when (severity) {
                                Severity.Extreme -> MaterialTheme.colorScheme.primary
                                // For example, a Severe warning from a provider other than bsh or
                                // lhp gets secondary, while Moderate or a null severity falls
                                // through to tertiary.
                                Severity.Severe -> MaterialTheme.colorScheme.secondary
                                else -> MaterialTheme.colorScheme.tertiary
                            }
                        }
                    }
                }
            )
        }
        // The property is checked again rather than using an else branch, so this path runs only
        // when there is no dashboard data at all.
        if (viewModel.dashboardData == null) {
            val warning = viewModel.capWarning
            if (warning != null) {
                // The provider comes from the warning's identifier, not from a provider field, so
                // the theme depends on how Provider.valueById maps that identifier.
                val provider = Provider.valueById(warning.identifier)

                // Only the first info entry is read, and an empty info list throws. A missing
                // severity or urgency string becomes null, which ends in the tertiary color.
                val severity =
                    warning.info[0].severity?.let { Severity.severityByValue(it) }
                val urgency =
                    warning.info[0].urgency?.let { Urgency.urgencyByValue(it) }

                ProviderTheme(
                    provider,
                    content = {
                        capWarningColor = when {
                            provider == Provider.bsh -> {
                                MaterialTheme.colorScheme.primary
                            }

                            provider == Provider.lhp
                                    && urgency != null
                                    && urgency == Urgency.Future -> {
                                MaterialTheme.colorScheme.surfaceVariant
                            }

                            else -> {
                                when (severity) {
                                    Severity.Extreme -> MaterialTheme.colorScheme.primary
                                    Severity.Severe -> MaterialTheme.colorScheme.secondary
                                    else -> MaterialTheme.colorScheme.tertiary
                                }
                            }
                        }
                    }
                )
            }
        }
        // The dashboard color wins whenever it is set. Otherwise the warning color is returned,
        // which may itself be null.
        return dashboardColor ?: capWarningColor
    }


    /**
     * This method follows the background method branch for branch, so each text color pairs with
     * its background: primary with onPrimary, surfaceVariant with onSurfaceVariant, secondary with
     * onSecondary, and tertiary with onTertiary.
     */
    @Composable
    fun getTextColorForSeverityRow(viewModel: CapWarningViewModel): Color? {
        // These are assigned inside the ProviderTheme content lambda, just as in the background
        // function.
        var dashboardColor: Color? = null
        var capWarningColor: Color? = null

        val data: DashboardData? = viewModel.dashboardData
        if (data != null) {
            val provider = data.payload.getData().provider
            val severity = data.payload.getData().severity
            // The text color is read under the same provider theme as the background, so each
            // on-color matches the background it is drawn on.
            ProviderTheme(
                provider,
                content = {
                    dashboardColor = when {
                        provider == Provider.bsh -> {
                            MaterialTheme.colorScheme.onPrimary
                        }

                        provider == Provider.lhp
                                && data.payload.getData().urgency != null
                                && data.payload.getData().urgency == Urgency.Future -> {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }

                        else -> {
                            when (severity) {
                                Severity.Extreme -> MaterialTheme.colorScheme.onPrimary
                                Severity.Severe -> MaterialTheme.colorScheme.onSecondary
                                else -> MaterialTheme.colorScheme.onTertiary
                            }
                        }
                    }
                }
            )
        }
        if (viewModel.dashboardData == null) {
            val warning = viewModel.capWarning
            if (warning != null) {
                // The provider is derived from the identifier the same way as in the background
                // function. Any change there has to be mirrored here to keep the pair consistent.
                val provider = Provider.valueById(warning.identifier)

                // Like the background function, this reads only info[0], so an empty info list
                // throws before any color is chosen.
                val severity =
                    warning.info[0].severity?.let { Severity.severityByValue(it) }
                val urgency =
                    warning.info[0].urgency?.let { Urgency.urgencyByValue(it) }

                ProviderTheme(
                    provider,
                    content = {
                        capWarningColor = when {
                            provider == Provider.bsh -> {
                                MaterialTheme.colorScheme.onPrimary
                            }

                            // An lhp warning with Future urgency gets onSurfaceVariant, which
                            // matches the surfaceVariant background, whatever its severity.
                            provider == Provider.lhp
                                    &&urgency != null
                                    && urgency == Urgency.Future -> {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            }

                            else -> {
                                when (severity) {
                                    Severity.Extreme -> MaterialTheme.colorScheme.onPrimary
                                    Severity.Severe -> MaterialTheme.colorScheme.onSecondary
                                    else -> MaterialTheme.colorScheme.onTertiary
                                }
                            }
                        }
                    }
                )
            }
        }
        // The same precedence applies as for the background, so text and background always come
        // from the same source.
        return dashboardColor ?: capWarningColor
    }
}
