package navigation

import androidx.fragment.app.Fragment

/**
 * Opens screens in the main activity's fragment container. Screens reach it through
 * MainActivity.getMainNavigator(); the calls below all put the given fragment in the container,
 * optionally on the back stack and under a tag.
 */
interface Navigator {

    fun showFragment(fragment: Fragment, addToBackStack: Boolean)

    fun showFragment(fragment: Fragment, addToBackStack: Boolean, tag: String?)

    fun openFragment(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)

    fun openFragmentWithTag(fragment: Fragment, addToBackStack: Boolean, tag: String?) =
        showFragment(fragment, addToBackStack, tag)

    fun navigateTo(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)

    fun navigate(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)

    fun show(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)

    fun addFragment(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)
}
