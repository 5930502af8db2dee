package ui.screens.settings

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Build
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.dashboard.FeatureConfig
import de.selvavel.bbk.mobile.app.R
import app.resource.ids.TextIds
import de.selvavel.bbk.mobile.app.settings.model.Feature
import de.selvavel.bbk.mobile.app.settings.model.Ringtone

/**
 * State and actions of the settings hub: the design (light, dark, following the system), the
 * siren sample and the feature toggles that decide which provider rows are shown.
 *
 * The design is stored as an int under "darkmode" in the app preferences, as MainActivity reads it
 * at start: 0 follows the system, 1 is light, 2 is dark. Before Android 10 there is no system
 * setting to follow, so light is the default there and the choice is not offered.
 */
class SettingsViewModel(
    private val preferences: SharedPreferences,
    config: FeatureConfig
) : ViewModel() {

    enum class Design(val prefValue: Int, @StringRes val description: Int, val nightMode: Int) {
        AUTO(0, R.string.darkmode_auto, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        LIGHT(1, R.string.darkmode_light, AppCompatDelegate.MODE_NIGHT_NO),
        DARK(2, R.string.darkmode_dark, AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * The feature toggles of the remote configuration.
     */
    class Features(private val config: FeatureConfig) {
        fun isEnabled(feature: Feature): Boolean = config.isFeatureEnabled(feature)
    }

    val features = Features(config)

    private val designState: MutableState<Design> = mutableStateOf(readDesign())
    val state: State<Design> = designState

    private var sirenPlayer: MediaPlayer? = null

    private fun readDesign(): Design {
        val default = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 0 else 1
        val stored = preferences.getInt("darkmode", default)
        return Design.values().firstOrNull { it.prefValue == stored } ?: Design.values()[default]
    }

    /**
     * Lets the user pick the design; the choice is stored and applied at once.
     */
    fun openDesignSelection(context: Context) {
        val designs = Design.values().filter {
            it != Design.AUTO || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }
        val labels = designs.map { context.getString(it.description) }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(TextIds.designRowTitle)
            .setSingleChoiceItems(labels, designs.indexOf(designState.value)) { dialog, which ->
                saveDesign(designs[which])
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun saveDesign(design: Design) {
        preferences.edit().putInt("darkmode", design.prefValue).apply()
        designState.value = design
        AppCompatDelegate.setDefaultNightMode(design.nightMode)
    }

    /**
     * Plays the warning siren, so the user knows the sound. A second tap while it plays starts it
     * over.
     */
    fun openSiren(activity: Activity) {
        releaseSiren()
        sirenPlayer = MediaPlayer.create(activity.applicationContext, Ringtone.sirene.raw)?.apply {
            setOnCompletionListener { releaseSiren() }
            start()
        }
    }

    private fun releaseSiren() {
        sirenPlayer?.release()
        sirenPlayer = null
    }

    override fun onCleared() {
        super.onCleared()
        releaseSiren()
    }
}
