/*
 * Backs a map screen of warnings: it holds the Compose camera and bottom sheet state, loads
 * warnings for the selected provider with RxJava, turns them into GeoJSON features kept in the
 * warnings flow, and draws them on a GeoJsonLayer when the map is created. A tap on the map finds
 * the features that contain the point, looks up their warnings and opens either one detail
 * fragment or a choice dialog. Loading, overlay and search flags are StateFlows the UI observes,
 * while failures go through a shared flow and appear as messages in the activity last passed to a
 * refresh. A refresh (onActivityStart, onProviderSelected, reload) must have finished before
 * onMapCreated, which copies only the features present at that moment, and before taps, which are
 * ignored while no features are loaded.
 */
package ui.screens.map

import android.app.Activity
import android.location.Location
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R as AppR
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonLayer
import app.dashboard.order.MapDataComparator
import app.dashboard.FeatureConfig
import app.dashboard.RemoteValueReader
import app.dashboard.RemoteParameter
import app.dashboard.CoronaActions
import core.R as CoreR
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.model.MapDataModel
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType
import de.selvavel.bbk.mobile.app.base.util.MessageUtil
import de.selvavel.bbk.mobile.app.settings.exception.ProviderDisabledException
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment
import app.map2.MapDataDialog
import app.util.GeoJsonUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.labels.LabelStore
import app.logging.Logger
import valretix.ValreTixViewModel
import org.json.JSONObject
import app.warnings.provider.WarningDataRepository
import app.map.GoogleMapNinaViewModel
import theme.dpToPx
import app.ui.AccessibilityUtils
import app.ui.WktGeometry
import version.VersionRepository
import app.warning.WarningRepository
import warnings.WarningsRepository
import warnings.WarningsRepositoryFactory
import warnings.WarningsDownloader
import androidx.compose.ui.unit.Density

@OptIn(ExperimentalMaterial3Api::class)
class MapViewModel(
    activity: Activity,
    private val settingsController: CoronaActions,
    private val featureToggleController: FeatureConfig,
    remoteConfigController: RemoteValueReader,
    private val mapRepo: WarningDataRepository,
    private val labelsRepo: LabelStore,
    private val versionRepo: VersionRepository
) : ViewModel() {

    companion object {
        /**
         * Log tag for every Logger call in this class.
         */
        private val TAG = MapViewModel::class.simpleName
    }

    /**
     * Every Rx subscription (refreshes, tap lookups, location updates) goes in here; clear()
     * cancels them all but leaves the container usable, so later subscriptions still work after
     * onProviderSelected, resetUiState or onCleared.
     */
    private val disposables = CompositeDisposable()
    /** Screen density of the hosting activity, which the bottom sheet state needs. */
    private val density = Density(activity)
    /**
     * The activity that last refreshed the warnings, held weakly so a destroyed one is not kept
     * alive; error messages go there.
     */
    private var currentActivity = WeakReference(activity)
    /**
     * Start and overview zoom used with germanyCenter; pointZoom is for search results and
     * municipalities, and every camera animation takes animationDurationMs milliseconds.
     */
    private val initialZoom = 5.5f
    private val pointZoom = 10.0f
    private val animationDurationMs = 1000
    /**
     * Read once at construction from remote config; if the value is not numeric, toFloat throws
     * and the ViewModel cannot be built.
     */
    private val mapLocationZoom = remoteConfigController.getRemoteValue(RemoteParameter.map_location_zoom).toFloat()

    /**
     * Fixed order ralsavio, police if enabled, dwd, lhp, bsh if enabled; the toggles are read only
     * here, so a later change has no effect on an existing instance, and toList hands out a
     * read-only copy.
     */
    val providers: List<Provider> = ArrayList<Provider>().also { list ->
        list.add(Provider.ralsavio)
        if (featureToggleController.isFeatureEnabled(AndroidFeature.police)) list.add(Provider.police)
        list.add(Provider.dwd)
        list.add(Provider.lhp)
        if (featureToggleController.isFeatureEnabled(AndroidFeature.bsh)) list.add(Provider.bsh)
    }.toList()

    /**
     * Only the center of this box is used, as the target of the start and overview camera.
     */
    private val germanyBounds = LatLngBounds(LatLng(47.269076, 5.866278), LatLng(54.911325, 15.042277))
    private val germanyCenter =
        LatLng(germanyBounds.center.latitude, germanyBounds.center.longitude)

    /**
     * Starts partially expanded with the hidden state allowed; resetSheet replaces the object, so
     * the UI has to read this property again after a reset rather than keep the old instance.
     */
    var sheetState: SheetState = SheetState(
        skipPartiallyExpanded = false,
        density = density,
        initialValue = SheetValue.PartiallyExpanded,
        skipHiddenState = false
    )
        private set

    /**
     * Replaced by resetSheet like sheetState, and animated by both animateCameraPositionTo
     * overloads.
     */
    var cameraPositionState: CameraPositionState = CameraPositionState(
        CameraPosition.fromLatLngZoom(
            /* p0 = */ germanyCenter,
            /* p1 = */ initialZoom
        )
    )
        private set

    /**
     * True while closeButtonSheetIfNecessary is polling; it doubles as a guard so that at most one
     * polling loop runs.
     */
    private val _closingSheet = MutableStateFlow(false)
    val closingSheet: StateFlow<Boolean> = _closingSheet.asStateFlow()

    /**
     * Starts true; onActivityStart clears it at once, and after onMapReady
     * doOnMapGloballyPositioned clears it 500 ms after layout.
     */
    private val _loadingVisible = MutableStateFlow(true)
    val loadingVisible: StateFlow<Boolean> = _loadingVisible.asStateFlow()

    /**
     * True from a map tap that hits a feature until that lookup succeeds or fails.
     */
    private val _isLoadingWarnings = MutableStateFlow(false)
    val isLoadingWarnings: StateFlow<Boolean> = _isLoadingWarnings.asStateFlow()

    // Fehler-Events werden auf dem Main-Thread als Meldung angezeigt
    private val newErrorEvent = MutableSharedFlow<ViewEvent.ErrorEvent>().apply {
        // The collector runs in viewModelScope for the ViewModel's whole life; since the flow has
        // no replay, an event emitted while no collector is subscribed is lost.
        viewModelScope.launch(Dispatchers.Main) {
            collect { event ->
                val activity = currentActivity.get()?.takeUnless { it.isDestroyed } ?: return@collect
                // For a merged failure only the first inner exception picks the text; for example
                // a download failure followed by an HTTP error shows the connection message.
                val error = if (event.throwable is CompositeException) {
                    (event.throwable as CompositeException).exceptions[0]
                } else {
                    event.throwable
                }
                // Empty data and download failures map to the connection text, HTTP errors to the
                // server text, and anything else to the general text.
                val message = if (error is WarningDataRepository.EmptyDataException || error is WarningsDownloader.DownloadException) {
                    activity.getString(CoreR.string.error_connection)
                } else if (error is retrofit2.HttpException) {
                    activity.getString(CoreR.string.error_server)
                } else {
                    activity.getString(CoreR.string.error_general)
                }
                MessageUtil.showError(activity, message)
            }
        }
    }

    /**
     * Same default as the first entry of providers, so the first refresh loads ralsavio together
     * with its two extra providers.
     */
    private val _selectedProvider = MutableStateFlow(Provider.ralsavio)
    val selectedProvider: StateFlow<Provider> = _selectedProvider.asStateFlow()

    /**
     * Kept so that onMapCreated can remove the previous layer before adding a new one to a
     * recreated map.
     */
    private var mapLayer: GeoJsonLayer? = null

    /**
     * True for the whole of refreshWarningsForProviders, cleared on success or failure.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Replaced as a whole by each successful refresh, never merged; after the first refresh it
     * holds a HashSet, so feature order is not kept.
     */
    private val _warnings = MutableStateFlow<Set<GeoJsonFeature>>(LinkedHashSet())
    val warnings: StateFlow<Set<GeoJsonFeature>> = _warnings.asStateFlow()

    /**
     * Set for about one second after the info button or onHideFragment.
     */
    private val _infoLoading = MutableStateFlow(false)
    val infoLoading: StateFlow<Boolean> = _infoLoading.asStateFlow()

    private val _searchContainerVisible = MutableStateFlow(false)
    val searchVisible: StateFlow<Boolean> = _searchContainerVisible.asStateFlow()

    /**
     * Set by onMapReady and consumed by the first doOnMapGloballyPositioned call afterwards.
     */
    private var isWaitingForMapPosition: Boolean = false

    /**
     * Written by the UI; only onActivityStart resets it here.
     */
    var isSheetMinimized: Boolean = false

    private val _searchFocused = MutableStateFlow(false)
    /**
     * True while the municipality search field has the input focus; the drag handle ignores taps
     * then.
     */
    val isSearchFocused: StateFlow<Boolean> = _searchFocused.asStateFlow()

    private val _overlayVisible = MutableStateFlow(true)
    /**
     * Whether the overlay above the map (loading background or the dimming under an expanded
     * sheet) is drawn. It is on while the map screen is shown and off once the fragment is hidden.
     */
    val isOverlayVisible: StateFlow<Boolean> = _overlayVisible.asStateFlow()

    fun onSearchFocusChanged(focused: Boolean) {
        _searchFocused.value = focused
    }

    /**
     * ErrorEvent is its only subtype, and it is what newErrorEvent carries.
     */
    sealed class ViewEvent {
        data class ErrorEvent(val throwable: Throwable) : ViewEvent()
    }

    /**
     * An empty list does nothing, one warning opens its detail fragment at once, and two or more
     * open a MapDataDialog to choose from; the fragment tag is the class name plus the warning id,
     * so each warning gets its own tag. The cast throws if the activity is not a MainActivity.
     */
    private fun showBottomSheetSelection(activity: Activity, warnings: List<MapDataModel>) {
        if (warnings.isNotEmpty()) {
            if (warnings.size == 1) {
                val fragment = CapWarningFragment.newInstanceFromWarningId(warnings[0].id)
                (activity as MainActivity)
                    .getMainNavigator().showFragment(
                        fragment,
                        true,
                        fragment::class.java.name + warnings[0].id
                    )
            } else {
                // Declared before the dialog so the selection lambda can capture it; the lambda
                // reads the variable when a selection happens, by which time it holds the shown
                // dialog.
                var popUpView: MapDataDialog? = null
                val dialog = MapDataDialog(
                    warnings,
                    { warning ->
                        onWarningSelected(
                            /* popUpView = */ popUpView,
                            /* activity = */ activity,
                            /* warning = */ warning
                        )
                    },
                    { onSelectionDismissed() },
                    activity,
                    versionRepo,
                    labelsRepo
                )
                dialog.show()
                popUpView = dialog
            }
        }
    }

    /**
     * Closes the choice dialog first and then opens the chosen warning like the single-warning
     * case, with the same tag scheme.
     */
    private fun onWarningSelected(
        popUpView: MapDataDialog?,
        activity: Activity,
        warning: MapDataModel
    ) {
        popUpView?.dismiss()
        val fragment = CapWarningFragment.newInstanceFromWarningId(warning.id)
        (activity as MainActivity)
            .getMainNavigator().showFragment(
                /* fragment = */ fragment,
                /* add = */ true,
                /* tag = */ fragment::class.java.name + warning.id
            )
    }

    /**
     * Closing the dialog without a choice leaves every flag and flow as it was.
     */
    private fun onSelectionDismissed() {
    }

    /**
     * The activity is stored weakly for error messages, each provider's list of warnings is
     * fetched, cancel messages are skipped, the rest are loaded by id as JSON on a fixed thread
     * pool, and their features are collected into one set that replaces warnings. A single failed
     * fetch is logged and skipped, so the other warnings still appear, and the last such failure
     * is reported once the set is published.
     */
    private fun refreshWarningsForProviders(activity: Activity) {
        currentActivity = WeakReference(activity)
        _isLoading.value = true
        val providerList = ArrayList<Provider>()
        providerList.add(selectedProvider.value)
        // RalsaVio also pulls BIWAPP and KATWARN data, both here and in doOnMapClicked, so the map
        // shows all three together.
        if (selectedProvider.value == Provider.ralsavio) {
            providerList.add(Provider.biwapp)
            providerList.add(Provider.katwarn)
        }

        WarningsRepository.setApi(null)

        val repositories = ArrayList<Observable<List<MapDataModel>>>()
        for (provider in providerList) {
            try {
                // loadData may throw ProviderDisabledException synchronously; that provider is
                // skipped and the others still load. If every provider is disabled, the merge of
                // an empty list completes at once and warnings becomes an empty set.
                repositories.add(mapRepo.loadData(provider))
            } catch (e: ProviderDisabledException) {
                Logger.info(
                    TAG, String.format(
                        Locale.GERMAN,
                        "repository for provider '%s' is disabled", provider
                    )
                )
            }
        }

        // Written from pool threads and read in the success callback; only the most recent
        // per-item failure is kept.
        var lastError: Throwable? = null
        // The pool has one thread per processor and is shut down in doFinally, so each refresh
        // gets a fresh pool.
        val threads = Runtime.getRuntime().availableProcessors()
        val executor = Executors.newFixedThreadPool(threads)
        val scheduler = Schedulers.from(executor)
        // Shared across all sources, so the distribution continues from one provider's list into
        // the next: with 4 threads, items 0 to 7 fall into groups 0,1,2,3,0,1,2,3.
        val threadCounter = AtomicInteger()

        disposables.add(
            Observable.merge(repositories)
                .flatMap { source ->
                    // Warnungen reihum auf die Threads verteilen
                    Observable.fromIterable(source)
                        .groupBy { threadCounter.getAndIncrement() % threads }
                        .flatMap { group ->
                            group.observeOn(scheduler).flatMap { mapDataModel ->
                                if (mapDataModel.msgType == MsgType.Cancel) {
                                    // A cancel message contributes no JSON, so the warning it
                                    // cancels is not drawn.
                                    Observable.empty<JsonObject>()
                                } else {
                                    // Each remaining warning is loaded by id; an error is logged,
                                    // remembered and replaced by an empty result so the merged
                                    // stream keeps running.
                                    WarningsRepositoryFactory.create(
                                        activity.application as BbkApplication,
                                        mapDataModel.id
                                    )
                                        .toObservable()
                                        .doOnError { error ->
                                            Logger.exception(TAG, error)
                                            lastError = error
                                        }
                                        .onErrorResumeNext(Observable.empty<JsonObject>())
                                }
                            }
                        }
                }
                .flatMap { jsonObject ->
                    Observable.fromIterable(
                        GeoJsonUtils.extractFeaturesFromJson(jsonObject, activity.application.resources)
                    )
                }
                .collect({ HashSet<GeoJsonFeature>() }, { set, feature -> set.add(feature) })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .doFinally { executor.shutdown() }
                .subscribe({ warnings ->
                    _warnings.value = warnings
                    // Copied into a local so the launched coroutine emits this value and the smart
                    // cast to non-null works.
                    val error = lastError
                    if (error != null) {
                        viewModelScope.launch {
                            newErrorEvent.emit(ViewEvent.ErrorEvent(error))
                        }
                    }
                    lastError = null
                    _isLoading.value = false
                }, { throwable ->
                    viewModelScope.launch {
                        // Reached only when a failure escapes the per-item handling, for example
                        // when a provider's observable itself fails; warnings then keeps its
                        // previous value.
                        newErrorEvent.emit(ViewEvent.ErrorEvent(throwable))
                    }
                    _isLoading.value = false
                })
        )
    }

    // Wartet, bis das BottomSheet nur noch teilweise ausgeklappt ist
    private suspend fun closeButtonSheetIfNecessary() {
        // A second caller returns at once instead of waiting, so its camera animation may start
        // while the sheet is still expanded.
        if (closingSheet.value) {
            return
        }
        _closingSheet.value = true
        // Polls every 200 ms; nothing here moves the sheet, it only waits for currentValue to
        // change, and if the sheet never reaches PartiallyExpanded the loop and the true flag last
        // as long as the coroutine.
        while (sheetState.currentValue != SheetValue.PartiallyExpanded) {
            delay(200)
        }
        _closingSheet.value = false
    }

    /**
     * Waits for the sheet, then flies to the point at the given zoom over animationDurationMs.
     */
    private fun animateCameraPositionTo(cameraPosition: LatLng, zoom: Float) {
        viewModelScope.launch(Dispatchers.Main) {
            val newCameraPosition = CameraPosition.fromLatLngZoom(
                /* p0 = */ cameraPosition,
                /* p1 = */ zoom
            )
            closeButtonSheetIfNecessary()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
            cameraPositionState.animate(
                /* update = */ cameraUpdate,
                /* durationMs = */ animationDurationMs
            )
        }
    }

    /**
     * Fits the bounds into the visible part of the screen after waiting for the sheet. For
     * example, on a 1080 by 2400 px display where dpToPx returns 550, the height is 1850 and the
     * padding is min(1080, 1850) times 0.03, which is 32.4 and is truncated to 32 px.
     */
    private fun animateCameraPositionTo(targetBounds: LatLngBounds, activity: Activity) {
        viewModelScope.launch(Dispatchers.Main) {
            closeButtonSheetIfNecessary()

            val displayMetrics = DisplayMetrics()
            // These are the full display metrics in pixels, not the size of the map view.
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val mapWidth = displayMetrics.widthPixels
            // 200dp werden unten für die Bedienelemente freigehalten
            val mapHeight = (displayMetrics.heightPixels - dpToPx(200f, activity)).toInt()
            val padding = minOf(mapWidth, mapHeight) * 0.03f

            val update = CameraUpdateFactory.newLatLngBounds(
                targetBounds,
                mapWidth,
                mapHeight,
                padding.toInt()
            )
            cameraPositionState.animate(
                update,
                animationDurationMs
            )
        }
    }

    /**
     * Inserts the text into the position announcement and announces it after one second.
     */
    private fun announceAddress(
        result: String,
        activity: Activity
    ) {
        AccessibilityUtils.announceDelayed(
            activity,
            activity.getString(CoreR.string.announcement_map_position, result),
            1000L
        )
    }

    /**
     * Clears all subscriptions through onCleared, which would otherwise leave the loading flags
     * set by their cancelled subscriptions, then shows the loading overlay and resets both loading
     * flags.
     */
    private fun resetUiState() {
        onCleared()
        _loadingVisible.value = true
        _isLoading.value = false
        _isLoadingWarnings.value = false
    }

    /**
     * The sheet wait runs in a child coroutine, so the refresh starts at once instead of after the
     * sheet settles.
     */
    fun prepareUiAndRefreshWarningsForProviders(activity: Activity) {
        viewModelScope.launch {
            launch {
                closeButtonSheetIfNecessary()
            }
            refreshWarningsForProviders(activity)
        }
    }

    /**
     * Only a real change cancels everything in disposables, including a running tap lookup and the
     * location subscription, and reloads; choosing the current provider again just moves the
     * camera to its bounds.
     */
    fun onProviderSelected(
        provider: Provider,
        targetBounds: LatLngBounds,
        activity: Activity
    ) {
        if (provider != selectedProvider.value) {
            disposables.clear()
            _selectedProvider.value = provider
            refreshWarningsForProviders(activity)
        }
        animateCameraPositionTo(
            targetBounds,
            activity
        )
    }

    /**
     * Arms doOnMapGloballyPositioned to hide the loading overlay after the next layout.
     */
    fun onMapReady() {
        isWaitingForMapPosition = true
        _loadingVisible.value = true
    }

    /**
     * Draws a snapshot of the current features on a fresh layer; features loaded later are not
     * drawn until this runs again.
     */
    fun onMapCreated(map: GoogleMap) {
        mapLayer?.removeLayerFromMap()

        // Built from an empty JSON object, so the layer contains only the features added below.
        val layer = GeoJsonLayer(map, JSONObject(), null, PolygonManager(map), null, null)
        for (feature in warnings.value) {
            layer.addFeature(feature)
        }
        layer.addLayerToMap()
        mapLayer = layer
    }

    /**
     * Does nothing while no features are loaded. Otherwise it takes the warnId property of every
     * feature under the tap, loads the selected provider's warnings (plus the two extra providers
     * for ralsavio), keeps the matching ids, sorts them and shows them. For example, a tap where
     * two warning areas overlap yields two ids and the choice dialog.
     */
    fun doOnMapClicked(activity: Activity, pointerLatLng: LatLng) {
        if (!warnings.value.isEmpty()) {
            _isLoadingWarnings.value = true

            val touchedWarnings = warnings.value.filter { warning ->
                GeoJsonUtils.isInFeature(pointerLatLng, warning)
            }
            // Several features with the same warnId do not duplicate a warning, because the filter
            // below only checks membership.
            val warnIds = touchedWarnings.map { warning -> warning.getProperty("warnId") }

            if (warnIds.isNotEmpty()) {
                disposables.add(
                    Observable.just(selectedProvider.value == Provider.ralsavio)
                        .flatMap { isRalsavio ->
                            val providerList = ArrayList<Provider>()
                            providerList.add(selectedProvider.value)
                            if (isRalsavio) {
                                providerList.add(Provider.biwapp)
                                providerList.add(Provider.katwarn)
                            }
                            Observable.fromIterable(providerList)
                        }
                        .concatMap { provider -> mapRepo.observeData(provider) }
                        .flatMap { mapDataModels ->
                            for (model in mapDataModels) {
                                // Every model, including those of the extra providers, is tagged
                                // with the selected provider.
                                model.setProvider(selectedProvider.value)
                            }
                            Observable.fromIterable(mapDataModels)
                        }
                        .filter { mapDataModel -> warnIds.contains(mapDataModel.id) }
                        .collect({ ArrayList<MapDataModel>() }, { list, mapDataModel -> list.add(mapDataModel) })
                        .flatMap { mapDataModels ->
                            Collections.sort(mapDataModels, MapDataComparator())
                            // collect emits only after every provider stream has completed; the
                            // list is then ordered by MapDataComparator, which sets the dialog
                            // order.
                            Single.just(mapDataModels)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ mapDataModels ->
                            showBottomSheetSelection(activity, mapDataModels)
                            _isLoadingWarnings.value = false
                        }, { e ->
                            Logger.exception(TAG, e)
                            viewModelScope.launch {
                                // Any failure here is reported as empty data, so the user sees the
                                // connection message.
                                newErrorEvent.emit(ViewEvent.ErrorEvent(WarningDataRepository.EmptyDataException()))
                            }
                            _isLoadingWarnings.value = false
                        })
                )
            } else {
                // A tap outside every feature clears the flag right away.
                _isLoadingWarnings.value = false
            }
        }
    }

    fun doOnMapGloballyPositioned(width: Float, height: Float) {
        if (isWaitingForMapPosition) {
            viewModelScope.launch {
                // Cleared before the delay so repeated layout passes launch only one hide.
                isWaitingForMapPosition = false
                delay(500)
                _loadingVisible.value = false
            }
        }
    }

    /**
     * Hides the loading overlay, shows the map overlay, resets the minimized flag and reloads the
     * warnings.
     */
    fun onActivityStart(activity: Activity) {
        _loadingVisible.value = false
        isSheetMinimized = false
        _overlayVisible.value = true
        refreshWarningsForProviders(activity)
    }

    /**
     * Also called by resetUiState; because clear rather than dispose is used, the ViewModel keeps
     * accepting new subscriptions afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Announces the found address and flies to it at pointZoom.
     */
    fun onSearchResultSelected(foundMunicipalityPosition: LatLng, addressName: String, activity: Activity) {
        announceAddress(addressName, activity)
        animateCameraPositionTo(
            foundMunicipalityPosition,
            pointZoom
        )
    }

    fun onMunicipalityClicked(clickedMunicipality: ValreTixViewModel.GemeindeForm, activity: Activity) {
        announceAddress(clickedMunicipality.name, activity)

        // The municipality's central point is parsed from its WKT text into a LatLng.
        val municipalityPopulationCenter: LatLng =
            WktGeometry.getLatLngForPoint(clickedMunicipality.centralPoint)
        animateCameraPositionTo(
            municipalityPopulationCenter,
            pointZoom
        )
    }

    /**
     * Any text change, even to an empty string, shows the search container; dismissSelection hides
     * it.
     */
    fun onQueryChanged(activity: Activity, inputText: String): Boolean {
        _searchContainerVisible.value = true
        return false
    }

    fun dismissSelection() {
        _searchContainerVisible.value = false
    }

    /**
     * Cancels everything, then starts again; loadingVisible is set true by the reset and false
     * again by onActivityStart.
     */
    fun reload(activity: Activity) {
        resetUiState()
        onActivityStart(activity)
    }

    /**
     * Unlike onProviderSelected, this sets the provider without clearing running subscriptions,
     * then refreshes and announces the provider's name. A provider without a case, such as biwapp
     * or katwarn, is announced with an empty name.
     */
    fun showBottomSheetForProvider(activity: Activity, provider: Provider) {
        _selectedProvider.value = provider
        prepareUiAndRefreshWarningsForProviders(activity)

        val announcementStringProvider =
            when (selectedProvider.value) {
                Provider.ralsavio -> {
                    activity.getString(AppR.string.provider_ralsavio)
                }
                Provider.police -> {
                    activity.getString(CoreR.string.provider_police)
                }
                Provider.dwd -> {
                    activity.getString(AppR.string.provider_dwd)
                }
                Provider.lhp -> {
                    activity.getString(AppR.string.provider_lhp)
                }
                Provider.bsh -> {
                    activity.getString(AppR.string.provider_bsh)
                }
                else -> ""
            }

        AccessibilityUtils.announceDelayed(
            activity,
            activity.getString(AppR.string.announcement_provider_selected, announcementStringProvider),
            1000L
        )
    }

    /**
     * Hides the overlay and holds infoLoading for one second.
     */
    fun onHideFragment() {
        _overlayVisible.value = false
        viewModelScope.launch {
            _infoLoading.value = true
            delay(1000)
            _infoLoading.value = false
        }
    }

    /**
     * Besides the reset, this replaces the sheet and camera state objects with fresh ones at the
     * start values, so the UI must pick up the new instances.
     */
    fun resetSheet() {
        resetUiState()

        sheetState = SheetState(
            skipPartiallyExpanded = false,
            density = density,
            initialValue = SheetValue.PartiallyExpanded,
            skipHiddenState = false
        )
        cameraPositionState = CameraPositionState(
            CameraPosition.fromLatLngZoom(
                /* p0 = */ germanyCenter,
                /* p1 = */ initialZoom
            )
        )
    }

    /**
     * infoLoading stays true for one second after handing the selected provider to the launcher.
     */
    fun onToolbarInfoButtonClicked(activityLauncher: ActivityResultLauncher<Provider>) {
        viewModelScope.launch {
            _infoLoading.value = true
            activityLauncher.launch(selectedProvider.value)
            delay(1000)
            _infoLoading.value = false
        }
    }

    /**
     * Announces the overview text and moves to the start view, the center of germanyBounds at
     * initialZoom, not to the device position.
     */
    fun showCurrentLocation(activity: Activity) {
        val result = activity.getString(CoreR.string.map_overview)
        announceAddress(
            result, activity
        )
        animateCameraPositionTo(
            germanyCenter,
            initialZoom
        )
    }

    /**
     * The location subscription is added to disposables, so any clear cancels it; a null location
     * is ignored, and a valid one is announced and approached at the remote-config zoom.
     */
    fun centerOnLocation(activity: Activity) {
        GoogleMapNinaViewModel.subscribeLocation(activity, settingsController, { location: Location? ->
            if (location != null) {
                val result = activity.getString(AppR.string.announcement_current_location)
                announceAddress(
                    result,
                    activity
                )
                animateCameraPositionTo(
                    LatLng(location.latitude, location.longitude),
                    mapLocationZoom
                )
            }
        }, disposables)
    }
}
