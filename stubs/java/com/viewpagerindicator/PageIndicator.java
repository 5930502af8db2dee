// Stand-in for ViewPagerIndicator's PageIndicator (com.viewpagerindicator, not served by any
// registry): a view that follows the pages of an androidx ViewPager.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /** Starts following {@code view}: one mark per page of its adapter, the current one highlighted. */
    void setViewPager(ViewPager view);
}
