/*
 * Drives a screen where the user picks a location and subscribes to warnings for an area around
 * it. Map taps, searches, the device location and region edits all go through setSelectedLatLng,
 * which looks up the municipality and county in the geo database and publishes a MapData snapshot
 * and an AddressForm through state flows. drawMapOverlays renders that snapshot. The shared
 * StepSelector maps the chosen step to an AlertArea, and onStepChanged keeps warnRange and MapData
 * in line with it. onConfirmSelection builds a DashboardRegion for the current range,
 * subscribeRegion loads or merges it, and failures travel through uiEvents to dialogs.
 */
package app.ui.addchannel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.location.Location
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geo.GeoRegion
import app.geo.RegionRecord
import app.logging.Logger
import app.main.ColorIds
import app.main.DrawableIds
import app.main.PreferenceStore
import app.main.StringIds
import app.region.AlertArea
import app.ui.AccessibilityUtils
import app.ui.KeyboardUtils
import app.ui.WktGeometry
import app.ui.binding.InputBarBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.compose.CameraPositionState
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion
import de.selvavel.bbk.mobile.app.base.model.MapRegion
import de.selvavel.bbk.mobile.app.base.util.FontUtil
import de.selvavel.bbk.mobile.app.base.util.GridUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import de.selvavel.bbk.mobile.app.ui.MainNavigator
import de.selvavel.bbk.mobile.app.ui.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import valretix.ValreTixViewModel

/**
 * The constructor activity is used only by the collector started in init, which keeps it
 * referenced until viewModelScope is cancelled when the ViewModel is cleared.
 */
class AddChannelViewModel(
    activity: Activity,
    private val subscribeChannelController: SubscribeChannelController,
    private val navigationHelper: MainNavigator,
    private val geoDatabase: GeoDatabase
) : ViewModel() {

    /**
     * Holds the RxJava subscriptions made by subscribeRegion; onCleared disposes them so their
     * callbacks no longer run afterwards.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only the center of these bounds is used; together with zoom it forms the starting camera
     * position.
     */
    private val bounds = LatLngBounds(
        LatLng(47.269076, 5.866278),
        LatLng(54.911325, 15.042277)
    )
    private val center = LatLng(bounds.center.latitude, bounds.center.longitude)
    private val zoom = 5.5f
    /**
     * Starts at center and zoom; nothing in this class moves it, because DialogHelper animates the
     * GoogleMap directly.
     */
    val cameraState: CameraPositionState = CameraPositionState(CameraPosition.fromLatLngZoom(center, zoom))

    /**
     * Starts true; onMapDismissed sets it false only while it is true, and onMapShown sets it true
     * again.
     */
    private val _mapVisible = MutableStateFlow(true)
    val mapVisible = _mapVisible.asStateFlow()

    /**
     * Acts as a guard in subscribeRegion so a second request is dropped while one is running; both
     * the success and error callbacks clear it.
     */
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Only ever changes from false to true, in onRegionEdited.
     */
    private val _subscribeEnabled = MutableStateFlow(false)
    val subscribeEnabled = _subscribeEnabled.asStateFlow()

    /**
     * Null until setSelectedLatLng succeeds; onStepChanged, onConfirmSelection and drawMapOverlays
     * return early while it is null.
     */
    private val _mapData = MutableStateFlow<MapData?>(null)
    val mapData = _mapData.asStateFlow()

    /**
     * Holds the AddressForm of the current selection; drawMapOverlays uses its regionName as the
     * marker title.
     */
    private val _errorEvents = MutableStateFlow<AddressForm?>(null)
    val errorEvents = _errorEvents.asStateFlow()

    /**
     * Set true after a search, municipality or location selection and false by onMapHidden.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * Set true when the search input matches none of the special strings, and false by
     * onSearchCleared.
     */
    private val _navigationEnabled = MutableStateFlow(false)
    val navigationEnabled = _navigationEnabled.asStateFlow()

    /**
     * The default GEMEINDE matches the StepSelector default STEP_3; it is copied into each new
     * MapData so the chosen range survives a change of position.
     */
    private var warnRange: AlertArea = AlertArea.GEMEINDE

    // Events are only delivered while the collector below is active; nothing is buffered.
    private val uiEvents = MutableSharedFlow<UiEvent.ErrorEvent>()

    /**
     * Starts a single collector on the main thread that turns each ErrorEvent into a dialog for
     * the constructor activity.
     */
    init {

        viewModelScope.launch(Dispatchers.Main) {
            uiEvents.collect { event ->
                var title = ""
                var message = ""
                var isLoadError = false
                when (event.throwable) {
                    is ChannelValidationException -> {
                        title = activity.getString(app.main.StringIds.errorTitle)
                        message = activity.getString(app.res.StringRes.validationMessage)
                    }
                    is ChannelSaveException -> {
                        title = activity.getString(app.main.StringIds.errorTitle)
                        message = activity.getString(app.res.StringRes.saveMessage)
                    }
                    is ChannelLoadException -> {
                        title = activity.getString(app.main.StringIds.loadErrorTitle)
                        // The timeout text is used when the exception message contains "504"; a
                        // null message counts as no match, so the general load message is shown.
                        message = activity.getString(
                            if (event.throwable.message?.contains("504") == true)
                                app.main.StringIds.timeoutErrorMessage
                            else
                                app.main.StringIds.loadErrorMessage
                        )
                        isLoadError = true
                    }
                }
                // Load errors get the OK dialog, while validation and save errors get the info
                // dialog.
                if (!isLoadError) {
                    UiUtils.createInfoDialog(
                        activity, title, message
                    ).show()
                } else {
                    UiUtils.createOkDialog(
                        activity, title, message
                    ).show()
                }
            }
        }
    }

    /**
     * The selection state: the grid index from GridUtil, the municipality and county found for the
     * last position, and selectedRegion, which only onRegionEdited sets and which makes
     * subscribeRegion merge into that region instead of loading a new one.
     */
    private var selectedZipCode: Int? = null
    private var selectedMunicipality: GeoRegion? = null
    private var selectedCounty: RegionRecord? = null
    private var selectedRegion: DashboardRegion? = null

    private sealed class UiEvent {
        data class ErrorEvent(val throwable: Throwable) : UiEvent()
    }

    /**
     * Shows no toast; it queues an accessibility announcement of the formatted text 1000 ms later.
     */
    private fun showToast(text: String, activity: Activity) {
        AccessibilityUtils.announceDelayed(
            activity, activity.getString(app.res.StringRes.announcementFormat, text), 1000L
        )
    }

    /**
     * The county key is the first five characters of the municipality key, so "123456789" queries
     * "12345"; a key shorter than five characters throws. blockingGet waits on the calling thread,
     * and a query error is rethrown from it.
     */
    private fun loadCountyRegion(regionKey: String): MapRegion {
        val key = regionKey.substring(0, 5)
        val region = geoDatabase.getGeoDao().findKreisByKey(key)
            .subscribeOn(Schedulers.io())
            .blockingGet()
        // Set as a side effect so onConfirmSelection can use the county's name and key later.
        selectedCounty = region
        val polygons = WktGeometry.parsePolygons(region.geometry)
        // The bounding box computed from the parsed polygons is used later by drawRegionPolygons
        // to frame the camera.
        return MapRegion(region.name, polygons, WktGeometry.boundsOf(polygons))
    }

    /**
     * Builds the same kind of MapRegion as loadCountyRegion, but from geometry already on the
     * GeoRegion, so no query is needed.
     */
    private fun buildMunicipalityRegion(geoRegion: GeoRegion): MapRegion {
        val polygons = WktGeometry.parsePolygons(geoRegion.geometry)
        return MapRegion(geoRegion.name, polygons, WktGeometry.boundsOf(polygons))
    }

    /**
     * Called after every successful subscription; apply writes the flag asynchronously.
     */
    private fun markBatteryOptimizationShown(context: Context) {
        PreferenceStore
            .getInstance(context)
            .preferences
            .edit().putBoolean("showBatteryOptimization", true).apply()
    }

    /**
     * The step every selection passes through. The grid index is stored first, so it is already
     * overwritten when no municipality is found; in that case a validation error is emitted and
     * the earlier MapData stays. A NullPointerException anywhere in the lookups becomes a save
     * error.
     */
    private fun setSelectedLatLng(position: LatLng, addressName: String?) {
        try {
            selectedZipCode = GridUtil.getGridIndex(position)
            val municipality = GridUtil.findRegion(position, geoDatabase)
            if (municipality == null) {
                viewModelScope.launch {
                    uiEvents.emit(UiEvent.ErrorEvent(ChannelValidationException()))
                }
                return
            }
            selectedMunicipality = municipality
            val municipalityRegion = buildMunicipalityRegion(municipality)
            // Must run after the municipality lookup, because the county key comes from the
            // municipality's regionKey.
            val countyRegion = loadCountyRegion(municipality.regionKey)
            // MapData is published before the AddressForm, so a collector can briefly see the new
            // position together with the old names.
            _mapData.value = MapData(
                markerPosition = position,
                warnRange = warnRange,
                municipality = municipalityRegion,
                county = countyRegion
            )
            // A given address name wins over the municipality name; the county name always comes
            // from the county region.
            if (addressName != null) {
                _errorEvents.value = AddressForm(addressName, countyRegion.name)
            } else {
                _errorEvents.value = AddressForm(municipalityRegion.name, countyRegion.name)
            }
        } catch (e: NullPointerException) {
            Logger.exception(TAG, e)
            viewModelScope.launch {
                uiEvents.emit(UiEvent.ErrorEvent(ChannelSaveException()))
            }
        }
    }

    /**
     * If selectedRegion is set, the new region is passed to mergeRegions together with it;
     * otherwise loadRegion is used. Both paths share the same success handling (preference flag,
     * then dashboard with announcement) and the same error handling (log, then load-error dialog).
     */
    private fun subscribeRegion(context: Context, region: DashboardRegion) {
        if (loading.value) return
        _loading.value = true
        val existing = selectedRegion
        if (existing == null) {
            disposables.add(
                subscribeChannelController.loadRegion(region)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        _loading.value = false
                        markBatteryOptimizationShown(context)
                        navigationHelper.showDashboardWithAnnouncement(
                            context.getString(app.res.StringRes.subscribedAnnouncement)
                        )
                    }, { throwable ->
                        Logger.exception(TAG, throwable)
                        _loading.value = false
                        viewModelScope.launch {
                            uiEvents.emit(UiEvent.ErrorEvent(ChannelLoadException()))
                        }
                    })
            )
        } else {
            disposables.add(
                subscribeChannelController.mergeRegions(region, existing)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        _loading.value = false
                        markBatteryOptimizationShown(context)
                        navigationHelper.showDashboardWithAnnouncement(
                            context.getString(app.res.StringRes.subscribedAnnouncement)
                        )
                    }, { throwable ->
                        Logger.exception(TAG, throwable)
                        _loading.value = false
                        viewModelScope.launch {
                            uiEvents.emit(UiEvent.ErrorEvent(ChannelLoadException()))
                        }
                    })
            )
        }
    }

    /**
     * Returns without action until a grid index and a municipality are selected. Two blocking
     * queries then turn grid ids into ZIds and ZIds into keys. The last constructor flag is true
     * for the one-kilometre case.
     */
    private fun subscribeNearbyRegion(
        activity: Activity,
        isNineKm: Boolean,
        position: LatLng,
    ) {
        val zipCode = selectedZipCode ?: return
        val municipality = selectedMunicipality ?: return
        val gridIds = if (isNineKm) {
            // Adds the center grid to the list returned by getNeighbourGrids, so the region covers
            // the neighbours and the selected grid itself.
            GridUtil.getNeighbourGrids(zipCode).apply { add(zipCode) }
        } else {
            GridUtil.getCandidateGridIndices(position)
        }
        val regionKeys = geoDatabase.getGeoDao()
            .findZIdsByGridIds(gridIds.toTypedArray())
            .subscribeOn(Schedulers.io())
            .blockingGet()
        val regionNames = geoDatabase.getGeoDao()
            .findKeysByZIds(regionKeys.toTypedArray())
            .subscribeOn(Schedulers.io())
            .blockingGet()
        // Created with an empty name; the dialog callback fills it in.
        val region = DashboardRegion("", gridIds, regionNames, position, !isNineKm)
        val existing = selectedRegion
        // When an existing region is being edited, its name is kept as the default; otherwise the
        // name is formatted from the municipality name.
        val placeholderName = if (existing != null) {
            existing.name
        } else if (isNineKm) {
            String.format(activity.getString(app.res.StringRes.nineKmFormat), municipality.name)
        } else {
            String.format(activity.getString(app.res.StringRes.oneKmFormat), municipality.name)
        }
        // Confirming with an empty field uses the placeholder as the region name.
        DialogHelper.showNameInputDialog(
            activity,
            placeholderName,
            { di, name ->
                region.name = if (name.isEmpty()) placeholderName else name
                // An equal region that is already subscribed is renamed, stored again through
                // removeRegion (which replaces the equal stored entry) and the dashboard refreshed
                // instead of being subscribed again.
                val match = subscribeChannelController.regions.find { it == region }
                if (match != null) {
                    match.name = region.name
                    subscribeChannelController.removeRegion(match)
                    (activity as MainActivity).presenter.refresh()
                } else if (!subscribeChannelController.regions.contains(region)) {
                    // A new region goes through subscribeRegion, which merges it into
                    // selectedRegion when one is being edited.
                    subscribeRegion(activity, region)
                }
            },
            { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Used only by onSecretInput; the Boolean constructor builds the predefined region, true here
     * and false in subscribeMunicipalityRegion.
     */
    private fun subscribeCountyRegion(context: Context) {
        subscribeRegion(context, DashboardRegion(true))
    }

    private fun subscribeMunicipalityRegion(context: Context) {
        subscribeRegion(context, DashboardRegion(false))
    }

    /**
     * Passes no address name, so the AddressForm falls back to the municipality name.
     */
    fun onMapPositionSelected(activity: Activity, position: LatLng) {
        setSelectedLatLng(position, null)
    }

    fun onMapDismissed(activity: Activity) {
        if (!mapVisible.value) return
        _mapVisible.value = false
    }

    /**
     * The loadingState flag is set after 1.5 s in viewModelScope; a later call does not cancel a
     * delay that is still pending.
     */
    fun onMunicipalityFound(position: LatLng, addressName: String, activity: Activity) {
        showToast(addressName, activity)
        setSelectedLatLng(position, addressName)
        viewModelScope.launch {
            delay(1500L)
            _loadingState.value = true
        }
    }

    fun onMunicipalitySelected(municipality: ValreTixViewModel.GemeindeForm, activity: Activity) {
        showToast(municipality.name, activity)
        // The municipality's central point is parsed from WKT and used as the marker position.
        val centralPosition = WktGeometry.getLatLngForPoint(municipality.centralPoint)
        setSelectedLatLng(centralPosition, municipality.name)
        _loadingState.value = true
    }

    fun onLocationFound(location: Location, activity: Activity) {
        showToast(activity.getString(StringIds.currentLocation), activity)
        val latLng = LatLng(location.latitude, location.longitude)
        // The localized current-location text serves both as the announcement and as the address
        // name shown in the AddressForm.
        setSelectedLatLng(latLng, activity.getString(StringIds.currentLocation))
        _loadingState.value = true
    }

    // Special search inputs subscribe to predefined test channels instead of searching.
    fun onSecretInput(activity: Activity, input: String): Boolean {

        // Compares the input case-insensitively with two fixed strings; true means the input was
        // consumed and the keyboard is hidden.
        val handled = when {
            input.equals("d3u75ch14nd", true) -> {
                subscribeCountyRegion(activity)
                true
            }

            input.equals("7357ch4nn31", true) -> {
                subscribeMunicipalityRegion(activity)
                true
            }

            else -> {
                false
            }
        }
        if (handled) {
            KeyboardUtils.hideKeyboard(activity)
        } else {
            _navigationEnabled.value = true
        }
        return handled
    }

    fun onSearchCleared() {
        _navigationEnabled.value = false
    }

    /**
     * Returns silently unless MapData, municipality and county are all set. For GEMEINDE and
     * KREIS, an equal region that is already subscribed only refreshes the dashboard; this needs
     * the activity to be a MainActivity, or the cast throws.
     */
    fun onConfirmSelection(activity: Activity) {
        val data = _mapData.value ?: return
        val municipality = selectedMunicipality ?: return
        val county = selectedCounty ?: return

        // The range is read from MapData, which onStepChanged keeps equal to warnRange.
        when (data.warnRange) {
            AlertArea.ONE_KM -> subscribeNearbyRegion(activity, false, data.markerPosition)
            AlertArea.NINE_KM -> subscribeNearbyRegion(activity, true, data.markerPosition)
            AlertArea.GEMEINDE -> {
                val region = DashboardRegion(municipality, county.name, data.markerPosition)
                if (subscribeChannelController.regions.contains(region)) {
                    (activity as MainActivity).presenter.refresh()
                } else {
                    subscribeRegion(activity, region)
                }
            }
            AlertArea.KREIS -> {
                // Fetches every municipality whose key starts with the county key, blocking the
                // calling thread.
                val regions = geoDatabase.getGeoDao().findGemeindenByKeyPrefix(county.countyKey)
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
                val region = DashboardRegion(county, regions, data.markerPosition)
                if (subscribeChannelController.regions.contains(region)) {
                    (activity as MainActivity).presenter.refresh()
                } else {
                    subscribeRegion(activity, region)
                }
            }
            else -> {}
        }
    }

    /**
     * Does nothing before the first selection. Otherwise the current step becomes the base step,
     * so isStepChanged returns false, and it is mapped to a range: STEP_2, for example, yields
     * NINE_KM and a MapData copy with the new range.
     */
    fun onStepChanged() {
        val data = _mapData.value ?: return
        StepSelector.baseStep = StepSelector.currentStep.value
        val newRange = when (StepSelector.currentStep.value) {
            StepSelector.Step.STEP_1 -> AlertArea.ONE_KM
            StepSelector.Step.STEP_2 -> AlertArea.NINE_KM
            StepSelector.Step.STEP_3 -> AlertArea.GEMEINDE
            StepSelector.Step.STEP_4 -> AlertArea.KREIS
        }
        warnRange = newRange
        _mapData.value = data.copy(warnRange = newRange)
    }

    fun onMapShown() {
        _mapVisible.value = true
    }

    fun onMapHidden() {
        _loadingState.value = false
    }

    /**
     * Enables subscribing and stores the region so a later subscription merges into it. The slider
     * follows the region's range. When the region has no aboPosition, the function returns before
     * any position is selected.
     */
    fun onRegionEdited(region: DashboardRegion) {
        _subscribeEnabled.value = true
        selectedRegion = region
        warnRange = region.warnRange
        StepSelector.syncWithWarnRange(region.warnRange)
        setSelectedLatLng(region.aboPosition ?: return, region.name)
    }

    /**
     * Clears the map first so each call replaces the earlier overlays; with no MapData the map
     * stays empty. The click listener returns true to consume marker taps, which suppresses the
     * default info window and camera move.
     */
    @SuppressLint("PotentialBehaviorOverride")
    fun drawMapOverlays(map: GoogleMap, context: Context) {
        map.clear()
        val data = _mapData.value ?: return
        val marker = MarkerOptions()
            .position(data.markerPosition)
            .title(errorEvents.value?.regionName ?: "")
            .icon(DialogHelper.bitmapDescriptorFromResource(DrawableIds.markerIcon, context))
        map.setOnMarkerClickListener { true }
        map.addMarker(marker)
        when (data.warnRange) {
            AlertArea.ONE_KM -> DialogHelper.drawRangeCircle(
                map,
                data.markerPosition,
                true,
                context
            )

            AlertArea.NINE_KM -> DialogHelper.drawRangeCircle(
                map,
                data.markerPosition,
                false,
                context
            )

            AlertArea.GEMEINDE -> DialogHelper.drawRegionPolygons(map, data.municipality, context)
            AlertArea.KREIS -> DialogHelper.drawRegionPolygons(map, data.county, context)
            else -> {}
        }
    }

    /**
     * StepSelector is a process-wide object, so it is reset here; otherwise the next screen would
     * start at the old step.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        StepSelector.reset()
    }

    /**
     * Immutable snapshot of a selection; onStepChanged replaces it with a copy that has a new
     * warnRange.
     */
    data class MapData(
        val markerPosition: LatLng,
        val warnRange: AlertArea,
        val municipality: MapRegion,
        val county: MapRegion,
    )

    /**
     * The display names of a selection: the address or municipality name, and the county name.
     */
    data class AddressForm(
        val regionName: String,
        val countyName: String
    )

    /**
     * A single Compose-observable slider state shared by all instances. baseStep is the last
     * committed step and currentStep the displayed one; isStepChanged compares the two.
     */
    object StepSelector {

        enum class Step(val value: Float) {
            STEP_1(1f), STEP_2(2f), STEP_3(3f), STEP_4(4f)
        }

        var baseStep: Step = Step.STEP_3
        /**
         * Initialized once from baseStep when the object is first used.
         */
        val currentStep = mutableStateOf(baseStep)

        fun isStepChanged(): Boolean {
            return currentStep.value != baseStep
        }

        fun reset() {
            baseStep = Step.STEP_3
            currentStep.value = baseStep
        }

        /**
         * Sets both steps so isStepChanged returns false; AlertArea values other than the four
         * listed leave the state unchanged.
         */
        fun syncWithWarnRange(warnRange: AlertArea) {
            val step = when (warnRange) {
                AlertArea.ONE_KM -> Step.STEP_1
                AlertArea.NINE_KM -> Step.STEP_2
                AlertArea.GEMEINDE -> Step.STEP_3
                AlertArea.KREIS -> Step.STEP_4
                else -> return
            }
            baseStep = step
            currentStep.value = step
        }
    }

    private object DialogHelper {


        /**
         * Draws a gradient-filled circle with a 1 px outline on a 2000×2000 bitmap and places it
         * as a ground overlay centered on the position, 1000 m wide for one kilometre and 3000 m
         * otherwise. The camera is then fitted to the overlay bounds.
         */
        fun drawRangeCircle(
            map: GoogleMap,
            position: LatLng,
            isOneKm: Boolean,
            context: Context
        ) {
            val size = 2000
            val radius = size / 2f
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val fillPaint = Paint().apply {
                shader = RadialGradient(
                    radius, radius, radius,
                    intArrayOf(
                        ContextCompat.getColor(context, ColorIds.gradientCenter),
                        ContextCompat.getColor(context, ColorIds.gradientEdge)
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
                style = Paint.Style.FILL
            }

            val strokePaint = Paint().apply {
                color = ContextCompat.getColor(context, ColorIds.strokeColor)
                style = Paint.Style.STROKE
                strokeWidth = 1f
            }

            canvas.drawCircle(radius, radius, radius, fillPaint)
            canvas.drawCircle(radius, radius, radius, strokePaint)

            val overlay = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
            bitmap.recycle()
            if (isOneKm) {
                overlay.position(position, 1000f)
            } else {
                overlay.position(position, 3000f)
            }

            val event = map.addGroundOverlay(overlay)

            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val minDimension = if (width > height) height else width
            // Padding is 8% of the shorter screen side; on a 1080×2340 screen that is 86 px.
            val padding = (minDimension * 0.08).toInt()
            // The camera is only moved when the overlay was added and the screen size is known,
            // since newLatLngBounds needs a non-zero size.
            if (event != null && width != 0 && height != 0) {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(event.bounds, width, height, padding)
                map.animateCamera(
                    cameraUpdate,
                    1000,
                    null
                )
            }
        }

        /**
         * Styles every polygon of the region and adds it to the map, with a stroke 2 dp wide
         * converted to pixels. The camera frame uses 60% of the screen height; at 1080×2400 that
         * is 1440, the shorter side is 1080 and the padding is 86 px.
         */
        fun drawRegionPolygons(map: GoogleMap, mapRegion: MapRegion, context: Context) {
            mapRegion.polygonOptions.forEach { rawPolygon ->
                map.addPolygon(
                    rawPolygon
                        .fillColor(ContextCompat.getColor(context, ColorIds.polygonFill))
                        .strokeColor(ContextCompat.getColor(context, ColorIds.strokeColor))
                        .strokeWidth(2 * context.resources.displayMetrics.density)
                )
            }
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = (displayMetrics.heightPixels * 0.6).toInt()
            val shortSide = if (screenWidth > screenHeight) screenHeight else screenWidth
            val bandPadding = (shortSide * 0.08).toInt()
            if (screenWidth != 0 && screenHeight != 0) {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    mapRegion.boundingBox, screenWidth, screenHeight, bandPadding
                )
                map.animateCamera(cameraUpdate, 1000, null)
            }
        }

        /**
         * Returns null when the resource has no drawable. The drawable is rendered at its
         * intrinsic size, so it needs a positive intrinsic width and height.
         */
        fun bitmapDescriptorFromResource(resId: Int, context: Context): BitmapDescriptor? {
            val drawable = AppCompatResources.getDrawable(context, resId) ?: return null
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            bitmap.recycle()
            return descriptor
        }

        /**
         * Shows a name-input dialog using the placeholder as hint, with a theme chosen by whether
         * a hardware keyboard is present. It cannot be cancelled, so only the two buttons close
         * it, and each callback receives the current text of the field.
         */
        fun showNameInputDialog(
            activity: Activity,
            placeholderText: String,
            onPositiveButtonClicked: (DialogInterface, String) -> Unit,
            onNegativeButtonClicked: (DialogInterface, String) -> Unit
        ) {
            val binding = InputBarBinding.inflate(LayoutInflater.from(activity), null, false)
            FontUtil.setFont(binding.secondaryLabel, true)
            FontUtil.setFont(binding.primaryLabel, false)
            FontUtil.setFont(binding.inputText, false)
            binding.secondaryLabel.setText(app.res.StringRes.dialogTitle)
            binding.primaryLabel.setText(app.res.StringRes.dialogMessage)
            binding.inputText.setHint(placeholderText)
            val rootLayout = binding.root
            val builder = if (AccessibilityUtils.hasHardwareKeyboard(activity)) {
                AlertDialog.Builder(
                    activity,
                    app.main.ThemeIds.keyboardDialogTheme
                )
            } else {
                AlertDialog.Builder(
                    activity,
                    app.main.ThemeIds.dialogTheme
                )
            }
            builder
                .setPositiveButton(
                    app.main.StringIds.positiveButton
                ) { di, _ ->
                    onPositiveButtonClicked(
                        di, binding.inputText.text.toString()
                    )
                }
                .setNegativeButton(
                    app.main.StringIds.negativeButton
                ) { di, _ ->
                    onNegativeButtonClicked(
                        di,
                        binding.inputText.text.toString()
                    )
                }
                .setView(rootLayout)
                .setCancelable(false)
            val dialog = builder.create()
            // Centers each button within its half of the dialog width.
            dialog.setOnShowListener { _ ->
                val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                // Each button gets side padding so it fills half of the root width; with a root
                // width of 1000 and a button width of 200 that is 150, and a button height of 150
                // gives 50 top and bottom.
                val sidePadding = (rootLayout.width / 2 - positive.width) / 2
                val topBottomPadding = positive.height / 3
                positive.setPadding(
                    sidePadding, topBottomPadding, sidePadding, topBottomPadding
                )
                val negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                val sidePadding1 = (rootLayout.width / 2 - negative.width) / 2
                val topBottomPadding1 = negative.height / 3
                negative.setPadding(
                    sidePadding1, topBottomPadding1, sidePadding1, topBottomPadding1
                )
            }
            dialog.show()
        }
    }

    companion object {
        val TAG = AddChannelViewModel::class.simpleName
    }
}
