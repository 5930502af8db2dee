/*
 * Bridges the RxJava observable of PrivacyPolicyStore into a StateFlow for the screen, and turns
 * stream failures into a snackbar. Each value from the store is written straight into
 * errorMessage. A failure instead emits a GenericError event into a replaying shared flow. A
 * main-thread coroutine collects that flow and shows the snackbar on the activity. The Rx
 * subscription lives in disposables until onCleared.
 */
package app.dataprotection

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.privacy.PrivacyPolicyStore
import app.res.StringRes
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DataProtectionViewModel(activity: Activity, dataProtectionRepository: PrivacyPolicyStore) :
    ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Null until the store emits its first value.
     */
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessages = errorMessage.asStateFlow()

    /**
     * Replays the last event, so an error emitted before the collector below starts still shows.
     */
    private val errorEvents = MutableSharedFlow<DataProtectionEvent.ErrorEvent>(replay = 1)

    init {
        // Collects on Main because showing a snackbar touches views.
        viewModelScope.launch(Dispatchers.Main) {
            errorEvents.collect { errorEvent ->
                when (errorEvent.dataProtectionException) {
                    is DataProtectionEvent.DataProtectionException.GenericError -> {
                        SnackbarUtil.showSnackbar(
                            activity,
                            activity.getString(StringRes.dataProtectionError)
                        )
                    }
                }
            }
        }

        // Update PrivacyPolicyWebView when data protection data is available
        disposables.add(
            dataProtectionRepository.toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({
                    // Setting a StateFlow value is allowed from the io thread. An equal string set
                    // again is conflated and not re-emitted.
                    errorMessage.value = it
                }, {
                    // emit suspends, so the Rx error callback launches a coroutine for it. After
                    // onError the Rx stream is finished and no further values arrive.
                    viewModelScope.launch(Dispatchers.IO) {
                        errorEvents.emit(
                            DataProtectionEvent.ErrorEvent(
                                DataProtectionEvent.DataProtectionException.GenericError
                            )
                        )
                    }
                })
        )
    }

    /**
     * With a single GenericError case, the when above stays exhaustive.
     */
    private sealed class DataProtectionEvent {
        data class ErrorEvent(
            val dataProtectionException: DataProtectionException
        ) : DataProtectionEvent()

        sealed class DataProtectionException {
            object GenericError : DataProtectionException()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing the subscription stops the callbacks from writing after the view model is
        // gone.
        disposables.clear()
    }
}
