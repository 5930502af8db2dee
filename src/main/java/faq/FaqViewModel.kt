/*
 * Exposes the FAQ entries and a loading flag as StateFlows for the Compose screen. Construction
 * starts one RxJava subscription on the loader, and its callbacks update both flows from an IO
 * thread. onCleared disposes that subscription, so no update arrives after the view model is gone.
 * The nested Factory builds the loader from the application context.
 */
package faq

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fetch.ResponseLoader
import app.logging.Logger
import de.selvavel.bbk.mobile.app.base.model.FaqModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Loads the FAQ once when created. faqs() stays null until entries arrive; loading() is true
 * until the request ends, with or without entries.
 */
class FaqViewModel(private val loader: ResponseLoader<FaqModel>) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val faqState = MutableStateFlow<List<FaqModel.FaqEntry>?>(null)
    private val loadingState = MutableStateFlow(true)

    init {
        load()
    }

    fun faqs(): StateFlow<List<FaqModel.FaqEntry>?> = faqState.asStateFlow()

    fun loading(): StateFlow<Boolean> = loadingState.asStateFlow()

    private fun load() {
        loadingState.value = true
        // Each emitted FaqModel with a non-null FAQ array replaces the list. One whose FAQ is null
        // leaves the previous list, null at first, in place. The loading flag drops on completion
        // or error, never on a value alone.
        disposables.add(
            loader.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { faq -> faq.FAQ?.let { faqState.value = it.toList() } },
                    { exception ->
                        Logger.exception(TAG, exception)
                        loadingState.value = false
                    },
                    { loadingState.value = false }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * It passes the application context to the loader rather than the Activity it was given, so
     * the loader does not hold the Activity.
     */
    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FaqViewModel(ResponseLoader(FaqLoader(context.applicationContext))) as T
    }

    private companion object {
        const val TAG = "FaqViewModel"
    }
}
