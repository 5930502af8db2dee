package app.ui.sydatia

import androidx.lifecycle.ViewModel
import app.fetch.ResponseLoader
import app.logging.Logger
import de.selvavel.bbk.mobile.app.repository.emergency_tips.SydaTiaModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The emergency tips shown on the emergency tab. sydaTia stays null until the first load
 * delivers; a later load that brings nothing (no change, or an error) keeps the tips shown.
 */
class SydaTiaViewModel(private val loader: ResponseLoader<SydaTiaModel>) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val sydaTiaState = MutableStateFlow<SydaTiaModel?>(null)
    val sydaTia: StateFlow<SydaTiaModel?> = sydaTiaState.asStateFlow()

    /**
     * Fetches the tips again; the fragment calls this on every resume.
     */
    fun load() {
        disposables.add(
            loader.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { tips -> sydaTiaState.value = tips },
                    { exception -> Logger.exception(TAG, exception) }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    private companion object {
        const val TAG = "SydaTiaViewModel"
    }
}
