package ui.capwarning

import android.app.Activity
import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import base.R as BaseR
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonLayer
import de.selvavel.bbk.mobile.app.base.model.DashboardData
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType
import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodesRepository
import de.selvavel.bbk.mobile.app.ui.MainActivity
import warnings.WarningsDownloader
import app.util.GeoJsonUtils
import helper.WarningHelper
import helper.WarningSeverityHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.labels.LabelStore
import app.logging.Logger
import logo.LogoRepository
import app.map2.MapFragment
import org.json.JSONObject
import theme.dpToPx
import version.VersionRepository
import app.warning.WarningRepository

/**
 * ViewModel that implements the business logic of the screen displaying the details of a warning.
 *
 * The warning is built from dashboard data, from a given [CapWarning] or from a CAP warning that
 * is fetched from the repository. The GeoJSON features of the warning are loaded as well so that
 * they can be drawn on the map.
 */
class CapWarningViewModel(
    activity: Activity,
    embedded: Boolean,

    warningIdentifier: String?,
    dashboardData: DashboardData?,
    capWarning: CapWarning?,
    logoRepository: LogoRepository,
    capWarningRepository: WarningRepository,
    eventCodesRepository: EventCodesRepository,
    labelsRepository: LabelStore,
    versionRepository: VersionRepository,
    geoJsonRepository: WarningsDownloader
) : ViewModel() {
    /**
     * The container for event image data.
     */
    data class ImageData(val title: String, val imagePath: String?)

    /**
     * Information regarding the dimensions of the map container.
     */
    private data class MapDimension(val width: Dp, val height: Dp)

    /**
     * Tells the map how the camera has to be placed.
     */
    data class MapEffectStateChanged(val reason: Reason) {
        /**
         * Fit frames the camera on the GeoJSON features of the warning. Idle only frames the fixed
         * default bounds.
         */
        sealed class Reason {
            object Fit : Reason()

            /**
             * Set by onMapDimensionChanged when no effect exists yet. A later GeoJSON result
             * replaces it with Fit.
             */
            object Idle : Reason()
        }
    }

    /**
     * Custom formatting utilities needed to create and display warning details. Some elements of
     * the CAP warning interface only need to be matched against linking tables; others need some
     * more elaborate logic.
     */
    private object WarningTextFormatter {
        /**
         * @return a description built from the descriptionCode parameter of [capWarning] and the
         * provided [labels]. Codes without a label are skipped; when nothing matched, the
         * description of the first info element is returned.
         */
        fun description(capWarning: CapWarning, labels: Map<String, String>): String? {
            val description = StringBuilder()
            // The descriptionCode value is a space-separated list of codes, and codes without a
            // label are skipped. With codes "A B C" and labels for A and C, the result is "<label
            // A> <label C> ", with a trailing space. Throws if info is empty.
            capWarning.info[0].parameter?.find { it?.valueName == "descriptionCode" }?.value?.let { codes ->
                codes.split(" ").forEach { code ->
                    if (labels.containsKey(code)) {
                        // The separator is appended after every label, so a non-empty result
                        // always ends with a space.
                        description.append(labels[code]).append(" ")
                    }
                }
            }
            // Falls back only when no code matched, so the result is null when info[0] has no
            // description.
            return description.toString().ifEmpty { capWarning.info[0].description }
        }

        /**
         * @return a contact information retrieved using [capWarning]. The contact field, the web
         * field and the furtherInformation parameter are joined with line breaks.
         */
        fun contact(capWarning: CapWarning): String {
            val contact = StringBuilder()
            val localisedElement = capWarning.localisedInfoElement
            when {
                // A localised contact wins over the one in info[0]; only one of them is ever used.
                localisedElement?.contact != null -> contact.append(localisedElement.contact)
                capWarning.info[0].contact != null -> contact.append(capWarning.info[0].contact)
            }
            // A line break is added only when some contact and some web value exist, from either
            // source. A localised contact "X" with an info[0] web "Y" gives "X<br />Y".
            if ((capWarning.info[0].contact != null || localisedElement?.contact != null)
                && (capWarning.info[0].web != null || localisedElement?.web != null)) {
                contact.append("<br />")
            }
            when {
                localisedElement?.web != null -> contact.append(localisedElement.web)
                capWarning.info[0].web != null -> contact.append(capWarning.info[0].web)
            }
            var furtherInformation = ""
            // The first non-blank furtherInformation of the localised element wins. Blank values
            // are skipped, not taken as empty matches.
            if (localisedElement?.parameter != null) {
                localisedElement.parameter.find {
                    it.valueName == "furtherInformation"
                            && !it.value.isNullOrBlank()
                }
                    ?.let { parameter -> furtherInformation = parameter.value }
            }
            // info[0] is consulted only when the localised element gave nothing usable.
            if (furtherInformation.isEmpty() && capWarning.info[0].parameter != null) {
                capWarning.info[0].parameter
                    .find {
                        it.valueName == "furtherInformation"
                                && !it.value.isNullOrBlank()
                    }
                    ?.let { parameter -> furtherInformation = parameter.value }
            }
            if (furtherInformation.isNotEmpty()) {
                // The break only separates this part from earlier text, so the result never starts
                // with "<br />".
                if (contact.isNotEmpty()) {
                    contact.append("<br />")
                }
                contact.append(furtherInformation)
            }

            return contact.toString()
        }

        /**
         * @return the instruction built from the instructionCode parameter of [capWarning] and the
         * provided [labels], or the instruction of the first info element when nothing matched.
         */
        fun instruction(capWarning: CapWarning, labels: Map<String, String>): String? {
            val instruction = StringBuilder()
            // Same rules as description(): codes are space-separated, unknown codes are skipped
            // and every label gets a trailing space.
            capWarning.info[0].parameter?.find { it?.valueName == "instructionCode" }?.value?.let { code ->
                code.split(" ").forEach {
                    if (labels.containsKey(it)) {
                        instruction.append(labels[it]).append(" ")
                    }
                }
            }
            return instruction.toString().ifEmpty { capWarning.info[0].instruction }
        }

        /**
         * @return textual information regarding affected areas retrieved using [capWarning].
         */
        fun areas(capWarning: CapWarning): String {
            val areas = StringBuilder()
            val areaElement = capWarning.localisedInfoElement
            // A non-null localised area list is used as a whole, even when it is empty. info[0] is
            // then not consulted at all.
            val info = if(areaElement?.area != null) areaElement.area else capWarning.info[0].area
            info?.forEach {
                if (it.areaDesc != null) {
                    areas.append(it.areaDesc).append(", ")
                }
            }
            // Drops the trailing ", " of the last entry, so "A, B, " becomes "A, B". An empty list
            // stays "".
            return if (areas.length > 2) {
                areas.substring(0, areas.length - 2)
            } else {
                areas.toString()
            }
        }

        /**
         * @return the first non-empty sender_langname parameter of [capWarning], or
         * [altSenderName] if there is none.
         */
        fun senderName(capWarning: CapWarning, altSenderName: String): String {
            // Only the first non-empty sender_langname counts. Without a parameter list or a
            // match, altSenderName is returned.
            return capWarning.info?.get(0)?.parameter
                ?.filter { parameter -> "sender_langname" == parameter.valueName }
                ?.filter { param -> !param.value.isNullOrEmpty() }
                ?.iterator()
                ?.let {
                    if (it.hasNext()) {
                        it.next().value
                    } else {
                        altSenderName
                    }
                } ?: altSenderName
        }

        /**
         * @return the name of the event displayed as a header in the warning details page. The
         * event code of the CAP warning is looked up in [labels]; if there is no match, the
         * headline of the first info element is used.
         */
        fun findEventLabel(capWarning: CapWarning, labels: Map<String, String>): String? {
            // Only the event code under the key "profile:DE-BBK-EVENTCODE" is looked up; any other
            // entry is ignored.
            val code = capWarning.info[0].eventCode?.firstOrNull { it?.valueName == "profile:DE-BBK-EVENTCODE" }?.value
            val label = code?.let { labels[it] }
            return label ?: capWarning.info[0].headline
        }
    }

    // Embedded screens don't load warning data on their own
    private val embedded = embedded

    /**
     * Read only by the dashboard branch of loadInitial, where it is passed as the name argument of
     * applyDashboardData.
     */
    private val warningIdentifier = warningIdentifier

    // Dashboard data passed in by the caller, if any
    val dashboardData = dashboardData

    // CAP warning currently shown
    var capWarning: CapWarning? = capWarning

    private val logoRepository = logoRepository
    private val capWarningRepository = capWarningRepository
    private val eventCodesRepository = eventCodesRepository
    private val labelsRepository = labelsRepository
    private val versionRepository = versionRepository
    private val geoJsonRepository = geoJsonRepository

    private var _warningProvider: Provider? = null
    private var _geoJsonLayer: GeoJsonLayer? = null
    private var _mapDimension: MapDimension? = null

    private val _disposables = CompositeDisposable()
    /**
     * LatLngBounds takes the south-west corner first and the north-east corner second.
     */
    private val _germanyBounds: LatLngBounds = LatLngBounds(
        LatLng(47.269076, 5.866278),
        LatLng(54.911325, 15.042277)
    )
    private val _center: LatLng = LatLng(
        _germanyBounds.center.latitude,
        _germanyBounds.center.longitude
    )
    /**
     * Initial zoom around the centre of the bounds, used until the map gets its first effect.
     */
    private val _zoomLevel = 5.5f
    private val _cameraPosition = CameraPositionState(
        CameraPosition.fromLatLngZoom(_center, _zoomLevel)
    )

    private var _geoJsonFeatures: Set<GeoJsonFeature> = emptySet()

    // States and flows for various UI elements
    private val _loading = MutableStateFlow(true)
    private val _loadingFlow: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Null until the map size or the GeoJSON result is known. onMapLoaded does nothing while it is
     * null.
     */
    private val _effect = MutableStateFlow<MapEffectStateChanged?>(null)
    private val _effectFlow = _effect.asStateFlow()

    private val _loadingCapWarning = MutableStateFlow(true)
    private val _loadingCapWarningFlow = _loadingCapWarning.asStateFlow()

    private val _geoJsonLoading = MutableStateFlow(false)
    private val _geoJsonLoadingFlow = _geoJsonLoading.asStateFlow()

    private val _senderName = MutableStateFlow<String?>(null)
    private val _senderNameFlow = _senderName.asStateFlow()

    private val _serverDate = MutableStateFlow<String?>(null)
    private val _serverDateFlow = _serverDate.asStateFlow()

    private val _warningSeverity = MutableStateFlow<WarningSeverityHelper.Severity?>(null)
    private val _warningSeverityFlow = _warningSeverity.asStateFlow()

    private val _headline = MutableStateFlow<String?>(null)
    private val _headlineFlow = _headline.asStateFlow()

    private val _eventCode = MutableStateFlow<ImageData?>(null)
    private val _eventCodeFlow = _eventCode.asStateFlow()

    private val _description = MutableStateFlow<String?>(null)
    private val _descriptionFlow = _description.asStateFlow()

    private val _instruction = MutableStateFlow<String?>(null)
    private val _instructionFlow = _instruction.asStateFlow()

    private val _areas = MutableStateFlow<String?>(null)
    private val _areasFlow = _areas.asStateFlow()

    private val _contact = MutableStateFlow<String?>(null)
    private val _contactFlow = _contact.asStateFlow()

    private val _logo = MutableStateFlow<ImageData?>(null)
    private val _logoFlow = _logo.asStateFlow()

    private val _error = MutableStateFlow(false)
    private val _errorFlow = _error.asStateFlow()

    // Error events are shown as a message on the activity most recently given to this ViewModel
    private var currentActivity = WeakReference(activity)
    private val newErrorScreenEvent = MutableSharedFlow<ScreenEvent.ErrorScreenEvent>().apply {
        // The collector is started while the property is initialised, before init runs. The flow
        // has no replay, so an event emitted while nothing collects is dropped.
        viewModelScope.launch(Dispatchers.Main) {
            collect { screenEvent ->
                val activity = currentActivity.get()?.takeUnless { it.isDestroyed } ?: return@collect
                val message = when (screenEvent.throwable) {
                    is AbortSignal -> activity.getString(BaseR.string.error_loading_warning)
                    is ColdStartSignal -> activity.getString(R.string.error_loading_map)
                    else -> ""
                }
                SnackbarUtil.showSnackbar(activity, message)
            }
        }
    }

    init {
        // An embedded instance starts no loads here, and onScreenShown skips them too.
        if (!embedded) loadInitial(activity)
    }

    private fun loadInitial(activity: Activity) {
        val appContext = activity.applicationContext
        // The GeoJSON features are needed by every entry point
        fetchAndSetGeoJsonFeatures(appContext)

        // Branch order matters: dashboard data is used only when warningIdentifier is also
        // present, otherwise an existing CAP warning comes next.
        when {
            // Dashboard data is shown first, then the full CAP warning is fetched.
            dashboardData != null && warningIdentifier != null -> {
                applyDashboardData(dashboardData, warningIdentifier, appContext)
                fetchAndSetCapWarningForDashboardDataCase(appContext)
            }

            // The CAP warning is already available.
            capWarning != null -> {
                // Called again from onScreenShown, a warning fetched by an earlier call now takes
                // this branch instead of being fetched again.
                applyCapWarning(capWarning!!, appContext)
                setLoadingCapWarningOff()
            }

            else -> {
                fetchAndSetCapWarning(appContext)
            }
        }
    }

    /**
     * @return [name], or the default sender name of [provider] if [name] is empty.
     */
    private fun formatSenderName(name: String, provider: Provider, context: Context): String {
        // An empty name is replaced by the default of the provider. Providers other than dwd, lhp
        // and bsh share one generic string.
        if (name.isEmpty()) {
            return when (provider) {
                Provider.dwd -> context.getString(R.string.sender_name_dwd)
                Provider.lhp -> context.getString(R.string.sender_name_lhp)
                Provider.bsh -> context.getString(R.string.sender_name_bsh)
                else -> context.getString(R.string.sender_name_default)
            }
        }
        return name
    }

    private fun applyDashboardData(data: DashboardData, name: String, context: Context) {
        val provider = data.payload.data.provider
        _warningProvider = provider

        // Throws if the dashboard payload carries no provider.
        _senderName.value = formatSenderName(name, provider!!, context)
        _serverDate.value = DateFormatUtil.getDashboardDateText(
            data,
            _warningProvider,
            context
        )
        _warningSeverity.value = WarningSeverityHelper.forDashboardData(data)
    }

    private fun applyCapWarning(warning: CapWarning, context: Context) {
        // The provider comes from the warning identifier; the !! below throws if none is found.
        val provider = Provider.valueById(warning.identifier)
        _warningProvider = provider

        // Passing "" always yields the default sender name of the provider.
        _senderName.value = formatSenderName("", provider!!, context)
        _headline.value = warning.info[0].headline
        _serverDate.value = DateFormatUtil.getWarningDateText(
            warning,
            _warningProvider,
            context
        )
        _warningSeverity.value = WarningSeverityHelper.forWarning(warning)

        // Empty results are not written, so the flow keeps its previous value or null.
        WarningTextFormatter.areas(warning).let {
            if (it.isNotEmpty()) _areas.value = it
        }
        WarningTextFormatter.contact(warning).let {
            if (it.isNotEmpty()) _contact.value = it
        }

        // Must run after _warningProvider is set above, because it returns early while the
        // provider is null. loadLogo has the same precondition.
        applyLocalisedFallbacks(warning)

        loadEventImage(warning, context)
        loadLogo(warning, context)
    }

    private fun setLoadingCapWarningOff() {
        // Dispatched to the main thread. The clear is therefore not ordered against the field
        // writes the io-thread subscriber makes right after this call.
        viewModelScope.launch(Dispatchers.Main) {
            _loadingCapWarning.value = false
        }
    }

    private fun fetchAndSetCapWarning(context: Context) {
        _disposables.add(
            capWarningRepository.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { cap ->
                        capWarning = cap
                        setLoadingCapWarningOff()
                        applyCapWarning(cap!!, context)
                    },
                    { exception ->
                        Logger.exception(TAG, exception)
                        setLoadingCapWarningOff()
                        // Stays true until onScreenShown clears it.
                        _error.value = true

                        viewModelScope.launch {
                            // AbortSignal is mapped to the "error loading warning" message by the
                            // collector.
                            newErrorScreenEvent.emit(ScreenEvent.ErrorScreenEvent(AbortSignal))
                        }
                    })
        )
    }

    private fun fetchAndSetCapWarningForDashboardDataCase(context: Context) {
        _disposables.add(
            capWarningRepository.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { cap ->
                        capWarning = cap
                        setLoadingCapWarningOff()

                        // Complete the fields that the dashboard data doesn't provide.
                        WarningTextFormatter.areas(cap!!).let {
                            if (it.isNotEmpty()) _areas.value = it
                        }
                        WarningTextFormatter.contact(cap).let {
                            if (it.isNotEmpty()) _contact.value = it
                        }
                        applyLocalisedFallbacks(cap)
                        loadEventImage(cap, context)
                        loadLogo(cap, context)
                    },
                    { exception ->
                        Logger.exception(TAG, exception)
                        setLoadingCapWarningOff()
                        _error.value = true

                        viewModelScope.launch {
                            newErrorScreenEvent.emit(ScreenEvent.ErrorScreenEvent(AbortSignal))
                        }
                    })
        )
    }

    private fun fetchAndSetGeoJsonFeatures(context: Context) {
        // Skips a second request while one is running, e.g. when onScreenShown calls loadInitial
        // again before the first result arrives.
        if(_geoJsonLoadingFlow.value) return
        _geoJsonLoading.value = true
        _disposables.add(
            geoJsonRepository.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { data ->
                        _geoJsonFeatures = GeoJsonUtils.extractFeaturesFromJson(data,
                            context.resources
                        ).toSet()
                        // Fit is set before the loading flag clears, so the map sees the features
                        // by the time loading ends.
                        _effect.value = MapEffectStateChanged(MapEffectStateChanged.Reason.Fit)
                        _geoJsonLoading.value = false
                    },
                    { exception ->
                        Logger.exception(TAG, exception)
                        _geoJsonLoading.value = false

                        viewModelScope.launch {
                            // A GeoJSON failure shows the map error message but never sets the
                            // error flow, so the warning text stays visible.
                            newErrorScreenEvent.emit(ScreenEvent.ErrorScreenEvent(ColdStartSignal))
                        }
                    })
        )
    }

    /**
     * Prioritises localised fields over base-language fields within a CAP element and wires up
     * a label-map fallback for any field that ends up empty after that step.
     *
     * Priority order per field (highest → lowest):
     *   1. localised element  — locale-specific human text embedded in the CAP feed
     *   2. label map          — translated strings keyed by the codes of the warning
     *   3. base element       — unlocalised CAP fields, used when the label map can't be loaded
     *
     * Only fields that are empty after step 1 are eligible for step 2, and the label map is only
     * fetched if at least one such field exists.
     */
    private fun applyLocalisedFallbacks(warning: CapWarning) {
        // Without a provider none of headline, description or instruction is set here. Only the
        // headline already written by applyCapWarning remains.
        if (_warningProvider == null) return

        // --- Pass 1: apply localised values and record which fields still need fallback ---
        val localised = warning.localisedInfoElement
        var needsLabelHeadline = false
        var needsLabelDescription = false
        var needsLabelInstruction = false

        if (localised != null) {
            if (!localised.headline.isNullOrEmpty()) {
                _headline.value = localised.headline
            } else {
                needsLabelHeadline = true
            }

            if (!localised.description.isNullOrEmpty()) {
                _description.value = localised.description
            } else {
                needsLabelDescription = true
            }

            if (!localised.instruction.isNullOrEmpty()) {
                _instruction.value = localised.instruction
            } else {
                needsLabelInstruction = true
            }
        } else {
            // No localised element at all — every field needs the next fallback step.
            needsLabelHeadline = true
            needsLabelDescription = true
            needsLabelInstruction = true
        }

        // --- Pass 2: fetch label map only when at least one field still needs it ---
        if (!needsLabelHeadline && !needsLabelDescription && !needsLabelInstruction) return

        _disposables.add(
            versionRepository.resolveVersion(warning.version)
                .flatMap { version -> labelsRepository.getLabelMap(version) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { labels ->
                        if (needsLabelHeadline) {
                            // On success a field is written only when its result is non-empty. A
                            // headline set earlier from info[0] therefore survives a missing
                            // label.
                            val v = WarningTextFormatter.findEventLabel(warning, labels)
                            if (!v.isNullOrEmpty()) _headline.value = v
                        }
                        if (needsLabelDescription) {
                            val v = WarningTextFormatter.description(warning, labels)
                            if (!v.isNullOrEmpty()) _description.value = v
                        }
                        if (needsLabelInstruction) {
                            val v = WarningTextFormatter.instruction(warning, labels)
                            if (!v.isNullOrEmpty()) _instruction.value = v
                        }
                    },
                    { exception ->
                        Logger.exception(TAG, exception)
                        // Last-resort: fill remaining holes from the raw (unlocalised) element.
                        if (needsLabelHeadline) _headline.value = warning.info[0].headline
                        // Unlike the success path, these writes happen even when the info[0] value
                        // is null.
                        if (needsLabelDescription) _description.value = warning.info[0].description
                        if (needsLabelInstruction) _instruction.value = warning.info[0].instruction
                    }
                )
        )
    }

    private fun loadEventImage(warning: CapWarning, context: Context) {
        // Without any event code, or without one under the expected key, no image is requested and
        // the flow stays null.
        val eventCodes = warning.info[0].eventCode ?: return
        val eventCode = eventCodes.firstOrNull { codeIt ->
            codeIt?.valueName == "profile:DE-BBK-EVENTCODE"
        } ?: return
        val eventCodeName = eventCode.value

        _disposables.add(
            eventCodesRepository.imageUrlFor(eventCodeName).toObservable()
                .zipWith(labelsRepository.getLabel(eventCodeName, -1).toObservable()) { url: String?, title: String? ->
                    ImageData(title ?: "", url?.let { WarningHelper.getEventCodeImagePath(context, it) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { imageData ->
                        if(imageData.title.isNotEmpty() && imageData.imagePath != null) _eventCode.value = imageData
                    },
                    { exception -> Logger.exception(TAG, exception) })
        )
    }

    private fun loadLogo(warning: CapWarning, context: Context) {
        // Requires the provider set by applyCapWarning or applyDashboardData, otherwise no logo
        // and no sender title are shown.
        if(_warningProvider != null) {
            _disposables.add(
                logoRepository.getLogo(warning.sender)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { logo ->
                            val title = WarningTextFormatter.senderName(warning, logo?.name ?: "")
                            // An empty image string is treated like a missing image.
                            val image = logo?.image?.let { if(it.isNotEmpty()) WarningHelper.getLogoPath(context, it) else null }
                            // Published when at least one of title or image exists, so an
                            // ImageData may carry a title and a null path.
                            if(title.isNotEmpty() || image != null) _logo.value = ImageData(title, image)
                        },
                        { exception ->
                            Logger.exception(TAG, exception)
                            val title = WarningTextFormatter.senderName(warning, "")
                            if(title.isNotEmpty()) _logo.value = ImageData(title, null)
                        },
                        {
                            // No logo found: show at least the sender name
                            if (_logoFlow.value == null) {
                                // Only fills in when nothing was published yet, so it never
                                // replaces a value set by the success branch.
                                val title = WarningTextFormatter.senderName(warning, "")
                                if(title.isNotEmpty()) _logo.value = ImageData(title, null)
                            }
                        }
                    ))
        }
    }

    private fun showMapFragment(activity: Activity) {
        val provider = _warningProvider
        // Nothing opens until the provider is known and GeoJSON features have arrived.
        if (provider != null && _geoJsonFeatures.isNotEmpty()) {
            // Throws ClassCastException if the activity is not a MainActivity.
            val navigator = (activity as MainActivity).getMainNavigator()
            val bounds = GeoJsonUtils.getBoundingBoxForGeoJsonFeatures(_geoJsonFeatures)
            navigator.addFragment(MapFragment.newInstanceFor(provider, bounds), true)
        }
    }

    // ============================== LIFECYCLE ====================================== //
    override fun onCleared() {
        super.onCleared()
        // Disposing stops all pending repository subscriptions, so no flow is written after the
        // ViewModel is cleared.
        _disposables.dispose()
    }

    /**
     * @return the camera position state to use when we display the map.
     */
    fun getCameraState(): CameraPositionState {
        return _cameraPosition
    }

    /**
     * @return the state flow carrying the warning headline string.
     */
    fun getHeadlineFlow(): StateFlow<String?> {
        return _headlineFlow
    }

    /**
     * @return the state flow carrying the warning description string.
     */
    fun getDescriptionFlow(): StateFlow<String?> {
        return _descriptionFlow
    }

    /**
     * @return the state flow carrying the event code image data.
     */
    fun getImageDataFlow(): StateFlow<ImageData?> {
        return _eventCodeFlow
    }

    /**
     * @return the state flow carrying the sender logo image data.
     */
    fun getLogoFlow(): StateFlow<ImageData?> {
        return _logoFlow
    }

    /**
     * @return the state flow carrying a boolean that tells whether loading the CAP warning failed.
     */
    fun getErrorFlow(): StateFlow<Boolean> {
        return _errorFlow
    }

    /**
     * @return the state flow carrying a boolean that tells whether the loading indicator is shown.
     */
    fun getLoadingFlow(): StateFlow<Boolean> {
        return _loadingFlow
    }

    /**
     * @return the state flow carrying a boolean that tells whether the CAP warning is still
     * being loaded.
     */
    fun getLoadingCapWarningFlow(): StateFlow<Boolean> {
        return _loadingCapWarningFlow
    }

    /**
     * @return the state flow carrying how the camera of the map has to be placed.
     */
    fun getMapEffectFlow(): StateFlow<MapEffectStateChanged?> {
        return _effectFlow
    }

    fun getGeoJsonLoadingFlow(): StateFlow<Boolean> {
        return _geoJsonLoadingFlow
    }

    /**
     * @return the state flow carrying the string with information regarding a warning area.
     */
    fun getAreaFlow(): StateFlow<String?> {
        return _areasFlow
    }

    /**
     * @return the state flow carrying the string with information regarding warning contact.
     */
    fun getContactFlow(): StateFlow<String?> {
        return _contactFlow
    }

    /**
     * @return the state flow carrying the string with information regarding handling instructions.
     */
    fun getInstructionFlow(): StateFlow<String?> {
        return _instructionFlow
    }

    /**
     * @return the state flow carrying the string with the name of the warning sender.
     */
    /**
     * The provider's sender name, which the warning screen shows as its toolbar title.
     */
    val providerNameFlow: StateFlow<String?>
        get() = _senderNameFlow

    fun getSenderNameFlow(): StateFlow<String?> {
        return _senderNameFlow
    }

    /**
     * @return the state flow carrying the warning severity associated to this warning.
     */
    fun getWarningSeverityFlow(): StateFlow<WarningSeverityHelper.Severity?> {
        return _warningSeverityFlow
    }

    /**
     * @return the state flow carrying the string with the date associated to this warning.
     */
    fun getServerDateFlow(): StateFlow<String?> {
        return _serverDateFlow
    }

    /**
     * @return the CAP message type of the shown warning, read from the dashboard data when given,
     * else from the CAP warning; null while neither is known. It changes only together with the
     * severity, so the screen reads it where it reads the severity.
     */
    fun getMsgType(): MsgType? =
        dashboardData?.payload?.data?.msgType
            ?: capWarning?.msgType?.let { type -> MsgType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } }

    // ============================== PUBLIC METHODS ====================================== //
    /**
     * Clears the error state and loads the warning again, unless the screen is embedded.
     *
     *  @param activity the Activity used to retrieve a context for string formatting.
     */
    fun onScreenShown(activity: Activity) {
        currentActivity = WeakReference(activity)
        if (!embedded) {
            // The error is cleared first so the UI leaves the error state while loading again.
            _error.value = false
            loadInitial(activity)
        }
    }

    /**
     * Makes the UI display the loading indicator.
     */
    fun showLoadingIndicator() {
        _loading.value = true
    }

    /**
     * Makes the UI hide the loading indicator.
     */
    fun hideLoadingIndicator(activity: Activity) {
        _loading.value = false
    }

    /**
     * Builds the text that is shared with other apps.
     *
     * @param context the context used to retrieve utilities and string resources
     * @return the headline followed by the share link of this warning, or null if there is no
     * headline yet.
     */
    fun buildShareText(context: Context): String? {
        val headlineText = _headlineFlow.value
        // Nothing can be shared until some headline has been published.
        if (headlineText == null) return null

        // The dashboard id takes precedence over the CAP identifier. With neither, the link is
        // built from "".
        val linkIdentifier = if (dashboardData != null) {
            dashboardData.id
        } else if (capWarning != null) {
            capWarning!!.identifier
        } else {
            ""
        }
        // Headline "Storm" gives "Storm", a blank line, then the share link.
        return headlineText + "\n\n" + WarningHelper.getShareLink(context, headlineText, linkIdentifier)
    }

    /**
     * Opens the map of the warning when the map is clicked.
     */
    fun onMapClick(activity: Activity, position: LatLng) {
        showMapFragment(activity)
    }

    /**
     * Opens the map of the warning.
     */
    fun openMap(activity: Activity) {
        showMapFragment(activity)
    }

    /**
     * Called when the Google Maps object has been loaded and it is accessible using the
     * input [map].
     *
     * Depending on the current map effect the camera is moved to the bounds of Germany or
     * the boundaries of all the geojson features.
     */
    fun onMapLoaded(map: GoogleMap, context: Context) {
        // Does nothing until onMapDimensionChanged has supplied a size and some effect is set.
        _mapDimension?.let { dim ->
            _effectFlow.value?.let { state ->
                val maxWidth = dpToPx(dim.width, context)
                val maxHeight = dpToPx(dim.height, context)

                // Padding is 3% of the shorter side after dpToPx. Converted sizes of 1000 by 600
                // give 600 * 0.03 = 18.
                val padding = (if(dim.width < dim.height) maxWidth else maxHeight) * 0.03f

                when (state.reason) {
                    MapEffectStateChanged.Reason.Idle -> map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(_germanyBounds, padding.toInt())
                    )

                    MapEffectStateChanged.Reason.Fit -> {
                        // Removes the previous layer so repeated Fit calls don't draw the polygons
                        // twice.
                        _geoJsonLayer?.removeLayerFromMap()

                        // The layer starts from an empty JSON object and is filled with the
                        // features kept in this ViewModel.
                        val layer = GeoJsonLayer(map, JSONObject(), null, PolygonManager(map), null, null)
                        for (feature in _geoJsonFeatures) {
                            layer.addFeature(feature)
                        }
                        layer.addLayerToMap()

                        // Fitting the camera only makes sense if there are features
                        if (layer.features.iterator().hasNext()) {
                            // This overload takes the container size explicitly instead of using
                            // the size of the map view.
                            map.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    GeoJsonUtils.getBoundingBoxForGeoJsonLayer(layer),
                                    maxWidth.toInt(),
                                    maxHeight.toInt(),
                                    padding.toInt()
                                )
                            )
                        }

                        // Kept so that the next Fit can remove this layer from the map.
                        _geoJsonLayer = layer
                    }
                }
            }
        }
    }

    /**
     * Called when the map container is re-sized and the new width and height are available
     * to be used.
     */
    fun onMapDimensionChanged(width: Dp, height: Dp) {
        _mapDimension = MapDimension(width, height)

        // Idle is set only when no effect exists yet, so a later resize never replaces a Fit from
        // loaded GeoJSON.
        if(_effectFlow.value == null) {
            _effect.value = MapEffectStateChanged(MapEffectStateChanged.Reason.Idle)
        }
    }

    private sealed class ScreenEvent {
        data class ErrorScreenEvent(val throwable: Throwable) : ScreenEvent()
    }

    companion object {
        private val TAG = CapWarningViewModel::class.simpleName

        /**
         * Named-argument entry used by CapWarningViewModelFactory. isFromDashboard is the embedded
         * flag (an embedded instance starts no loads of its own; the factory's callers leave it
         * false), and the channel (city) name is the name the dashboard branch of loadInitial
         * gives applyDashboardData.
         */
        fun create(
            activity: Activity,
            isFromDashboard: Boolean,
            cityName: String?,
            dashboardData: DashboardData?,
            capWarning: CapWarning?,
            logoRepository: LogoRepository,
            warningRepository: WarningRepository,
            eventCodesRepository: EventCodesRepository,
            labelsRepository: LabelStore,
            versionRepository: VersionRepository,
            geojsonRepository: WarningsDownloader
        ) = CapWarningViewModel(
            activity, isFromDashboard, cityName, dashboardData, capWarning, logoRepository,
            warningRepository, eventCodesRepository, labelsRepository, versionRepository,
            geojsonRepository
        )
    }
}
