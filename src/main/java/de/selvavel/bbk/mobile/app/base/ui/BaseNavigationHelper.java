package de.selvavel.bbk.mobile.app.base.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.selvavel.bbk.mobile.app.base.R;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

import java.util.EnumSet;

/**
 * Swaps the fragment in R.id.container and reports each fragment it shows to the tracker.
 */
public class BaseNavigationHelper {

    private final Tracker tracker;
    private final FragmentManager fm;

    public BaseNavigationHelper(@NonNull Tracker tracker, @NonNull FragmentManager fm) {
        this.tracker = tracker;
        this.fm = fm;
    }

    public void showFragment(Fragment new_fragment) {
        showFragment(new_fragment, false, null, false);
    }

    public void showFragment(Fragment new_fragment, boolean add_to_back_stack) {
        showFragment(new_fragment, add_to_back_stack, null, false);
    }

    public void showFragment(Fragment new_fragment, String transition_name) {
        showFragment(new_fragment, false, transition_name, false);
    }

    /**
     * All overloads end here. The defaults are no back stack, no transition name and a
     * state-checking commit.
     */
    public void showFragment(Fragment new_fragment, boolean add_to_back_stack, String transition_name,
                             boolean allow_state_loss) {

        Fragment old_fragment = fm.findFragmentById(R.id.container);

        FragmentTransaction ft = fm.beginTransaction();

        // try to remove current fragment first
        if (old_fragment != null) {
            ft.remove(old_fragment);
        }

        // add the new fragment
        ft.replace(R.id.container, new_fragment, transition_name);

        if (add_to_back_stack) {
            // With a null name, this back stack entry cannot be popped by name.
            ft.addToBackStack(null);
        }

        // commit the transaction without allowing state loss unless requested
        if (!allow_state_loss) {
            // commit while checking for state loss, may throw an
            // java.lang.IllegalStateException if the commit is executed after the activity's state is saved.
            ft.commit();
        } else {
            // when we allow state loss we do not even test and commit the transaction
            ft.commitAllowingStateLoss();
        }


        // Runs right after commit, which executes asynchronously, so the fragment may not be
        // attached yet.
        tracker.trackScreen(new_fragment);
    }

    /**
     * Only STATE_LOSS is read, and an empty set commits with state checking. A null flagSet throws
     * NullPointerException.
     */
    public void showFragment(Fragment fragment, EnumSet<Flag> flagSet) {
        showFragment(fragment, false, null, flagSet.contains(Flag.STATE_LOSS));
    }

    public enum Flag {
        STATE_LOSS
    }
}
