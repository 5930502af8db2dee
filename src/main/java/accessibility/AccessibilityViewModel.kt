/*
 * Loads the accessibility HTML for the current app language from bundled assets once, when the
 * view model is created. It exposes that HTML to the screen as a read-only StateFlow.
 */
package accessibility

import android.content.Context
import androidx.lifecycle.ViewModel
import de.selvavel.bbk.mobile.app.base.cache.Persistence
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccessibilityViewModel(
    context: Context,
) : ViewModel() {

    /**
     * Null means the HTML is not available. Nothing reloads it after init.
     */
    private val htmlState = MutableStateFlow<String?>(null)
    val html: StateFlow<String?> = htmlState.asStateFlow()

    init {
        htmlState.value = loadHtml(context)
    }

    private fun loadHtml(context: Context): String? {

        return try {
            // The Locale is only the formatting and lowercasing locale. The file name takes the
            // language's prefix, so a prefix "DE" selects
            // html/accessibility/accessibility_de.html.
            val locale = Locale(LocalisationUtil.getCurrentLanguage().prefixForLocale)
            Persistence.readAssetText(
                "html/accessibility/accessibility_%s.html".format(
                    locale,
                    LocalisationUtil
                        .getCurrentLanguage()
                        .prefix
                        .lowercase(locale)
                ),
                context
            )
        } catch (ignored: IOException) {
            null
        }
    }
}
