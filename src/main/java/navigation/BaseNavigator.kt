package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.res.IdRes
import tracking.Tracker

/**
 * Swaps the fragment shown in the activity's fragment container and reports every fragment it
 * shows to the tracker. MainNavigator builds the app's screens on top of it.
 */
open class BaseNavigator(
    private val tracker: Tracker,
    private val fragmentManager: FragmentManager
) : Navigator {

    override fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        showFragment(fragment, addToBackStack, null)
    }

    /**
     * Replaces the current fragment; with addToBackStack the transaction goes on the back stack,
     * so a back press returns to the previous screen. The commit is checked for state loss.
     */
    override fun showFragment(fragment: Fragment, addToBackStack: Boolean, tag: String?) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(IdRes.fragment_container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()

        tracker.trackFragmentScreen(fragment)
    }
}
