package valretix

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.main.StringIds
import app.res.StringRes
import io.reactivex.schedulers.Schedulers
import app.ui.AccessibilityUtils
import app.ui.KeyboardUtils
import app.ui.RegexPatterns
import app.ui.WktGeometry
import com.google.android.gms.maps.model.LatLng
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.UiUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValreTixViewModel(activity: Activity, val geoDatabase: GeoDatabase) :
    ViewModel() {

    companion object {
        private val TAG: String? = ValreTixViewModel::class.simpleName
    }

    /**
     * The search query state, which is used to search for municipalities.
     * An empty string means no search query is set.
     */
    private val _query: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * The activity that last changed the query, held weakly so a destroyed one is not kept alive;
     * the suggestions are worded and announced with it.
     */
    private var currentActivity = WeakReference(activity)
    val query: StateFlow<String> = _query.asStateFlow()

    // Last query that was searched for
    private var lastQuery: String = ""

    /**
     * Combined with the query to build the suggestions. It is never updated and stays null.
     */
    private val municipalities =
        MutableStateFlow<List<GemeindeForm>?>(null)

    /**
     * Set true when a municipality has been selected, either from the suggestions
     * or as the result of a search. It is reset by [dismissSelection].
     */
    private val _selectionMade = MutableStateFlow(false)
    val selectionMade: StateFlow<Boolean> = _selectionMade.asStateFlow()

    /**
     * True while a search started by [onSearchMunicipalityButtonClicked] is running.
     */
    private val _searching = MutableStateFlow(false)
    val searching: StateFlow<Boolean> = _searching.asStateFlow()

    /**
     * The StateFlow that is set to true if a new query is entered.
     * It is set back to false after the new municipalities have been retrieved.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Suggestions for the current query, looked up in the geo database after a debounce of 500 ms.
     * The loading flag is set while a new query is processed and reset once the suggestions are ready.
     */
    val municipalitySuggestions: StateFlow<List<GemeindeForm>?> = query
        .onEach { _loading.update { true } }
        .debounce(500)
        .filter {
            if (lastQuery == it) _loading.update { false }
            lastQuery != it
        }
        .combine(municipalities) { searchQuery, _ ->
            lastQuery = searchQuery
            val activity = currentActivity.get()
            // blockingGet blocks the thread collecting this flow until the database returns. Each
            // suggestion adds up to two more blocking lookups.
            val regions = geoDatabase.getGeoDao()
                .searchGemeinden(searchQuery, LocalisationUtil.getCurrentPrefix())
                .subscribeOn(Schedulers.io())
                .blockingGet()
            checkNotNull(regions)
            val suggestions = regions
                .map { regionEntity ->
                    var county: String? = null
                    var countyName: String? = null
                    var translatedName: String? = null
                    var translatedCounty: String? = null
                    var shouldShowTranslatedSection = false
                    // Only regions of type 0 get a county line. For other types countyName stays
                    // null.
                    if (regionEntity.countyFlag == 0) {
                        // The county key is the first five characters of the region key, so
                        // regionKey must be at least five characters long. For example,
                        // "123456789012" gives "12345".
                        val ags = regionEntity.regionKey.substring(0, 5)
                        county = geoDatabase.getGeoDao()
                            .findNameByKey(ags)
                            .subscribeOn(Schedulers.io())
                            .blockingGet()
                        // A missing county is formatted as an empty string, not as "null".
                        countyName = activity?.getString(StringRes.county_format, county ?: "")

                    }
                    // The translated fields are filled only for a non-German language. In German
                    // they stay null and the translated section stays hidden.
                    if (LocalisationUtil.getCurrentLanguage() != LocalisationUtil.Language.DEUTSCH) {
                        translatedName =
                            LocalisationUtil.getRegionTitle(regionEntity)
                        // Without a translated title the plain name is used. The section is shown
                        // only if a translated county turns up below.
                        if (translatedName.isNullOrEmpty()) {
                            translatedName = regionEntity.name
                            shouldShowTranslatedSection = false
                        } else {
                            shouldShowTranslatedSection = true
                        }
                        if (regionEntity.countyFlag == 0) {
                            val ags = regionEntity.regionKey.substring(0, 5)
                            val translatedCountyResult = geoDatabase.getGeoDao()
                                .findLocalizedNameByKey(ags, LocalisationUtil.getCurrentPrefix())
                                .subscribeOn(Schedulers.io())
                                .blockingGet()
                            if (!translatedCountyResult.isNullOrEmpty()) {
                                county = translatedCountyResult
                                shouldShowTranslatedSection = true
                            }
                            // If no translated county exists, this reuses the untranslated county
                            // name fetched above.
                            translatedCounty = activity?.getString(StringRes.county_format, county ?: "")
                        }
                    }
                    GemeindeForm(
                        name = regionEntity.name,
                        countyName = countyName,
                        translatedName = translatedName,
                        translatedCounty = translatedCounty,
                        shouldShowTranslatedSection = shouldShowTranslatedSection,
                        centralPoint = regionEntity.centralPoint,
                        regionKey = regionEntity.regionKey
                    )
                }
            suggestions
        }
        .flowOn(Dispatchers.IO)
        .onEach {
            // The announcement runs on every recompute, including an empty result.
            currentActivity.get()?.let { activity -> announceResults(activity, it) }
            // Loading is cleared after every emission, whether or not the list is empty.
            _loading.update { false }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    fun onSearchMunicipalityButtonClicked(
        activity: Activity,
        doOnSearchMunicipality: (activity: Activity, query: String) -> Boolean,
        doOnMunicipalityFound: (location: LatLng, name: String, activity: Activity) -> Unit,
        doOnSearchingMunicipalityFinished: () -> Unit
    ) {
        // A search starts only when none is running, the query has non-whitespace text,
        // suggestions have been computed at least once, and no lookup is pending. The non-null
        // check on the suggestions is what the !! below relies on.
        if (!searching.value && query.value.isNotBlank() && municipalitySuggestions.value != null && !loading.value) {
            _searching.value = true
            KeyboardUtils.hideKeyboard(activity)
            // Stop here if the caller handled the search itself
            if (doOnSearchMunicipality(activity, query.value)) {
                _searching.value = false
                return
            }
            // Database lookups and geocoding run on IO. Dialogs are started separately on Main.
            viewModelScope.launch(Dispatchers.IO) {
                // Retrieve the region for all the keys in the suggestion list
                var mutableEntries = municipalitySuggestions.value!!.map {
                    geoDatabase.getGeoDao()
                        .findGemeindeByKey(it.regionKey)
                        .subscribeOn(Schedulers.io())
                        .blockingGet()
                }
                // Filter the entries where one of the attributes equals the search string.
                mutableEntries =
                    mutableEntries.filter {
                        listOf<String?>(
                            it.name,
                            it.nameEnglish,
                            it.namePolish,
                            it.nameTurkish,
                            it.nameFrench,
                            it.nameRussian,
                            it.nameSpanish,
                            it.nameArabic
                        )
                            .any { alias -> alias.equals(query.value, ignoreCase = true) }
                    }
                // The search string has an exact match in the municipality list.
                if (mutableEntries.isNotEmpty()) {
                    // A single exact match is selected directly, without a dialog.
                    if (mutableEntries.size == 1) {
                        // Select the municipality, if only one entry is available
                        _selectionMade.value = true
                        val result = mutableEntries[0]
                        val location = WktGeometry.getLatLngForPoint(result.centralPoint)

                        doOnMunicipalityFound(location, result.name, activity)
                    } else {
                        // Map the result to a string, which also contains the county name.
                        val mutableResult = mutableEntries.map { result ->
                            val translatedName =
                                LocalisationUtil
                                    .getRegionTitle(result)
                                    ?.takeIf { it.isNotEmpty() }

                            // The name of the municipality in the local language
                            var resultStringBuilder = StringBuilder(translatedName ?: result.name)
                            if (result.countyFlag == 0) {
                                // Name separator
                                resultStringBuilder = resultStringBuilder.append(" ")

                                // Construct the county string
                                val ags = result.regionKey.substring(0, 5)
                                // The translated county is tried first. The untranslated county
                                // name is the fallback.
                                var county = geoDatabase.getGeoDao()
                                    .findLocalizedNameByKey(ags, LocalisationUtil.getCurrentPrefix())
                                    .subscribeOn(Schedulers.io())
                                    .blockingGet()

                                if (county.isNullOrEmpty()) {
                                    county = geoDatabase.getGeoDao()
                                        .findNameByKey(ags)
                                        .subscribeOn(Schedulers.io())
                                        .blockingGet()
                                }
                                val locale = Locale(LocalisationUtil.getCurrentLanguage().prefixForLocale)
                                resultStringBuilder = resultStringBuilder.append(
                                    String.format(
                                        locale,
                                        activity.getString(StringRes.county_format),
                                        county ?: ""
                                    )
                                )
                            }
                            // Return the municipality name as string
                            resultStringBuilder.toString()
                        }
                        // Show a selection dialog, if more than one entry is available
                        viewModelScope.launch(Dispatchers.Main) {
                            UiUtils.createChoiceDialog(
                                activity,
                                activity.resources.getString(StringRes.search_dialog_title),
                                mutableResult.toTypedArray()
                            ) { dialog, which ->
                                dialog.dismiss()
                                _selectionMade.value = true
                                // Find the entry in the municipality list based on the index
                                val result = mutableEntries[which]
                                val location = WktGeometry.getLatLngForPoint(result.centralPoint)
                                doOnMunicipalityFound(
                                    location, mutableResult[which], activity
                                )
                            }.show()
                        }
                    }
                } else {
                    // The search string was not found in any municipality list.
                    // Apply the android geo-coding and show the options list if applicable.
                    val geocoder = Geocoder(activity, Locale.GERMANY)
                    // If the geocoder throws, this list stays empty and the no-results dialog is
                    // shown.
                    val mutableList: MutableList<Address> = ArrayList<Address>()
                    try {
                        // This asks for at most 5 results. The four numbers are the lower-left
                        // latitude and longitude and the upper-right latitude and longitude of the
                        // search box, in the order the Geocoder signature expects.
                        val resultList: MutableList<Address>? =
                            geocoder.getFromLocationName(
                                query.value,
                                5,
                                47.27,
                                5.86,
                                55.06,
                                15.055
                            )
                        resultList?.let { list ->
                            mutableList.addAll(list)
                        }
                        Logger.info(
                            TAG,
                            "Geocoding Result: $mutableList"
                        )
                    } catch (e: IOException) {
                        Logger.error(
                            TAG,
                            "IOException: " + e.message
                        )
                    }

                    // Only addresses are kept whose country code equals the locale prefix of
                    // DEUTSCH and which have a first address line.
                    val addresses =
                        mutableList.filter {
                            it.countryCode != null && it.countryCode == LocalisationUtil.Language.DEUTSCH.getPrefixForLocale() && it.getAddressLine(
                                0
                            ) != null
                        }
                    val result =
                        addresses
                            .mapNotNull { UiUtils.formatAddress(it) }
                            .toTypedArray()
                    if (result.isNotEmpty()) {
                        viewModelScope.launch(Dispatchers.Main) {
                            UiUtils.createChoiceDialog(
                                activity,
                                activity.resources.getString(StringRes.search_dialog_title),
                                result
                            ) { dialog, which ->
                                dialog.dismiss()
                                _selectionMade.value = true
                                doOnMunicipalityFound(
                                    LatLng(
                                        addresses[which].latitude,
                                        addresses[which].longitude
                                    ),
                                    result[which],
                                    activity
                                )
                            }.show()
                        }
                    } else {
                        viewModelScope.launch(Dispatchers.Main) {
                            UiUtils.createMessageDialog(
                                activity,
                                StringRes.search_dialog_title,
                                StringRes.no_results_message
                            ).show()
                        }
                    }
                }
                // Dialogs are launched, not awaited. So this callback and the reset of the
                // searching flag run before the user picks an entry.
                doOnSearchingMunicipalityFinished()
                _searching.value = false
            }
        }
    }

    fun onMunicipalitySuggestionClicked(
        activity: Activity,
        clickedMunicipality: GemeindeForm,
        doOnMunicipalitySuggestionClicked: (municipality: GemeindeForm, context: Activity) -> Unit
    ) {
        doOnMunicipalitySuggestionClicked(clickedMunicipality, activity)
        // The caller's callback runs before the selection flag is set.
        _selectionMade.value = true
    }

    /**
     * Tabs and newlines are stripped. While a search runs, edits are ignored, so the query stays
     * fixed for that search. The suggestions are worded and announced for [activity].
     */
    fun onQueryChanged(activity: Activity, text: String) {
        currentActivity = WeakReference(activity)
        if (!searching.value) {
            val filteredQuery = RegexPatterns.tabOrNewlinePattern()
                .matcher(text)
                .replaceAll("")
            // Reset the last query when the input is cleared
            if (filteredQuery.isEmpty()) {
                lastQuery = ""
            }
            _query.value = filteredQuery
        }
    }

    fun dismissSelection() {
        _selectionMade.value = false
    }

    /**
     * This resets the indicator without waiting for the suggestion lookup to finish.
     */
    fun clearLoading() {
        _loading.value = false
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Announces the search results.
     * Depending on the amount of municipalities different String resources are used in order
     * to grammatically correctly assemble the message.
     *
     * @param municipalities the list of municipalities
     */
    private fun announceResults(context: Activity, municipalities: List<GemeindeForm>) {
        // For example, three results pass the count 3 and the names joined as "A, B, C" to the
        // format string.
        val formattedMessage = when (municipalities.size) {
            // No municipalities are found
            0 -> context.getString(StringIds.announce_no_results)

            // Only one municipality is found. Create the formatted message accordingly.
            1 -> {
                val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
                String.format(
                    locale,
                    context.getString(StringIds.announce_one_result),
                    municipalities[0].name
                )
            }

            else -> {
                val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
                String.format(
                    locale,
                    context.getString(StringIds.announce_many_results),
                    municipalities.size,
                    municipalities.joinToString(", ") { it.name }
                )
            }
        }
        // A delay of 0 announces right away.
        AccessibilityUtils.announceDelayed(
            context,
            formattedMessage,
            0
        )
    }

    /**
     * The translated fields are null when the current language is German. countyName is null for
     * regions whose type is not 0. centralPoint is the point text read by
     * WktGeometry.getLatLngForPoint.
     */
    data class GemeindeForm(
        val name: String,
        val countyName: String?,
        val translatedName: String?,
        val translatedCounty: String?,
        val shouldShowTranslatedSection: Boolean,
        val centralPoint: String,
        val regionKey: String
    )

}
