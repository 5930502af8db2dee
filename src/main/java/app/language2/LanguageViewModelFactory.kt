/*
 * Creates a LanguageViewModel for whatever class is requested. The held activity must be a
 * MainActivity, or the cast throws.
 */
package app.language2

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.selvavel.bbk.mobile.app.ui.MainActivity

class LanguageViewModelFactory(private val activity: Activity) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LanguageViewModel(activity as MainActivity) as T
    }
}
