/*
 * Hides the soft keyboard for an activity's window.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view a new, unattached View is used; the view is read before the
        // clearCurrentFocus call runs.
        val view = activity.currentFocus ?: View(activity)
        DialogUtils.clearCurrentFocus(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
