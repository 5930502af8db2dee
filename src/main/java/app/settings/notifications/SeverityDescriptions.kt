/*
 * Shows what each warning severity level means for a provider, revealing more levels as the wizard
 * advances. SeverityDescriptionList always shows Extreme. It adds Severe from STEP_2 onward and
 * adds Moderate only at STEP_3, reading the current step from the WizardViewModel's stepState. Two
 * lookup functions supply the header and body text. They pick weather strings for Provider.dwd and
 * hazard strings for every other provider. Each entry is rendered as one column with merged
 * semantics, so screen readers announce its header and body together.
 */
package app.settings.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity

import resources.R
import settings.slider.WizardViewModel
import theme.NINATheme
import theme.focusableForAccessibility as adaptedTo
import theme.defaultSpacing

@Composable
fun SeverityDescriptionList(
    viewModel: WizardViewModel,
    provider: Provider
) {
    NINATheme {
        Column(
            modifier = Modifier
                .testTag("severity_descriptions")
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.inverseSurface)
                .padding(horizontal = defaultSpacing)
        ) {
            // The gap between entries is half the default spacing. Each spacer goes before the
            // entry it separates, so no gap trails the last shown entry.
            val verticalGap = defaultSpacing / 2
            SeverityDescription(
                header = getSeverityDescriptionHeaderByProviderSeverity(
                    provider = provider,
                    severity = Severity.Extreme
                ),
                body = getSeverityDescriptionBodyByProviderSeverity(
                    provider = provider,
                    severity = Severity.Extreme
                )
            )
            // Lower severity levels only appear once the wizard has reached the matching step.
            if (WizardViewModel.WizardStep.STEP_2 <= viewModel.stepState.value) {
                Spacer(modifier = Modifier.height(verticalGap))
                SeverityDescription(
                    header = getSeverityDescriptionHeaderByProviderSeverity(
                        provider = provider,
                        severity = Severity.Severe
                    ),
                    body = getSeverityDescriptionBodyByProviderSeverity(
                        provider = provider,
                        severity = Severity.Severe
                    )
                )
            }
            // Unlike the Severe check, this one uses equality, so Moderate appears only while the
            // step is exactly STEP_3.
            if (WizardViewModel.WizardStep.STEP_3 == viewModel.stepState.value) {
                Spacer(modifier = Modifier.height(verticalGap))
                SeverityDescription(
                    header = getSeverityDescriptionHeaderByProviderSeverity(
                        provider = provider,
                        severity = Severity.Moderate
                    ),
                    body = getSeverityDescriptionBodyByProviderSeverity(
                        provider = provider,
                        severity = Severity.Moderate
                    )
                )
            }
        }
    }
}

/**
 * semantics(mergeDescendants = true) with an empty block turns the header and body into a single
 * accessibility node. The focusableForAccessibility modifier, imported as adaptedTo, is given the
 * current View. The header is capped at one line with an ellipsis, while the body wraps freely.
 */
@Composable
private fun SeverityDescription(
    header: String,
    body: String
) {
    Column(
        modifier = Modifier
            .testTag("severity_description")
            .background(MaterialTheme.colorScheme.inverseSurface)
            .adaptedTo(LocalView.current)
            .semantics(mergeDescendants = true) {}
    ) {
        Text(
            text = header,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            text = body,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun getSeverityDescriptionBodyByProviderSeverity(
    provider: Provider,
    severity: Severity
): String =
    when (provider) {
        Provider.dwd -> when (severity) {
            Severity.Extreme -> stringResource(R.string.severity_1_alert_type_weather_body)
            Severity.Severe -> stringResource(R.string.severity_2_alert_type_weather_body)
            else -> stringResource(R.string.severity_3_alert_type_weather_body)
        }

        else -> when (severity) {
            Severity.Extreme -> stringResource(R.string.severity_1_alert_type_hazard_body)
            Severity.Severe -> stringResource(R.string.severity_2_alert_type_hazard_body)
            else -> stringResource(R.string.severity_3_alert_type_hazard_body)
        }
    }

/**
 * This mirrors the body lookup case for case, using the _header resources instead of _body. Both
 * functions need the same change whenever a provider branch or severity level is added.
 */
@Composable
private fun getSeverityDescriptionHeaderByProviderSeverity(
    provider: Provider,
    severity: Severity
): String =
    when (provider) {
        Provider.dwd -> when (severity) {
            Severity.Extreme -> stringResource(R.string.severity_1_alert_type_weather_header)
            Severity.Severe -> stringResource(R.string.severity_2_alert_type_weather_header)
            else -> stringResource(R.string.severity_3_alert_type_weather_header)
        }

        else -> when (severity) {
            Severity.Extreme -> stringResource(R.string.severity_1_alert_type_hazard_header)
            Severity.Severe -> stringResource(R.string.severity_2_alert_type_hazard_header)
            else -> stringResource(R.string.severity_3_alert_type_hazard_header)
        }
    }
