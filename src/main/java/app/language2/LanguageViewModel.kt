/*
 * Keeps the selected language in a StateFlow and persists language changes. Saving a language
 * applies the locale and rewrites the preferences file. It then refreshes the main activity's
 * titles and resets the app. The companion gives read and write access to the saved language code
 * in that same preferences file.
 */
package app.language2

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.main.StringIds
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import de.selvavel.bbk.mobile.app.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageViewModel(
    mainActivity: MainActivity

) : ViewModel() {

    /**
     * Starts as SYSTEM when the activity reports the system language as enabled, otherwise as the
     * current language. The !! throws if LocalisationUtil returns none.
     */
    private val languageState = MutableStateFlow(
        if (mainActivity.isSystemLanguageEnabled())
            LocalisationUtil.Language.SYSTEM
        else
            LocalisationUtil.getCurrentLanguage()!!
    )

    /**
     * The order of steps is locale first, then preferences, then UI refresh and app reset, and the
     * flow last. The context passed in must be the MainActivity itself.
     */
    fun saveLanguage(language: LocalisationUtil.Language, useSystemLanguage: Boolean, context: Context) {
        LocalisationUtil.setLanguage(context, language)
        getPreferences(context).edit()
            .apply {
                // clear() wipes every key in this preferences file before the three values below
                // are written, so any other value stored there is lost on each save.
                clear()
                putBoolean("Systemlanguage", useSystemLanguage)
                putString("Language", language.languageShort)
                putBoolean("FirstStart", false)
            }.apply()
        // Any Context other than a MainActivity throws ClassCastException here. By then the locale
        // and preferences have already been changed.
        val mainActivity = context as MainActivity
        mainActivity.refreshNavigationTitles()
        mainActivity.toolBarHelper?.setTitleResWithFocus(StringIds.languageTitle, false)
        mainActivity.resetApp()
        // Set last, so collectors see the new value only after the reset was requested. SYSTEM is
        // published instead of the concrete language when the system setting is chosen.
        languageState.value = if (useSystemLanguage) LocalisationUtil.Language.SYSTEM else language
    }


    /**
     * Read-only view of the language state for observers.
     */
    val languageFlow = languageState.asStateFlow()


    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val TAG = LanguageViewModel::class.simpleName

        /**
         * saveLanguage and both helpers below read and write this same private preferences file.
         */
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("test", Context.MODE_PRIVATE)
        }

        fun getSavedLanguage(sharedPreferences: SharedPreferences): String {
            // Returns "de" when no language has been saved yet.
            return sharedPreferences.getString("Language", "de") ?: ""
        }

        fun setSavedLanguage(language: String, sharedPreferences: SharedPreferences) {
            // Writes only the Language key and leaves the Systemlanguage and FirstStart flags as
            // they were.
            sharedPreferences.edit().putString("Language", language).apply()
        }
    }
}
