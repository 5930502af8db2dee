/*
 * Feeds a pager with one content page per pre dialog layout, in the order of the views array; the
 * page count is the array's length.
 */
package de.selvavel.bbk.mobile.app.ui.predialog.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.ui.predialog.ContentFragment;

/**
 * Pager adapter that shows one {@link ContentFragment} per pre dialog layout.
 */
public class PreDialogAdapter extends FragmentPagerAdapter {

    final int[] views = new int[]{
            R.layout.pre_dialog_0,
            R.layout.pre_dialog_1,
            R.layout.pre_dialog_2,
            R.layout.pre_dialog_3,
            R.layout.pre_dialog_5,
            R.layout.pre_dialog_6
    };

    public PreDialogAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the layouts directly, so it must stay below getCount.
        return ContentFragment.newInstance(views[position]);
    }

    @Override
    public int getCount() {
        return views.length;
    }

}
