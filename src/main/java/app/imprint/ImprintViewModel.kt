/*
 * Loads imprint HTML when constructed and publishes it through a state flow. The repository is
 * tried first, and the bundled asset for the current language is used only when the repository
 * emits nothing. Each emitted page gets version, build and an ID from preferences appended. The
 * subscription lives in a composite disposable that is cleared in onCleared.
 */
package app.imprint

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import de.selvavel.bbk.mobile.app.base.cache.Persistence
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import repository.ImprintRepository
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ImprintViewModel(
    context: Context,
    imprintRepository: ImprintRepository,
    appPackageSharedPreferences: SharedPreferences,
) : ViewModel() {

    /**
     * Holds the load subscription so onCleared can dispose of it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val mutableImprint = MutableStateFlow<String?>(null)
    val imprint = mutableImprint.asStateFlow()

    init {
        disposables.add(
            imprintRepository
                .loadImprint()
                // the local imprint file is read right away on the calling thread
                .switchIfEmpty(
                    loadImprintHtml(context)?.let { io.reactivex.Observable.just(it) }
                        ?: io.reactivex.Observable.empty<String>()
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ content ->
                    content?.let {
                        // Each emission replaces the previous value; the ID line is blank when the
                        // preference is missing.
                        mutableImprint.value = """
                            $it
                            <div>Version: 3.5.2</div>
                            <div>Build: 4549</div>
                            <div>ID: ${appPackageSharedPreferences.getString("certapush_acit_new_v2", "")}</div>
                        """.trimIndent()
                    }
                }, { _ -> })
        )
    }

    private fun loadImprintHtml(context: Context): String? =
        try {
            // The locale is used only to lowercase the prefix and format the path.
            val locale = Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale())
            val lang = LocalisationUtil.getCurrentLanguage().prefix.lowercase(locale)
            // For a prefix "DE" this yields "html/imprint/imprint_de.html".
            val imprintFileName = String.format(locale, "html/imprint/imprint_%s.html", lang)

            Persistence.readAssetText(imprintFileName, context)
        } catch (ignored: IOException) {
            null
        }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes of a load still in progress, so no value is set after the view model
        // is cleared.
        disposables.clear()
    }

    private companion object
}
