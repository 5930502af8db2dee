/*
 * Draws the municipality search as one column, with the text field above one clickable row per
 * suggestion. The composable keeps no state of its own: query, suggestions and the selection flag
 * are collected from the view model's StateFlows, so each new value recomposes the column. Typing,
 * searching and tapping a row all go back to the view model, which receives the activity and the
 * caller's callbacks instead of this code calling them.
 */
package valretix

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.res.StringRes
import com.google.android.gms.maps.model.LatLng
import valretix.ValreTixViewModel.GemeindeForm

/**
 * Municipality search: a text field whose input goes to [ValreTixViewModel] and, below it, the
 * suggestions the view model finds in the geo database. Starting the search from the keyboard
 * runs [ValreTixViewModel.onSearchMunicipalityButtonClicked] with the first three callbacks; a tap
 * on a suggestion goes to [doOnMunicipalitySuggestionClicked]. [onFocused] and [onFocusLost]
 * report the focus of the text field.
 */
@Composable
fun ValreTix(
    doOnSearchMunicipality: (activity: Activity, query: String) -> Boolean,
    doOnMunicipalityFound: (location: LatLng, name: String, activity: Activity) -> Unit,
    doOnSearchingMunicipalityFinished: () -> Unit,
    doOnMunicipalitySuggestionClicked: (municipality: GemeindeForm, activity: Activity) -> Unit,
    onFocused: () -> Unit,
    onFocusLost: () -> Unit,
) {
    // The cast throws if the composable is not hosted in an Activity.
    val activity = LocalContext.current as Activity
    // viewModel() looks the instance up in the current ViewModelStoreOwner, so recompositions keep
    // the same view model and its flows.
    val searchViewModel: ValreTixViewModel = viewModel(factory = ActivityViewModelFactory(activity))
    val query by searchViewModel.query.collectAsState()
    val suggestions by searchViewModel.municipalitySuggestions.collectAsState()
    // While this is true the suggestion rows stay hidden, even with text in the field.
    val selectionMade by searchViewModel.selectionMade.collectAsState()

    Column(modifier = Modifier.fillMaxWidth()) {
        // dismissSelection runs before onQueryChanged, so the new text is handled with no
        // selection in force; singleLine with ImeAction.Search gives the keyboard a search key in
        // place of a new-line key.
        OutlinedTextField(
            value = query,
            onValueChange = { text ->
                // A new input starts a new selection.
                searchViewModel.dismissSelection()
                searchViewModel.onQueryChanged(activity, text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .onFocusChanged { state ->
                    if (state.isFocused) onFocused() else onFocusLost()
                },
            label = { Text(stringResource(StringRes.search_dialog_title)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                searchViewModel.onSearchMunicipalityButtonClicked(
                    activity,
                    doOnSearchMunicipality,
                    doOnMunicipalityFound,
                    doOnSearchingMunicipalityFinished
                )
            })
        )
        // Suggestions are listed while there is a query and nothing has been selected yet.
        if (query.isNotBlank() && !selectionMade) {
            // A null list draws no rows, like an empty one; rows keep the order the view model
            // gives.
            suggestions?.forEach { municipality ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The row forwards the activity, the municipality and the caller's
                            // callback; the callback is not called here but passed on.
                            searchViewModel.onMunicipalitySuggestionClicked(
                                activity,
                                municipality,
                                doOnMunicipalitySuggestionClicked
                            )
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = municipality.name,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // A null countyName leaves out the county line.
                    municipality.countyName?.let { county ->
                        Text(text = county, style = MaterialTheme.typography.bodySmall)
                    }
                    if (municipality.shouldShowTranslatedSection) {
                        // listOfNotNull drops whichever translated value is null: a translated
                        // name without a county gives one line, and both null give none even with
                        // the section on.
                        listOfNotNull(municipality.translatedName, municipality.translatedCounty)
                            .forEach { line ->
                                Text(text = line, style = MaterialTheme.typography.bodySmall)
                            }
                    }
                }
            }
        }
    }
}
