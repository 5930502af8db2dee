package bsh

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.settings.bsh.SettingsBSHScreen
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil

/**
 * Hosts the notification settings of the BSH (sea and coast) provider; the settings screen opens
 * it when the bsh feature is enabled.
 */
class SettingsBshFragment : Fragment() {

    companion object {
        fun newInstance(): SettingsBshFragment = SettingsBshFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LocalisationUtil.applyLocale(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SettingsBSHScreen()
        }
    }
}
