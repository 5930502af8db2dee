/*
 * Builds the legend's event-code list in two chained loads on the io scheduler: first the label
 * map, then the event codes, which are mapped to entries and published through a StateFlow. Every
 * subscription goes into one CompositeDisposable that onCleared disposes. The provider list is
 * separate: legendList builds it anew on each call from the given feature config, not from loaded
 * data. The nested Factory supplies both repositories with one timeout read from an integer
 * resource.
 */
package legend

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.FeatureConfig
import app.labels.LabelStore
import app.labels.LabelStoreFactory
import app.legend.LegendListEntry
import app.logging.Logger
import app.main.DrawableIds
import app.main.StringIds
import app.push.IntegerResources
import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodes
import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodesRepository
import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodesRepositoryFactory
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature
import helper.WarningHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.LegendProvider

/**
 * Content of the legend screen: the warning providers with their map icons, and below them every
 * event code the server knows, with its localised label and its symbol.
 */
class LegendViewModel(
    context: Context,
    private val eventCodesRepository: EventCodesRepository,
    private val labelStore: LabelStore
) : ViewModel() {

    /**
     * Only the application context is kept, so no activity passed in is held by the view model.
     */
    private val appContext = context.applicationContext
    private val disposables = CompositeDisposable()

    /**
     * Mutable only inside the class; the screen sees it through the read-only entryFlow.
     */
    private val entries = MutableStateFlow<List<LegendListEntry>?>(null)

    /**
     * Null until the event codes are loaded; stays null when they cannot be loaded.
     */
    val entryFlow: StateFlow<List<LegendListEntry>?> = entries.asStateFlow()

    init {
        // The labels give each event code its text. Without labels the codes are still listed
        // under their own names.
        disposables.add(
            labelStore.getLabelMap(-1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { labels -> loadEventCodes(labels) },
                    { exception ->
                        Logger.exception(TAG, exception)
                        // A failed label load still goes on to the event codes, with an empty
                        // label map.
                        loadEventCodes(emptyMap())
                    },
                    { loadEventCodes(emptyMap()) }
                )
        )
    }

    private fun loadEventCodes(labels: Map<String, String>) {
        // The subscriber replaces entries with the list built from each emission; an error only
        // logs, leaving the previous value.
        disposables.add(
            eventCodesRepository.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { eventCodes: EventCodes ->
                        entries.value = eventCodes.eventCodes.orEmpty().mapNotNull { code ->
                            val url = code.imageUrl?.let { WarningHelper.getEventCodeImagePath(appContext, it) }
                                ?: return@mapNotNull null
                            // A code without an image url is dropped; a code without a label shows
                            // its own event code, so code "X" with image "a.png" and no label
                            // becomes ("X", base url + event-code path + "a.png").
                            LegendListEntry(labels[code.eventCode] ?: code.eventCode, url)
                        }
                    },
                    { exception -> Logger.exception(TAG, exception) }
                )
        )
    }

    /**
     * The providers the app receives warnings from. Police and BSH are listed only while their
     * feature is enabled.
     */
    fun legendList(config: FeatureConfig): List<LegendProvider> {
        // The three base providers always come first in this order; police and then BSH are
        // appended after them. Only the first entry has a description string different from its
        // title.
        val list = mutableListOf(
            LegendProvider(StringIds.ralsavio, DrawableIds.ic_provider_default, StringIds.ralsavioLabel),
            LegendProvider(StringIds.provider_dwd, DrawableIds.ic_provider_dwd, StringIds.provider_dwd),
            LegendProvider(StringIds.provider_lhp, DrawableIds.ic_provider_lhp, StringIds.provider_lhp)
        )
        if (config.isFeatureEnabled(AndroidFeature.police)) {
            list.add(LegendProvider(StringIds.provider_police, DrawableIds.ic_provider_police, StringIds.provider_police))
        }
        if (config.isFeatureEnabled(AndroidFeature.bsh)) {
            list.add(LegendProvider(StringIds.provider_bsh, DrawableIds.ic_provider_bsh, StringIds.provider_bsh))
        }
        return list
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends both loads, so a late result no longer writes to entries.
        disposables.dispose()
    }

    /**
     * create ignores modelClass and always builds a LegendViewModel, so the cast holds only when
     * that class is requested, as LegendFragment does.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val appContext = context.applicationContext
            // This one integer resource is the timeout for both the event-code repository and the
            // label store.
            val timeout = context.resources.getInteger(IntegerResources.intervalRes)
            return LegendViewModel(
                appContext,
                EventCodesRepositoryFactory.create(timeout, appContext),
                LabelStoreFactory.create(timeout, appContext)
            ) as T
        }
    }

    private companion object {
        const val TAG = "LegendViewModel"
    }
}
