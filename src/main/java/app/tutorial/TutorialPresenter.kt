package app.tutorial

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.resource.ids.ViewIds
import de.selvavel.bbk.mobile.app.ui.MainActivity

/**
 * Puts a screen's heading into the main toolbar: the title through the activity's ToolBarHelper
 * and the line below it into the toolbar's subtitle view. Screens call it from onResume, so the
 * heading is back whenever the screen returns to the front. Outside MainActivity, or before the
 * toolbar exists, nothing changes.
 */
class TutorialPresenter(private val activity: Activity) {

    fun show(title: String, subtitle: String) {
        val mainActivity = activity as? MainActivity ?: return
        mainActivity.toolBarHelper?.setTitle(title)
        mainActivity.findViewById<TextView>(ViewIds.toolbar_subtitle)?.let { subtitleView ->
            subtitleView.text = subtitle
            subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setTitles(title: String, subtitle: String) = show(title, subtitle)

    fun updateHint(title: String, hint: String) = show(title, hint)
}
